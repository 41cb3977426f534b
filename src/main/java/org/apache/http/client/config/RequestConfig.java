/*
 * Holds per-request HTTP settings: proxy, local address, cookie spec, redirect rules,
 * authentication flag and preferred auth schemes, and three timeouts. Values are collected on a
 * mutable Builder, which code outside this package gets from custom(), and build() passes them by
 * position into a new instance. Only some fields have getters here, while toString prints all
 * fifteen.
 */
package org.apache.http.client.config;

import org.apache.http.HttpHost;

import java.net.InetAddress;
import java.util.Collection;

/**
 * All fields are final and set only through the package-private constructor, so instances come
 * from Builder. The collections are stored and returned by reference, not copied.
 */
public class RequestConfig implements Cloneable {

    /**
     * Shared default built with no builder setters called.
     */
    public static final RequestConfig DEFAULT = new Builder().build();

    private final boolean expectContinueEnabled;
    private final HttpHost proxy;
    private final InetAddress localAddress;
    private final boolean staleConnectionCheckEnabled;
    private final String cookieSpec;
    private final boolean redirectsEnabled;
    private final boolean relativeRedirectsAllowed;
    private final boolean circularRedirectsAllowed;
    /**
     * Stored as given: any int is accepted, including 0 and negative values.
     */
    private final int maxRedirects;
    private final boolean authenticationEnabled;
    /**
     * Both collections are null unless set on the builder, and toString then prints null for them.
     */
    private final Collection<String> targetPreferredAuthSchemes;
    private final Collection<String> proxyPreferredAuthSchemes;
    /**
     * The three timeouts hold whatever the builder had, -1 by default, with no unit or range check
     * in this class.
     */
    private final int connectionRequestTimeout;
    private final int connectTimeout;
    private final int socketTimeout;

    /**
     * Arguments are positional and mostly booleans. Their order must match Builder.build(), because a swap
     * compiles without error.
     */
    RequestConfig(boolean expectContinueEnabled, HttpHost proxy, InetAddress localAddress,
            boolean staleConnectionCheckEnabled, String cookieSpec, boolean redirectsEnabled,
            boolean relativeRedirectsAllowed, boolean circularRedirectsAllowed, int maxRedirects,
            boolean authenticationEnabled, Collection<String> targetPreferredAuthSchemes,
            Collection<String> proxyPreferredAuthSchemes, int connectionRequestTimeout, int connectTimeout,
            int socketTimeout) {
        // Each parameter is assigned to its field unchanged, and no argument is checked.
        this.expectContinueEnabled = expectContinueEnabled;
        this.proxy = proxy;
        this.localAddress = localAddress;
        this.staleConnectionCheckEnabled = staleConnectionCheckEnabled;
        this.cookieSpec = cookieSpec;
        this.redirectsEnabled = redirectsEnabled;
        this.relativeRedirectsAllowed = relativeRedirectsAllowed;
        this.circularRedirectsAllowed = circularRedirectsAllowed;
        this.maxRedirects = maxRedirects;
        this.authenticationEnabled = authenticationEnabled;
        this.targetPreferredAuthSchemes = targetPreferredAuthSchemes;
        this.proxyPreferredAuthSchemes = proxyPreferredAuthSchemes;
        this.connectionRequestTimeout = connectionRequestTimeout;
        this.connectTimeout = connectTimeout;
        this.socketTimeout = socketTimeout;
    }

    /**
     * Returns a fresh builder each time, so settings never carry over between configs started from
     * separate calls.
     */
    public static Builder custom() {
        return new Builder();
    }

    /**
     * Shallow clone: the copy shares the same collection objects.
     */
    @Override
    protected RequestConfig clone() throws CloneNotSupportedException {
        // Object.clone works here only because the class implements Cloneable; without that,
        // super.clone would throw CloneNotSupportedException.
        return (RequestConfig) super.clone();
    }

    public String getCookieSpec() {
        return cookieSpec;
    }

    public Collection<String> getProxyPreferredAuthSchemes() {
        return proxyPreferredAuthSchemes;
    }

    public Collection<String> getTargetPreferredAuthSchemes() {
        return targetPreferredAuthSchemes;
    }

    public boolean isCircularRedirectsAllowed() {
        return circularRedirectsAllowed;
    }

    public boolean isRelativeRedirectsAllowed() {
        return relativeRedirectsAllowed;
    }

    @Override
    public String toString() {
        // Prints maxRedirects before circularRedirectsAllowed, which is not the field order; the
        // collections print through their own toString.
        return "[expectContinueEnabled=" + expectContinueEnabled + ", proxy=" + proxy + ", localAddress=" + localAddress
                + ", staleConnectionCheckEnabled=" + staleConnectionCheckEnabled + ", cookieSpec=" + cookieSpec
                + ", redirectsEnabled=" + redirectsEnabled + ", relativeRedirectsAllowed=" + relativeRedirectsAllowed
                + ", maxRedirects=" + maxRedirects + ", circularRedirectsAllowed=" + circularRedirectsAllowed
                + ", authenticationEnabled=" + authenticationEnabled
                + ", targetPreferredAuthSchemes=" + targetPreferredAuthSchemes
                + ", proxyPreferredAuthSchemes=" + proxyPreferredAuthSchemes
                + ", connectionRequestTimeout=" + connectionRequestTimeout + ", connectTimeout=" + connectTimeout
                + ", socketTimeout=" + socketTimeout + "]";
    }

    /**
     * Builder for {@link RequestConfig} instances; max redirects defaults to 50 and the timeouts to -1.
     */
    public static class Builder {

        /**
         * proxy, localAddress and cookieSpec start null, and build passes them on unchanged.
         */
        private boolean expectContinueEnabled;
        private HttpHost proxy;
        private InetAddress localAddress;
        private String cookieSpec;
        private boolean circularRedirectsAllowed;
        private Collection<String> targetPreferredAuthSchemes;
        private Collection<String> proxyPreferredAuthSchemes;
        /**
         * Defaults are true for staleConnectionCheckEnabled, redirectsEnabled, relativeRedirectsAllowed and
         * authenticationEnabled. expectContinueEnabled and circularRedirectsAllowed stay false, and both
         * collections stay null.
         */
        private boolean staleConnectionCheckEnabled = true;
        private boolean redirectsEnabled = true;
        /**
         * Stored separately from redirectsEnabled, so turning redirects off still leaves 50 in the
         * built config.
         */
        private int maxRedirects = 50;
        private boolean relativeRedirectsAllowed = true;
        private boolean authenticationEnabled = true;
        /**
         * -1 is stored as it is; this class gives it no meaning.
         */
        private int connectionRequestTimeout = -1;
        private int connectTimeout = -1;
        private int socketTimeout = -1;

        /**
         * Package-private, so code outside org.apache.http.client.config must go through
         * RequestConfig.custom().
         */
        Builder() {}

        /**
         * Each call builds a new instance, but collections set on the builder are shared by every
         * instance it builds.
         */
        public RequestConfig build() {
            // RequestConfig.DEFAULT comes from this call on an untouched builder, so changing a
            // field initializer above also changes DEFAULT.
            return new RequestConfig(expectContinueEnabled, proxy, localAddress, staleConnectionCheckEnabled,
                    cookieSpec, redirectsEnabled, relativeRedirectsAllowed, circularRedirectsAllowed, maxRedirects,
                    authenticationEnabled, targetPreferredAuthSchemes, proxyPreferredAuthSchemes,
                    connectionRequestTimeout, connectTimeout, socketTimeout);
        }

        /**
         * authenticationEnabled defaults to true.
         */
        public Builder setAuthenticationEnabled(boolean authenticationEnabled) {
            this.authenticationEnabled = authenticationEnabled;
            // Returning this lets calls chain, as in
            // custom().setConnectTimeout(5000).setSocketTimeout(5000).build().
            return this;
        }

        /**
         * circularRedirectsAllowed defaults to false.
         */
        public Builder setCircularRedirectsAllowed(boolean circularRedirectsAllowed) {
            this.circularRedirectsAllowed = circularRedirectsAllowed;
            return this;
        }

        /**
         * connectTimeout defaults to -1.
         */
        public Builder setConnectTimeout(int connectTimeout) {
            // Stored without a check, so any int, including a negative other than -1, reaches the
            // built config.
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * connectionRequestTimeout defaults to -1.
         */
        public Builder setConnectionRequestTimeout(int connectionRequestTimeout) {
            this.connectionRequestTimeout = connectionRequestTimeout;
            return this;
        }

        public Builder setCookieSpec(String cookieSpec) {
            // Passing null goes back to the default of no cookie spec.
            this.cookieSpec = cookieSpec;
            return this;
        }

        public Builder setExpectContinueEnabled(boolean expectContinueEnabled) {
            this.expectContinueEnabled = expectContinueEnabled;
            return this;
        }

        public Builder setLocalAddress(InetAddress localAddress) {
            this.localAddress = localAddress;
            return this;
        }

        /**
         * maxRedirects defaults to 50.
         */
        public Builder setMaxRedirects(int maxRedirects) {
            // No range check: 0 or a negative value is stored as given.
            this.maxRedirects = maxRedirects;
            return this;
        }

        public Builder setProxy(HttpHost proxy) {
            // Passing null clears a proxy set earlier.
            this.proxy = proxy;
            return this;
        }

        public Builder setProxyPreferredAuthSchemes(Collection<String> proxyPreferredAuthSchemes) {
            // Keeps the caller's collection object, so changes the caller makes to it later show
            // through every config built from this builder.
            this.proxyPreferredAuthSchemes = proxyPreferredAuthSchemes;
            return this;
        }

        public Builder setRedirectsEnabled(boolean redirectsEnabled) {
            this.redirectsEnabled = redirectsEnabled;
            return this;
        }

        public Builder setRelativeRedirectsAllowed(boolean relativeRedirectsAllowed) {
            this.relativeRedirectsAllowed = relativeRedirectsAllowed;
            return this;
        }

        /**
         * socketTimeout defaults to -1.
         */
        public Builder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public Builder setStaleConnectionCheckEnabled(boolean staleConnectionCheckEnabled) {
            // Passing false overrides the true default.
            this.staleConnectionCheckEnabled = staleConnectionCheckEnabled;
            return this;
        }

        public Builder setTargetPreferredAuthSchemes(Collection<String> targetPreferredAuthSchemes) {
            this.targetPreferredAuthSchemes = targetPreferredAuthSchemes;
            return this;
        }

    }

}
