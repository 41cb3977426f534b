package d.a.a.a.j0.r;

import http.core.n;

import org.junit.Test;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collection;

import static org.junit.Assert.*;

/** Job 17: the a_2 builder's config shows what was set, with the commented defaults. */
public class BuilderTest {

    @Test
    public void builtConfigShowsWhatWasSetAndTheDefaults() throws Exception {
        String defaults = "[expectContinueEnabled=false, proxy=null, localAddress=null, staleConnectionCheckEnabled=true,"
                + " cookieSpec=null, redirectsEnabled=true, relativeRedirectsAllowed=true, maxRedirects=50,"
                + " circularRedirectsAllowed=false, authenticationEnabled=true, targetPreferredAuthSchemes=null,"
                + " proxyPreferredAuthSchemes=null, connectionRequestTimeout=-1, connectTimeout=-1, socketTimeout=-1]";
        assertEquals(defaults, a_2.a.toString());
        assertEquals(defaults, a_2.b().a().toString());

        n proxy = new n();
        Collection<String> target = Arrays.asList("Basic"), viaProxy = Arrays.asList("Digest");
        a_2 c = a_2.b().g(true).j(proxy).h(InetAddress.getByAddress(new byte[]{10, 0, 0, 1})).o(false).f("standard")
                .l(false).m(false).i(5).c(true).b(false).p(target).k(viaProxy).e(1).d(2).n(3).a();
        assertEquals("[expectContinueEnabled=true, proxy=" + proxy + ", localAddress=/10.0.0.1, staleConnectionCheckEnabled=false,"
                + " cookieSpec=standard, redirectsEnabled=false, relativeRedirectsAllowed=false, maxRedirects=5,"
                + " circularRedirectsAllowed=true, authenticationEnabled=false, targetPreferredAuthSchemes=[Basic],"
                + " proxyPreferredAuthSchemes=[Digest], connectionRequestTimeout=1, connectTimeout=2, socketTimeout=3]", c.toString());
        assertEquals("standard", c.c());
        assertSame(viaProxy, c.d());
        assertSame(target, c.e());
        assertTrue(c.f());
        assertFalse(c.g());
    }
}
