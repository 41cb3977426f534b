// Stand-in for the Jzvd video player base (not rebuilt): state only, it plays nothing.
// The player last started is the current one; the static lifecycle calls act on it.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Jzvd extends FrameLayout {

    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;

    public static Jzvd CURRENT_JZVD;

    public String url;
    public String title;
    public int screen = SCREEN_NORMAL;
    public int state = STATE_IDLE;

    public Jzvd(Context context) {
        super(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String title, int screen) {
        this.url = url;
        this.title = title;
        this.screen = screen;
        state = STATE_IDLE;
    }

    public void startVideo() {
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) CURRENT_JZVD.state = STATE_IDLE;
        CURRENT_JZVD = this;
        state = STATE_PLAYING;
    }

    public static void goOnPlayOnResume() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PAUSE) CURRENT_JZVD.state = STATE_PLAYING;
    }

    public static void goOnPlayOnPause() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PLAYING) CURRENT_JZVD.state = STATE_PAUSE;
    }

    /** Leaves fullscreen if the current player is in it; true when the back press was used. */
    public static boolean backPress() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.screen == SCREEN_FULLSCREEN) {
            CURRENT_JZVD.screen = SCREEN_NORMAL;
            return true;
        }
        return false;
    }

    public static void resetAllVideos() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.state = STATE_IDLE;
            CURRENT_JZVD.screen = SCREEN_NORMAL;
            CURRENT_JZVD = null;
        }
    }
}
