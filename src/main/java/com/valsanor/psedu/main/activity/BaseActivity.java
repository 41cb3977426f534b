/*
 * Base screen that adds a start-activity helper with a fade transition; the other screens open
 * each other through it.
 */
package com.valsanor.psedu.main.activity;

import android.content.Intent;

import m.query.activity.MQActivity;

/**
 * 所有界面的基类
 */
public class BaseActivity extends MQActivity {

    public void startActivityAnimate(Class<?> activityClass) {
        // Builds an explicit intent for the class and uses the same fade path as the intent
        // overload.
        startActivityAnimate(new Intent(this, activityClass));
    }

    public void startActivityAnimate(Intent intent) {
        startActivity(intent);
        // Must follow startActivity directly; the fade replaces the default transition for this
        // one start.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
