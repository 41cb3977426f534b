// Stand-in for the m.query library, written for this project: app-wide named events, one listener per name.
package m.query.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class MQEventManager {
    private static final Map<String, MQEventListener> listeners = new HashMap<>();

    public interface MQEventListener {
        void onEvent(MQEventOption option);
    }

    public static class MQEventOption {
    }

    public static synchronized void setEvent(String name, MQEventListener listener) {
        listeners.put(name, listener);
    }

    /** Calls the listener set for name, on the main thread when uiThread is true (else on this thread). */
    public static void fireEvent(String name, boolean uiThread) {
        final MQEventListener listener;
        synchronized (MQEventManager.class) {
            listener = listeners.get(name);
        }
        if (listener == null) return;
        final MQEventOption option = new MQEventOption();
        if (uiThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onEvent(option));
        } else {
            listener.onEvent(option);
        }
    }
}
