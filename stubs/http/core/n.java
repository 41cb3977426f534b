// Stand-in for the HTTP library host type http.core.n (obfuscated name): no member is used.
package http.core;

public class n {
}
