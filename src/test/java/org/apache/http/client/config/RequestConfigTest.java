/*
 * Checks RequestConfig's toString against a fixed field-by-field text, first for the shared
 * DEFAULT and an empty builder, then for a builder with every setter used. It then reads a few
 * getters back, comparing the auth-scheme lists by identity.
 */
package org.apache.http.client.config;

import org.apache.http.HttpHost;

import org.junit.Test;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collection;

import static org.junit.Assert.*;

/** A config built with RequestConfig's builder shows what was set, with the commented defaults. */
public class RequestConfigTest {

    @Test
    public void builtConfigShowsWhatWasSetAndTheDefaults() throws Exception {
        // The expected text fixes both field order and default values, so reordering fields in
        // toString or changing a default fails here.
        String defaults = "[expectContinueEnabled=false, proxy=null, localAddress=null, staleConnectionCheckEnabled=true,"
                + " cookieSpec=null, redirectsEnabled=true, relativeRedirectsAllowed=true, maxRedirects=50,"
                + " circularRedirectsAllowed=false, authenticationEnabled=true, targetPreferredAuthSchemes=null,"
                + " proxyPreferredAuthSchemes=null, connectionRequestTimeout=-1, connectTimeout=-1, socketTimeout=-1]";
        assertEquals(defaults, RequestConfig.DEFAULT.toString());
        // A builder with no setters called must print the same as DEFAULT, which keeps the
        // builder's initial values and DEFAULT in step.
        assertEquals(defaults, RequestConfig.custom().build().toString());

        HttpHost proxy = new HttpHost("proxy.example", 8080);
        Collection<String> target = Arrays.asList("Basic"), viaProxy = Arrays.asList("Digest");
        // Every value differs from its default, so a setter that is ignored or writes the wrong
        // field shows up in the string below.
        RequestConfig c = RequestConfig.custom().setExpectContinueEnabled(true).setProxy(proxy)
                .setLocalAddress(InetAddress.getByAddress(new byte[]{10, 0, 0, 1})).setStaleConnectionCheckEnabled(false)
                .setCookieSpec("standard").setRedirectsEnabled(false).setRelativeRedirectsAllowed(false).setMaxRedirects(5)
                .setCircularRedirectsAllowed(true).setAuthenticationEnabled(false).setTargetPreferredAuthSchemes(target)
                .setProxyPreferredAuthSchemes(viaProxy).setConnectionRequestTimeout(1).setConnectTimeout(2)
                .setSocketTimeout(3).build();
        assertEquals("[expectContinueEnabled=true, proxy=" + proxy + ", localAddress=/10.0.0.1, staleConnectionCheckEnabled=false,"
                + " cookieSpec=standard, redirectsEnabled=false, relativeRedirectsAllowed=false, maxRedirects=5,"
                + " circularRedirectsAllowed=true, authenticationEnabled=false, targetPreferredAuthSchemes=[Basic],"
                + " proxyPreferredAuthSchemes=[Digest], connectionRequestTimeout=1, connectTimeout=2, socketTimeout=3]", c.toString());
        assertEquals("standard", c.getCookieSpec());
        // assertSame requires the builder to keep the very collection it was given; a copy would
        // fail here.
        assertSame(viaProxy, c.getProxyPreferredAuthSchemes());
        assertSame(target, c.getTargetPreferredAuthSchemes());
        assertTrue(c.isCircularRedirectsAllowed());
        assertFalse(c.isRelativeRedirectsAllowed());
    }
}
