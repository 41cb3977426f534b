// Stand-in for XRefreshView, written for this project: a container around its content (e.g. a WebView)
// with a header line at the top and a footer line at the bottom, shown over the content when in use.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

public class XRefreshView extends FrameLayout {
    private final XRefreshViewHeader header;
    private final XRefreshViewFooter footer;

    /**
     * There is no touch handling, so pulling never starts a refresh or load-more, unlike
     * XRefreshView, whose gestures drive both.
     */
    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new XRefreshViewHeader(context);
        footer = new XRefreshViewFooter(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public <T> T getCustomHeaderView(Class<T> c) {
        return c.cast(header);
    }

    public <T> T getCustomFooterView(Class<T> c) {
        return c.cast(footer);
    }

    /** Ends a refresh: hides the header. */
    public void stopRefresh() {
        header.setVisibility(GONE);
    }

    /** Ends a load-more: hides the footer. */
    public void stopLoadMore() {
        footer.setVisibility(GONE);
    }
}
