// Stand-in for AndroidVideoCache's HttpProxyCacheServer (not rebuilt): caches nothing and hands
// the URL back unchanged.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    /**
     * Starts no local proxy server, unlike the library's constructor, which opens one on the
     * loopback address.
     */
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
