// Stand-in for the lzy HeaderViewPager: a vertical layout whose first child is a header that
// scrolls away before the current tab's scrollable view takes over.
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class HeaderViewPager extends LinearLayout {

    private HeaderScrollHelper.ScrollableContainer container;
    private int maxY;
    private float lastY;
    private final int touchSlop;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        this.container = container;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (getChildCount() < 2 || mode != MeasureSpec.EXACTLY) {
            maxY = 0;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The header is laid out above a full-height body, so hiding it shows a whole page.
        View header = getChildAt(0);
        measureChildWithMargins(header, widthMeasureSpec, 0, heightMeasureSpec, 0);
        maxY = header.getMeasuredHeight();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    private boolean scrollableAtTop() {
        View v = container == null ? null : container.getScrollableView();
        return v == null || !v.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = lastY - ev.getY();
            if (Math.abs(dy) > touchSlop
                    && ((dy > 0 && getScrollY() < maxY) || (dy < 0 && getScrollY() > 0 && scrollableAtTop()))) {
                lastY = ev.getY();
                return true;
            }
        }
        return false;
    }

    /**
     * No fling follows a released finger here, whereas the library's HeaderViewPager keeps
     * scrolling with a Scroller after a fast lift.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            scrollBy(0, (int) (lastY - ev.getY()));
        }
        lastY = ev.getY();
        return true;
    }
}
