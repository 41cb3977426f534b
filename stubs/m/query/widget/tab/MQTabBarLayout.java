// Stand-in for the m.query library, written for this project: a tab strip over fragments. The tabs
// come from the layout attribute android:entries (string-array of "title|fragment class"); a tab's
// fragment is added to the host activity's fragments the first time the tab is shown.
package m.query.widget.tab;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.flyco.tablayout.CommonTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MQTabBarLayout extends LinearLayout {

    public interface MQTabBarLayoutListener {
        void onSetItems(List<MQTabBarItem> items);

        void onSetItemsFinish(CommonTabLayout tabLayout);

        /** Asked before switching to a tab; false keeps the current one. */
        boolean onSelectItem(int position, MQTabBarItem item);

        void onSelectedItem(int position, MQTabBarItem item);
    }

    public static class MQTabBarItem {
        private final Fragment fragment;
        private boolean added;

        MQTabBarItem(Fragment fragment) {
            this.fragment = fragment;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }

    private final List<MQTabBarItem> items = new ArrayList<>();
    private final CommonTabLayout strip;
    private final FrameLayout content;
    private FragmentManager fragmentManager;
    private MQTabBarLayoutListener listener;
    private int current = -1;

    public MQTabBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        strip = new CommonTabLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        int entries = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "entries", 0);
        if (entries == 0) return;
        for (String entry : getResources().getStringArray(entries)) {
            int bar = entry.indexOf('|');
            try {
                Fragment fragment = (Fragment) Class.forName(entry.substring(bar + 1).trim()).newInstance();
                final int position = items.size();
                items.add(new MQTabBarItem(fragment));
                strip.addTab(entry.substring(0, Math.max(bar, 0)), v -> setCurrentItem(position));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("bad tab entry " + entry, e);
            }
        }
        for (Context c = context; c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof FragmentActivity) {
                fragmentManager = ((FragmentActivity) c).getSupportFragmentManager();
                break;
            }
        }
        strip.setCurrentTab(0);
    }

    /** With no tab chosen yet (setCurrentItem), the first one is shown. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (current < 0 && !items.isEmpty()) show(0);
    }

    /** Shows the tab's fragment (adding it the first time it is shown) and hides the others. */
    private void show(int position) {
        current = position;
        strip.setCurrentTab(position);
        if (fragmentManager == null) return;
        FragmentTransaction t = fragmentManager.beginTransaction();
        for (int i = 0; i < items.size(); i++) {
            MQTabBarItem each = items.get(i);
            if (i == position && !each.added) t.add(content.getId(), each.fragment);
            else if (i == position) t.show(each.fragment);
            else if (each.added) t.hide(each.fragment);
            each.added |= i == position;
        }
        t.commitAllowingStateLoss();
    }

    /** Sets the listener and, when the tabs exist, announces them to it (onSetItems, onSetItemsFinish). */
    public void setTabBarLayoutListener(MQTabBarLayoutListener listener) {
        this.listener = listener;
        if (listener != null && !items.isEmpty()) {
            listener.onSetItems(items);
            listener.onSetItemsFinish(strip);
        }
    }

    public void setCurrentItem(int position) {
        if (position < 0 || position >= items.size()) return;
        MQTabBarItem item = items.get(position);
        if (listener != null && !listener.onSelectItem(position, item)) return;
        show(position);
        if (listener != null) listener.onSelectedItem(position, item);
    }

    /** The tab fragments, in tab order. */
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (MQTabBarItem item : items) fragments.add(item.fragment);
        return fragments;
    }
}
