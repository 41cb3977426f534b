// Stand-in for XRefreshView, written for this project: the footer line of an XRefreshView (hidden until used).
package com.andview.refreshview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class XRefreshViewFooter extends TextView {

    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xEEFFFFFF);
        setVisibility(GONE);
    }

    /** Shows the message. */
    public void setMessage(String message) {
        setText(message);
        setVisibility(VISIBLE);
    }
}
