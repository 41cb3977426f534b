/*
 * Extends p with a getter and setter pair for a k value, through c and x, and a method z returning
 * f0.
 */
package d.a.a.a;

public interface s extends p {

    k c();

    void x(k entity);

    f0 z();

}
