// Stand-in for FlycoTabLayout, written for this project: a row of clickable tab titles, one selected.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonTabLayout extends LinearLayout {

    public CommonTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Appends a tab (a TextView) showing title; click runs when it is tapped. */
    public void addTab(String title, View.OnClickListener click) {
        TextView tab = new TextView(getContext());
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        tab.setPadding(pad, pad, pad, pad);
        tab.setGravity(Gravity.CENTER);
        tab.setText(title);
        tab.setTextColor(0xFF888888);
        tab.setOnClickListener(click);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Only text colour and weight mark the chosen tab, and no indicator is drawn, unlike
     * FlycoTabLayout, which draws one under the current tab.
     */
    public void setCurrentTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? 0xFF222222 : 0xFF888888);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
