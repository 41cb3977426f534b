// Stand-in for Baidu Mobstat's stat entry points (obfuscated name s; not rebuilt): records each
// call in EVENTS as {kind, name, desc}, kind "event", "pageStart" or "pageEnd".
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class s {

    /** Test hook: every recorded call, oldest first. */
    public static final List<String[]> EVENTS = Collections.synchronizedList(new ArrayList<String[]>());

    public static void g(Context context, String event, String desc) {
        EVENTS.add(new String[]{"event", event, desc});
    }

    public static void f(Context context, String page, String desc) {
        EVENTS.add(new String[]{"pageStart", page, desc});
    }

    public static void h(Context context, String page, String desc) {
        EVENTS.add(new String[]{"pageEnd", page, desc});
    }
}
