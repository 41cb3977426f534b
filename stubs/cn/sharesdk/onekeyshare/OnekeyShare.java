// Stand-in for ShareSDK's OnekeyShare panel (not rebuilt). show() shows nothing: it answers the
// callback on the main thread with the result a test chose via setNextResult (cancel by default).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {

    public static final int RESULT_CANCEL = -1;
    public static final int RESULT_ERROR = 0;
    public static final int RESULT_COMPLETE = 1;

    private static int nextResult = RESULT_CANCEL;

    /** Test hook: the link (setUrl) of the last show(). */
    public static volatile String lastUrl;

    /** Test hook: the answer of the next show() only; later ones cancel again. */
    public static synchronized void setNextResult(int result) {
        nextResult = result;
    }

    private static synchronized int takeNextResult() {
        int r = nextResult;
        nextResult = RESULT_CANCEL;
        return r;
    }

    /**
     * Only url is ever read; the others are stored and ignored, unlike OnekeyShare, which sends
     * them as the share content.
     */
    private String title, titleUrl, url, text, imageUrl, comment;
    private PlatformActionListener callback;

    public void setTitle(String title) { this.title = title; }

    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }

    public void setUrl(String url) { this.url = url; }

    public void setText(String text) { this.text = text; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public void setComment(String comment) { this.comment = comment; }

    public void setCallback(PlatformActionListener callback) { this.callback = callback; }

    public void show(Context context) {
        final int result = takeNextResult();
        lastUrl = url;
        final PlatformActionListener cb = callback;
        if (cb == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Platform platform = new Platform();
                if (result == RESULT_COMPLETE) {
                    cb.onComplete(platform, 0, new HashMap<String, Object>());
                } else if (result == RESULT_ERROR) {
                    cb.onError(platform, 0, new Exception("share failed"));
                } else {
                    cb.onCancel(platform, 0);
                }
            }
        });
    }
}
