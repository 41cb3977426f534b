/*
 * Test helpers that drive Robolectric's main looper by hand: waitFor advances it in 50 ms steps
 * and polls a condition, settle uses waitFor as a fixed delay, and texts walks the view tree for
 * on-screen text. manager reads MQActivity's protected $ field through reflection, so a test gets
 * the same MQManager the activity holds.
 */
package com.valsanor.psedu;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsanor.psedu.server.StubServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import m.query.activity.MQActivity;
import m.query.main.MQManager;

import static org.robolectric.Shadows.shadowOf;

/** Shared test plumbing: the stand-in server and pumping the main looper while HTTP answers arrive. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static int server() {
        return StubServer.start();
    }

    /** The activity's own $ (protected in MQActivity), as the app's base classes hand it to services. */
    public static MQManager manager(Activity activity) {
        try {
            // The field is looked up on MQActivity rather than activity.getClass(), because
            // getDeclaredField does not search superclasses.
            Field f = MQActivity.class.getDeclaredField("$");
            f.setAccessible(true);
            return (MQManager) f.get(activity);
        } catch (ReflectiveOperationException e) {
            // Wrapped as unchecked so callers need no throws clause; a renamed field shows up as a
            // NoSuchFieldException cause.
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds (or 10 s pass); returns the last answer. */
    public static boolean waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // idleFor moves the looper clock forward 50 ms and runs every task due by then,
                // delayed posts included; other threads run in real time, which the real sleep
                // below gives room for.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (Boolean.TRUE.equals(condition.call())) return true;
                // Checked after the condition, so a condition that is already true still returns
                // true past the deadline, and the looper is always pumped once more before giving
                // up.
                if (System.currentTimeMillis() > end) return false;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions from the condition and interrupts are rethrown unchecked, which ends the
            // test.
            throw new RuntimeException(e);
        }
    }

    /** Lets pending HTTP calls finish: pumps the looper for a short while. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        // The condition ignores app state and turns true after 600 ms of wall time, so settle
        // always pumps for about that long, well inside waitFor's 10 s limit.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // getGlobalVisibleRect returns false for a view that is fully clipped or off screen, so
        // such views and their whole subtrees are skipped.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Empty texts are dropped; a visible Button counts, since Button extends TextView.
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            // Pre-order walk in child index order, so a parent's text comes before its children's.
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
