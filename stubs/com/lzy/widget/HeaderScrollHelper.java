// Stand-in for the lzy HeaderViewPager helper: only the contract a tab page implements.
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {

    /** A tab page that tells HeaderViewPager which of its views scrolls. */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
