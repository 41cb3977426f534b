// Stand-in for the m.query library, written for this project: pull-to-refresh layout around a list
// (MQRefreshManager listens to it and pages the list).
package m.query.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class MQRefreshLayout extends SwipeRefreshLayout {
    private boolean pullRefresh = true;
    private boolean pullDown = true;

    public MQRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
        setEnabled(pullRefresh && pullDown);
    }

    public void setEnableScrollPullDown(boolean enable) {
        pullDown = enable;
        setEnabled(pullRefresh && pullDown);
    }

    /** There is no pull-up gesture: more pages load when the list reaches its end (MQRefreshManager). */
    public void setEnableScrollPullUp(boolean enable) {
    }
}
