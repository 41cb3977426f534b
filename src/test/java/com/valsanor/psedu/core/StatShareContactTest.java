/*
 * Checks the log, share and contact services, started from MainActivity with the same blocking
 * call helper as AccountTest. StatService.EVENTS records each stats call as a string array;
 * events() drains it so every assertion sees only calls since the last one. OnekeyShare's
 * setNextResult picks the outcome of the next share and lastUrl holds the URL it was given.
 * Contact tests install packages in the shadow package manager to switch between the not-installed
 * and installed paths.
 */
package com.valsanor.psedu.core;

import android.app.AlertDialog;
import android.content.*;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.valsanor.psedu.AppTestSupport;
import com.valsanor.psedu.R;
import com.valsanor.psedu.api.AppConfig;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.service.contract.LogService;
import com.valsanor.psedu.core.service.contract.ServiceContactApi;
import com.valsanor.psedu.core.service.contract.ShareService;
import com.valsanor.psedu.main.activity.MainActivity;
import com.valsanor.psedu.main.activity.ServiceCustomerActivity;
import com.valsanor.psedu.model.response.ArticleModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;
import m.query.main.MQManager;
import m.query.main.MQUtility;

import static com.valsanor.psedu.core.AccountTest.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Share, contact and stats, called from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StatShareContactTest {

    MainActivity activity;
    ServiceFactory services;

    @Before
    public void start() {
        AppTestSupport.server();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        services = ServiceFactory.create(new MQManager(activity));
    }

    /**
     * Joins each recorded event's parts with spaces, e.g. {"event","14","点击"} becomes "event 14
     * 点击", then clears the list.
     */
    static String events() {
        List<String> out = new ArrayList<>();
        for (String[] e : StatService.EVENTS) out.add(String.join(" ", e));
        StatService.EVENTS.clear();
        return out.toString();
    }

    @Test
    public void statsReachTheLibraryOnlyWhileLoggingIsOn() {
        LogService log = services.getLogService();
        // Drops any events already recorded, so the first check sees only this test's calls.
        StatService.EVENTS.clear();
        log.trackEvent("14", "点击");
        log.trackPage("100", "进入");
        log.trackPageEnd("100", "进入");
        assertEquals("[event 14 点击, pageStart 100 进入, pageEnd 100 进入]", events());
        log.trackDailyVisit();
        log.trackDailyVisit();
        // The first daily visit records two page starts with a new-user label; a second visit the
        // same day records nothing.
        assertEquals("[pageStart 2 , pageStart 3 新用户进入首页]", events());
        // An earlier stored open date makes the next visit count as a returning user, page 4.
        services.getPreferenceService().setOpenAppDate("2020-01-01");
        log.trackDailyVisit();
        assertEquals("[pageStart 2 , pageStart 4 老用户进入首页]", events());
        // logEnabled is static, so the finally block turns it back on for later tests.
        AppConfig.logEnabled = false;
        try {
            log.trackEvent("14", "点击");
            log.trackPage("100", "进入");
            log.trackPageEnd("100", "进入");
            assertEquals("[]", events());
        } finally {
            AppConfig.logEnabled = true;
        }
        ShadowLog.clear();
        MQUtility.instance().log().debug(getClass(), "on");
        AppConfig.disableLog();
        try {
            MQUtility.instance().log().debug(getClass(), "off");
        } finally {
            MQUtility.instance().log().enable(true);
        }
        // Only the message logged before disableLog reaches ShadowLog under the class's simple
        // name; enable(true) restores logging.
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("StatShareContactTest");
        assertEquals(1, logged.size());
        assertEquals("on", logged.get(0).msg);
    }

    @Test
    public void shareAnswersEachOutcomeAndReportsTheTask() {
        ShareService share = services.getShareService();
        ArticleModel article = new Gson().fromJson("{id:'5',title:'曲线',type:1}", ArticleModel.class);
        OnekeyShare.setNextResult(OnekeyShare.RESULT_COMPLETE);
        assertEquals("分享成功！", call(share::shareApp).getMessage());
        // A share with no logged-in user sends uid=0.
        assertTrue(OnekeyShare.lastUrl, OnekeyShare.lastUrl.contains("share_app?isapp=1&uid=0&"));

        AccountTest.newUser(services.getAccountService());
        int id = services.getAccountService().getUser().getId();
        OnekeyShare.setNextResult(OnekeyShare.RESULT_COMPLETE);
        assertTrue(call(share::shareApp).isSuccess());
        assertTrue(OnekeyShare.lastUrl, OnekeyShare.lastUrl.contains("&uid=" + id + "&"));

        OnekeyShare.setNextResult(OnekeyShare.RESULT_COMPLETE);
        // The first completed article share reports the share task and mentions the gold.
        assertEquals("分享成功，金币已奉上，请查收！", call(c -> share.shareArticle(article, c)).getMessage());
        // the task pays once: the failed report still answers success
        OnekeyShare.setNextResult(OnekeyShare.RESULT_COMPLETE);
        // The task already paid, so its report fails, yet the share still answers success with the
        // plain message.
        ApiResult again = call(c -> share.shareArticle(article, c));
        assertTrue(again.isSuccess());
        assertEquals("分享成功！", again.getMessage());
        // With no result set for this share, it ends as cancelled.
        assertEquals("取消分享", call(c -> share.shareArticle(article, c)).getMessage());
        OnekeyShare.setNextResult(OnekeyShare.RESULT_ERROR);
        assertEquals("分享出错", call(c -> share.shareArticle(article, c)).getMessage());
    }

    String clip() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; with nothing copied getPrimaryClip would be
        // null.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Registers the package plus a launcher activity with a MAIN/LAUNCHER filter, so the app can
     * resolve a launch activity for it.
     */
    void install(String pkg) throws Exception {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Launcher");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void contactCopiesTheIdAndOpensWechatOrQq() throws Exception {
        // The ids copied below come from the loaded app config.
        assertTrue(call(c -> services.getPrivacyService().loadAppConfig(c)).isSuccess());
        ServiceContactApi contact = services.getContactService();
        contact.contactWechat();
        assertEquals("psedu_kefu", clip());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您没有安装微信"));
        int toasts = ShadowToast.shownToastCount();
        contact.contactQq();
        assertEquals("800012345", clip());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // With neither package installed each call copies its id and toasts, but starts no
        // activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        // Once installed, contactQq starts an ACTION_VIEW intent.
        contact.contactQq();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        contact.contactWechat();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // contactWechat asks first; pressing the positive button and idling the main looper runs
        // the posted work that starts the app's launcher.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.tencent.mm.Launcher", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        contact.openCustomerService();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceCustomerActivity.class.getName(), open.getComponent().getClassName());
        ServiceCustomerActivity screen = Robolectric.buildActivity(ServiceCustomerActivity.class, open).setup().get();
        // The customer screen's buttons repeat the same copy-then-open behaviour.
        screen.findViewById(R.id.btn_qq).performClick();
        assertEquals("800012345", clip());
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.btn_wechat).performClick();
        assertEquals("psedu_kefu", clip());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
