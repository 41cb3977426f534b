/*
 * Robolectric tests of the home screen MainActivity shows: category tabs, a banner, and a paged
 * lesson list with load-more, pull-to-refresh and row clicks. The tests find the lesson list
 * through list(), which walks the decor view for the visible rv_list, so they follow whichever tab
 * page is on screen. Loading happens in the background, so every check waits with waitFor. One
 * test swaps the StubServer's category data by reflection under the server's lock and puts it back
 * in finally.
 */
package com.valsanor.psedu.yihuvip;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsanor.psedu.AppTestSupport;
import com.valsanor.psedu.R;
import com.valsanor.psedu.main.activity.LoginActivity;
import com.valsanor.psedu.main.activity.MainActivity;
import com.valsanor.psedu.server.StubServer;
import com.valsanor.psedu.yihuvip.activity.YHLessonPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher shows the YH VIP home filled from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Kept so a test can recreate the same activity and check its state after recreation.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        AppTestSupport.server();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void homeShowsCategoriesAndLessonsPagesAndOpensThePlayer() throws Exception {
        // list() is null until a page is attached and visible. The first page holds 10 of the
        // first category's 12 lessons.
        assertTrue(AppTestSupport.waitFor(() -> list() != null && list().getAdapter().getItemCount() == 10));
        View root = activity.getWindow().getDecorView();
        // one tab per seeded YH category, the banner shown
        List<String> tabs = AppTestSupport.texts(root.findViewById(R.id.tl_main));
        assertEquals(3, tabs.size());
        assertTrue(tabs.contains("PS零基础"));
        ImageView banner = root.findViewById(R.id.iv_img);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(AppTestSupport.texts(root).contains("PS零基础入门：认识工作界面"));

        // load-more appends the next page (12 lessons in the first category)
        RecyclerView list = list();
        // Scrolling to row 9, the last one loaded, triggers load-more, which appends the remaining
        // 2 lessons, 10 + 2 = 12.
        list.scrollToPosition(9);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12));

        // pull-refresh goes back to the first page
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener is
        // read by reflection and called directly, as a swipe would.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(refresh)).onRefresh();
        // A refresh replaces the list instead of appending, so the count returns to 10, and the
        // spinner must be off.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10 && !refresh.isRefreshing()));

        // a row opens the lesson player with the lesson's id
        list.scrollToPosition(0);
        // Lets layout bind row 0 after the scroll; otherwise findViewHolderForAdapterPosition(0)
        // returns null.
        AppTestSupport.settle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YHLessonPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("KEY_LESSON_ID").length() > 0);

        // the banner opens the VIP shop (through the login check: logged out, it goes to login)
        banner.performClick();
        // The test never logs in, so the banner's login check sends it to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondTabShowsItsOwnLessons() {
        assertTrue(AppTestSupport.waitFor(() -> list() != null && list().getAdapter().getItemCount() > 0));
        // The tab layout's first child holds the tab views; clicking its child 1 selects the
        // second tab, whose category has 3 lessons.
        ViewGroup tabs = activity.findViewById(R.id.tl_main);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(activity.getWindow().getDecorView())
                .contains("人像磨皮：双曲线法")));
        assertEquals(3, list().getAdapter().getItemCount());
    }

    @Test
    public void recreatedHomeKeepsEachTabsCategory() {
        assertTrue(AppTestSupport.waitFor(() -> list() != null && list().getAdapter().getItemCount() == 10));
        // recreate tears the activity down and builds a new one; the first tab must load its own
        // category again.
        activity = controller.recreate().get();
        assertTrue(AppTestSupport.waitFor(() -> list() != null && list().getAdapter().getItemCount() == 10));
        assertTrue(AppTestSupport.texts(activity.getWindow().getDecorView()).contains("PS零基础入门：认识工作界面"));
    }

    @Test
    public void emptyCategoryListShowsNoTabs() throws Exception {
        // StubServer keeps its seeded data in a private field, so it is reached by reflection.
        Field field = StubServer.class.getDeclaredField("data");
        field.setAccessible(true);
        JsonObject data = (JsonObject) field.get(StubServer.get());
        JsonArray all = data.getAsJsonArray("categories"), others = new JsonArray();
        // Keeps only categories whose pid is not 94; with these gone the tab strip must come up
        // empty.
        for (JsonElement c : all) if (c.getAsJsonObject().get("pid").getAsInt() != 94) others.add(c);
        // The swap happens while holding the server's monitor, so a request being answered under
        // that monitor never sees it half done.
        synchronized (StubServer.get()) {
            data.add("categories", others);
        }
        try {
            MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The loading dialog closing marks the end of the category load.
            assertTrue(AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
            assertTrue(AppTestSupport.texts(empty.findViewById(R.id.tl_main)).isEmpty());
        } finally {
            synchronized (StubServer.get()) {
                // Restores the original array so later tests see the seeded categories.
                data.add("categories", all);
            }
        }
    }

    /** The lesson list of the page on screen. */
    RecyclerView list() {
        return find(activity.getWindow().getDecorView());
    }

    static RecyclerView find(View view) {
        // getGlobalVisibleRect is false for views with no on-screen area, so tab pages that exist
        // but are not showing are skipped. The search is depth first and returns the first match.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        if (view instanceof RecyclerView && view.getId() == R.id.rv_list) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView found = find(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
