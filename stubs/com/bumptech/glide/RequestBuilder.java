// Stand-in for Glide, written for this project: loads a URL's bitmap on a background thread and sets
// it on an ImageView on the main thread (a later request for the same view wins).
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestBuilder {
    /** The last request per view (touched on the main thread only). */
    private static final Map<ImageView, RequestBuilder> current = new WeakHashMap<>();

    private final String url;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /** Shows the placeholder (or nothing), then the image; on failure the error drawable if set. */
    public void into(final ImageView view) {
        // A null view returns silently here, unlike Glide, which throws; Glide also requires the
        // main thread, which this stub never checks.
        if (view == null) return;
        current.put(view, this);
        if (options.placeholder != 0) view.setImageResource(options.placeholder);
        else view.setImageDrawable(null);
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            Bitmap bitmap = null;
            try {
                // Every request downloads afresh with no memory or disk cache, unlike Glide, which
                // caches loaded images.
                URLConnection c = new URL(url).openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(30000);
                try (InputStream in = c.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                for (Transformation t : options.transformations) {
                    if (bitmap != null) bitmap = t.transform(bitmap);
                }
            } catch (Exception ignored) {
                bitmap = null;
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                if (current.get(view) != this) return;
                current.remove(view);
                if (result != null) view.setImageBitmap(result);
                else if (options.error != 0) view.setImageResource(options.error);
            });
        });
        thread.setDaemon(true);
        thread.start();
    }
}
