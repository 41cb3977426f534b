package d.a.a.a.j0.r;

import http.core.n;

import java.net.InetAddress;
import java.util.Collection;

/**
 * All fields are final and set only through the package-private constructor, so instances come
 * from a_3. The collections are stored and returned by reference, not copied.
 */
public class a_2 implements Cloneable {

    /**
     * Shared default built with no builder setters called.
     */
    public static final a_2 a = new a_3().a();

    private final boolean b;
    private final n c;
    private final InetAddress d;
    private final boolean e;
    private final String f;
    private final boolean g;
    private final boolean h;
    private final boolean i;
    private final int j;
    private final boolean k;
    private final Collection<String> l;
    private final Collection<String> m;
    private final int n;
    private final int p;
    private final int q;

    /**
     * Arguments are positional and mostly booleans. Their order must match a_3.a(), because a swap
     * compiles without error.
     */
    a_2(boolean b, n c, InetAddress d1, boolean e, String f, boolean g, boolean h, boolean i, int j, boolean k,
            Collection<String> l, Collection<String> m, int n1, int p, int q) {
        this.b = b;
        this.c = c;
        d = d1;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        n = n1;
        this.p = p;
        this.q = q;
    }

    public static a_3 b() {
        return new a_3();
    }

    /**
     * Shallow clone: the copy shares the same collection objects.
     */
    @Override
    protected a_2 clone() throws CloneNotSupportedException {
        return (a_2) super.clone();
    }

    public String c() {
        return f;
    }

    public Collection<String> d() {
        return m;
    }

    public Collection<String> e() {
        return l;
    }

    public boolean f() {
        return i;
    }

    public boolean g() {
        return h;
    }

    @Override
    public String toString() {
        return "[expectContinueEnabled=" + b + ", proxy=" + c + ", localAddress=" + d
                + ", staleConnectionCheckEnabled=" + e + ", cookieSpec=" + f + ", redirectsEnabled=" + g
                + ", relativeRedirectsAllowed=" + h + ", maxRedirects=" + j + ", circularRedirectsAllowed=" + i
                + ", authenticationEnabled=" + k + ", targetPreferredAuthSchemes=" + l + ", proxyPreferredAuthSchemes="
                + m + ", connectionRequestTimeout=" + n + ", connectTimeout=" + p + ", socketTimeout=" + q + "]";
    }

    /**
     * Builder for {@link a_2} instances; max redirects defaults to 50 and the timeouts to -1.
     */
    public static class a_3 {

        private boolean a;
        private n b;
        private InetAddress c;
        private String e;
        private boolean h;
        private Collection<String> k;
        private Collection<String> l;
        /**
         * Defaults are true for d, f, g and j. a and h stay false, and both collections stay null.
         */
        private boolean d = true;
        private boolean f = true;
        private int i = 50;
        private boolean g = true;
        private boolean j = true;
        private int m = -1;
        private int n = -1;
        private int o = -1;

        a_3() {}

        /**
         * Each call builds a new instance, but collections set on the builder are shared by every
         * instance it builds.
         */
        public a_2 a() {
            return new a_2(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o);
        }

        /**
         * Builder letters do not match a_2 fields. j becomes field k, which toString prints as
         * authenticationEnabled.
         */
        public a_3 b(boolean j) {
            this.j = j;
            return this;
        }

        /**
         * h becomes field i, which toString prints as circularRedirectsAllowed.
         */
        public a_3 c(boolean h) {
            this.h = h;
            return this;
        }

        /**
         * n becomes field p, which toString prints as connectTimeout.
         */
        public a_3 d(int n1) {
            n = n1;
            return this;
        }

        /**
         * m becomes field n, which toString prints as connectionRequestTimeout.
         */
        public a_3 e(int m) {
            this.m = m;
            return this;
        }

        public a_3 f(String e) {
            this.e = e;
            return this;
        }

        public a_3 g(boolean a1) {
            a = a1;
            return this;
        }

        public a_3 h(InetAddress c) {
            this.c = c;
            return this;
        }

        /**
         * i becomes field j, which toString prints as maxRedirects.
         */
        public a_3 i(int i) {
            this.i = i;
            return this;
        }

        public a_3 j(n b) {
            this.b = b;
            return this;
        }

        public a_3 k(Collection<String> l) {
            this.l = l;
            return this;
        }

        public a_3 l(boolean f) {
            this.f = f;
            return this;
        }

        public a_3 m(boolean g) {
            this.g = g;
            return this;
        }

        /**
         * o becomes field q, which toString prints as socketTimeout.
         */
        public a_3 n(int o) {
            this.o = o;
            return this;
        }

        public a_3 o(boolean d1) {
            d = d1;
            return this;
        }

        public a_3 p(Collection<String> k) {
            this.k = k;
            return this;
        }

    }

}
