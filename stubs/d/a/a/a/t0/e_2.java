// Stand-in for the HTTP library parameter-set type d.a.a.a.t0.e_2 (obfuscated name): no member is used.
package d.a.a.a.t0;

public interface e_2 {
}
