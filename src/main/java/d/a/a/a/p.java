/*
 * Declares an interface of String-keyed operations: name/value pairs, lookups and removals by
 * name, and single or array e_2 arguments. The two deprecated methods take and return
 * d.a.a.a.t0.e_2.
 */
package d.a.a.a;

public interface p {

    void A(e_2 header);

    c0 a();

    void b(String name, String value);

    @Deprecated
    void g(d.a.a.a.t0.e_2 params);

    @Deprecated
    d.a.a.a.t0.e_2 getParams();

    h k(String name);

    void m(String name);

    void n(e_2 header);

    boolean p(String name);

    e_2 r(String name);

    e_2[] s();

    h t();

    void u(String name, String value);

    e_2[] v(String name);

    void w(e_2[] headers);

}
