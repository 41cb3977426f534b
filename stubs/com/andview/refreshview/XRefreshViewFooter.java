// Stand-in for XRefreshView, written for this project: the footer line of an XRefreshView, the same
// message line as the header (hidden until used).
package com.andview.refreshview;

import android.content.Context;

public class XRefreshViewFooter extends XRefreshViewHeader {

    public XRefreshViewFooter(Context context) {
        super(context);
    }
}
