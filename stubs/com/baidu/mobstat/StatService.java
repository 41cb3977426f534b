// Stand-in for Baidu Mobstat's StatService entry points (not rebuilt): records each
// call in EVENTS as {kind, name, desc}, kind "event", "pageStart" or "pageEnd".
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatService {

    /** Test hook: every recorded call, oldest first. */
    public static final List<String[]> EVENTS = Collections.synchronizedList(new ArrayList<String[]>());

    public static void onEvent(Context context, String event, String desc) {
        // Nothing is uploaded, unlike Mobstat, which reports events to its servers; the list only
        // grows.
        EVENTS.add(new String[]{"event", event, desc});
    }

    public static void onEventStart(Context context, String page, String desc) {
        EVENTS.add(new String[]{"pageStart", page, desc});
    }

    public static void onEventEnd(Context context, String page, String desc) {
        EVENTS.add(new String[]{"pageEnd", page, desc});
    }
}
