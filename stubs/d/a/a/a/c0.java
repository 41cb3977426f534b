// Stand-in for an HTTP library type missing from d.a.a.a (obfuscated name): no member is used.
package d.a.a.a;

public interface c0 {
}
