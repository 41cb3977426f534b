/*
 * Screen base with a title bar: showNavBar sets the title and the back arrow, and the home item
 * acts as the Back key.
 */
package com.valsanor.psedu.main.activity;

import android.app.ActionBar;
import android.view.MenuItem;

/**
 * 带标题栏的界面基类
 */
public class BaseMainActivity extends BaseActivity {

    /**
     * 设置标题，back为true时显示返回按钮
     */
    public void showNavBar(String title, boolean back) {
        setTitle(title);
        // getActionBar returns null when the theme has no action bar, so the arrow step is skipped
        // rather than crashing.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returning true marks the home tap as handled, so the superclass does not process it
            // again.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
