/*
 * Robolectric tests that open YHLessonPlayerActivity with a lesson id and drive it through its
 * visible text: the outline tab, items, next and previous buttons, locked items and the VIP
 * prompt. open stores the activity and its MQVideoPlayer in fields that the helpers read. tap
 * clicks the first shown TextView with the given text, then idles the main looper so the click's
 * effects land before the asserts. Playback is checked through the player's url and state fields,
 * and every expected URL is VIDEO plus a file name.
 */
package com.valsanor.psedu.yihuvip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valsanor.psedu.AppTestSupport;
import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.service.contract.UserAuthManager;
import com.valsanor.psedu.http.account.impl.WebJsInterface;
import com.valsanor.psedu.main.activity.LoginActivity;
import com.valsanor.psedu.main.widget.MQVideoPlayer;
import com.valsanor.psedu.server.StubServer;
import com.valsanor.psedu.yihuvip.activity.VipActivity;
import com.valsanor.psedu.yihuvip.activity.YHLessonPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import cn.jzvd.Jzvd;
import m.query.main.MQManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The lesson player (detail, outline, playing, next/previous, locks, VIP prompt) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LessonPlayerTest {

    /**
     * The prefix of every video URL the server hands out for these lessons.
     */
    static final String VIDEO = "http://www.course-host.example/video/";
    YHLessonPlayerActivity a;
    MQVideoPlayer player;

    @Before
    public void start() {
        AppTestSupport.server();
    }

    @Test
    public void playerShowsDetailAndOutlineAndPlaysItems() {
        open("201");
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(root()).contains("PS零基础入门：认识工作界面")));
        assertTrue(AppTestSupport.texts(root()).contains("共5节课"));
        String hits = ((TextView) a.findViewById(R.id.tv_lesson_detail_click)).getText().toString();
        // For example, "3200人已学习" matches the digits-and-suffix pattern, and 3200 ≥ 3000 passes.
        // The text is the failure message so a mismatch shows what was displayed.
        assertTrue(hits, hits.matches("\\d+人已学习") && Integer.parseInt(hits.replace("人已学习", "")) >= 3000);
        WebView web = a.findViewById(R.id.wv_lesson_detail_content);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("本课讲解PS零基础入门"));
        // The detail WebView registers the bridge under the name "YP".
        assertTrue(shadowOf(web).getJavascriptInterface("YP") instanceof WebJsInterface);
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.rv_recommends)).getAdapter().getItemCount());
        // the first item is set up, not started
        assertEquals(VIDEO + "1.mp4", player.url);
        // The first item is loaded but left idle until the user acts.
        assertEquals(Jzvd.STATE_IDLE, player.state);

        // the outline lists sessions and items; a tapped item plays and is highlighted
        tap("目录");
        assertTrue(AppTestSupport.texts(root()).contains("第1章 基础知识"));
        tap("1.2 核心概念");
        // Lets the playback started by the tap reach the playing state.
        AppTestSupport.settle();
        assertPlaying("2.mp4");
        assertEquals(a.getColor(R.color.colorLessonItemTextSelect), find("1.2 核心概念").getCurrentTextColor());
        assertEquals(a.getColor(R.color.colorLessonItemTextUnselect), find("1.1 课程介绍").getCurrentTextColor());
        // next moves on to the next session's first item
        tap("下一节");
        assertPlaying("3.mp4");
        // The player's title follows the item now playing.
        assertEquals("2.1 案例演示", player.title);
    }

    @Test
    public void secondOpenShowsTheCachedCopyThenTheNetworkOneWithoutRebuildingThePlayer() {
        open("202");
        // Waits for the first network load to finish so the lesson is cached; the activity is then
        // finished.
        assertTrue(AppTestSupport.waitFor(() -> VIDEO.concat("6.mp4").equals(player.url)));
        a.finish();

        RecyclerView outline;
        synchronized (StubServer.get()) { // the server answers nothing while held
            open("202");
            // Asserted at once with no waiting. The server cannot answer while its lock is held,
            // so this URL and the text below can only come from the cache.
            assertEquals(VIDEO + "6.mp4", player.url);
            assertTrue(AppTestSupport.texts(root()).contains("图层与蒙版从入门到熟练"));
            tap("目录");
            tap("1.2 核心概念");
            assertPlaying("7.mp4");
            outline = a.findViewById(R.id.rv_lesson_session);
        }
        // Once the lock is released the network answer arrives and replaces the outline adapter.
        // The player must stay on 7.mp4 instead of being reset to the first item.
        RecyclerView.Adapter cached = outline.getAdapter();
        assertTrue(AppTestSupport.waitFor(() -> outline.getAdapter() != cached));
        assertPlaying("7.mp4");
    }

    @Test
    public void nextAndPreviousCrossSessionsAndHideAtTheEnds() {
        open("204");
        // Any URL at all means the lesson loaded; on its first item, previous is hidden.
        assertTrue(AppTestSupport.waitFor(() -> player.url != null));
        assertFalse(shown("上一节"));
        // Lesson 204's items run from 14.mp4 to 18.mp4, so four nexts from the first item reach
        // the last, where next is hidden.
        for (int i = 0; i < 4; i++) tap("下一节");
        assertPlaying("18.mp4");
        assertFalse(shown("下一节"));
        tap("上一节");
        // Two previous taps from 18.mp4 go 18 → 17 → 16.
        tap("上一节");
        assertPlaying("16.mp4");
        tap("上一节");
        assertPlaying("15.mp4");
        tap("上一节");
        assertPlaying("14.mp4");
        assertFalse(shown("上一节"));
        assertTrue(shown("下一节"));
    }

    @Test
    public void lockedItemsToastAndDoNotPlay() {
        open("206");
        assertTrue(AppTestSupport.waitFor(() -> VIDEO.concat("23.mp4").equals(player.url)));
        tap("下一节");
        // Next onto a locked item only toasts; the URL and idle state stay unchanged.
        assertEquals("本节课需要解锁后才可以继续观看！", ShadowToast.getTextOfLatestToast());
        assertEquals(VIDEO + "23.mp4", player.url);
        assertEquals(Jzvd.STATE_IDLE, player.state);
        assertFalse(shown("上一节"));
        tap("目录");
        tap("2.1 案例演示");
        // A locked item tapped in the outline shows a different toast, and nothing starts.
        assertEquals("开通翼狐VIP之后才可以学习！", ShadowToast.getTextOfLatestToast());
        assertEquals(Jzvd.STATE_IDLE, player.state);
    }

    @Test
    public void vipUserPlaysAnUnlockedItemOfALessonThatNeedsBuyingAndTheFooterOpensTheYHVipTab() throws Exception {
        // The masked value is at most 67108863, below 89999999, so the modulo leaves it unchanged.
        // Adding 10000000 gives an 8-digit number, and the name is "137" plus those 8 digits, 11
        // characters.
        String user = "137" + (10000000 + (System.nanoTime() & 0x3ffffff) % 89999999);
        open("206");
        MQManager $ = manager(a);
        UserAuthManager account = ServiceFactory.create($).getAccountService();
        boolean[] done = new boolean[2];
        // The callbacks only set flags; the waits below turn them into pass or fail.
        account.register(user, "123456", "123456", "vip", r -> done[0] = r.isSuccess());
        assertTrue(AppTestSupport.waitFor(() -> done[0]));
        // The user is flagged as VIP on the server before login, so the login that follows is as a
        // VIP user.
        StubServer.setVip(user, true);
        account.login(user, "123456", r -> done[1] = r.isSuccess());
        // The config is loaded with an empty callback; the wait below checks for it through
        // getAppConfig.
        ServiceFactory.create($).getPrivacyService().loadAppConfig(r -> { });
        assertTrue(AppTestSupport.waitFor(() -> done[1] && ServiceFactory.create($).getPrivacyService().getAppConfig() != null));
        assertTrue(ServiceFactory.create($).getPrivacyService().getAppConfig().isShowAd());

        tap("目录");
        tap("1.1 课程介绍");
        // For this VIP user the unlocked first item plays, although lesson 206 only toasted when
        // logged out.
        assertPlaying("23.mp4");

        a.findViewById(R.id.ll_vip).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        // The footer opens VipActivity with its "tab" extra set to the YH tab.
        assertEquals(VipActivity.TAB_VIP_YH, next.getIntExtra("tab", -1));
    }

    @Test
    public void noPlayableFirstItemAsksToOpenVipThroughTheLoginCheck() {
        open("203");
        // A visible footer marks the lesson load as finished.
        assertTrue(AppTestSupport.waitFor(() -> a.findViewById(R.id.rl_lesson_footer).getVisibility() == View.VISIBLE));
        // With no playable first item, tapping the thumbnail starts nothing and asks to open VIP
        // instead.
        player.thumbImageView.performClick();
        assertEquals(Jzvd.STATE_IDLE, player.state);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("开通翼狐VIP后才可以学习课程，现在就去开通？", shadowOf(dialog).getMessage().toString());
        // Confirming goes through the login check; the test is logged out, so LoginActivity
        // starts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoadToastsTheServersMessageAndCloses() {
        open("999");
        // For an id the server does not know, the activity toasts the server's message and
        // finishes itself.
        assertTrue(AppTestSupport.waitFor(() -> a.isFinishing()));
        assertEquals("课程不存在或已下架", ShadowToast.getTextOfLatestToast());
    }

    void open(String id) {
        // The lesson id travels in the KEY_LESSON_ID extra, the same key the home list puts on its
        // intent.
        a = Robolectric.buildActivity(YHLessonPlayerActivity.class, new Intent().putExtra("KEY_LESSON_ID", id)).setup().get();
        player = a.findViewById(R.id.player_main);
    }

    View root() {
        return a.getWindow().getDecorView();
    }

    void assertPlaying(String video) {
        assertEquals(VIDEO + video, player.url);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
    }

    /** Clicks the shown view with this text and lets the main looper run. */
    void tap(String text) {
        find(text).performClick();
        // Runs the work the click posted to the main thread before the next assert.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    boolean shown(String text) {
        // find skips anything not shown, so a hidden button reads as false.
        return find(text) != null;
    }

    TextView find(String text) {
        return find(root(), text);
    }

    static TextView find(View v, String text) {
        // isShown is false when the view or any ancestor is not visible, so the whole subtree is
        // skipped. contentEquals compares the text with the view's CharSequence directly.
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    static MQManager manager(Activity activity) {
        return AppTestSupport.manager(activity);
    }
}
