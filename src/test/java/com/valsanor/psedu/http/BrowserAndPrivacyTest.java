/*
 * Robolectric tests that drive the privacy service, the in-app browser and its JavaScript bridge
 * from a freshly set-up MainActivity. Each test gets the service through ServiceFactory.create on
 * the main activity's manager and makes a call. It then uses follow to build whichever activity
 * that call started, and inspects that activity's WebView shadow. Some checks fetch the page at
 * the URL the WebView was given. The app-config test cuts the network off for a while through a
 * system property, so the tests depend on the server set up in start being reachable.
 */
package com.valsanor.psedu.http;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.andview.refreshview.XRefreshViewHeader;
import com.awen.photo.photopick.ui.PhotoPagerActivity;
import com.valsanor.psedu.AppTestSupport;
import com.valsanor.psedu.R;
import com.valsanor.psedu.api.ApiUrls;
import com.valsanor.psedu.api.AppConfig;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.session.PrivacyContract;
import com.valsanor.psedu.http.account.impl.WebJsInterface;
import com.valsanor.psedu.main.activity.ArticleDetailActivity;
import com.valsanor.psedu.main.activity.LessonPlayerActivity;
import com.valsanor.psedu.main.activity.LoginActivity;
import com.valsanor.psedu.main.activity.MainActivity;
import com.valsanor.psedu.main.activity.ResourceActivity;
import com.valsanor.psedu.main.activity.WebBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import m.query.main.MQManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** In-app browser, JS bridge, detail pages, privacy pages, app config, channel, permissions. */
@RunWith(RobolectricTestRunner.class)
public class BrowserAndPrivacyTest {

    MainActivity main;

    @Before
    public void start() {
        // Runs before MainActivity is built in every test, so the activity and every helper below
        // come after it.
        AppTestSupport.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Gives tests the MQManager of a given activity; services and event listeners are reached
     * through it.
     */
    static MQManager $(Activity activity) {
        return AppTestSupport.manager(activity);
    }

    PrivacyContract privacy() throws Exception {
        // Builds the services again on every call. The app-config test still gets the same cached
        // config object from separate calls, so that cache is not lost between them.
        return ServiceFactory.create($(main)).getPrivacyService();
    }

    /** Starts the activity that `from` asked for last. */
    static <T extends Activity> T follow(Activity from, Class<T> c) {
        // Reading the next started intent uses it up, so each recorded start can be followed only
        // once. If nothing was started it is null, and the next line then throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        // The captured intent is passed on so its extras, such as an id or URL, reach the new
        // activity; setup runs it through create, start and resume.
        return Robolectric.buildActivity(c, next).setup().get();
    }

    static ShadowWebView web(Activity a) {
        // Browser and detail screens alike are expected to host their page in the WebView with id
        // wv_web; the cast fails on any other view.
        return shadowOf((WebView) a.findViewById(R.id.wv_web));
    }

    @Test
    public void privacyPageOpensTheBrowserWithNamesFilledIn() throws Exception {
        privacy().showAppPrivacy();
        WebBrowserActivity browser = follow(main, WebBrowserActivity.class);
        // The privacy page is loaded as HTML data with a base URL, not as a URL, so the text is
        // read from the last loadDataWithBaseURL call.
        String html = web(browser).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("PS教育隐私政策") && html.contains("Valsanor教育科技有限公司"));
        // Checks that both tokens are gone, not just that the names were added somewhere.
        assertFalse(html.contains("{APPNAME}") || html.contains("{COMPANYNAME}"));
        assertTrue(web(browser).getJavascriptInterface(AppConfig.appCode) instanceof WebJsInterface);
    }

    @Test
    public void placeholdersAreReplacedEverywhereInBothPages() throws Exception {
        for (String[] page : new String[][]{{"app_privacy.html", privacy().getAppPrivacyHtml()},
                {"user_privacy.html", privacy().getUserPrivacyHtml()}}) {
            // The "\\A" delimiter makes the Scanner return the whole asset as one token.
            String asset = new Scanner(main.getAssets().open(page[0]), "UTF-8").useDelimiter("\\A").next();
            // A limit of -1 keeps trailing empty pieces, so the piece count is always the number
            // of matches plus one, even when a token ends the file. For example, an asset with
            // three {APPNAME} splits into 4 pieces, so the page must contain the app name exactly
            // three times.
            assertEquals(asset.split("\\{APPNAME\\}", -1).length, page[1].split("PS教育", -1).length);
            assertEquals(asset.split("\\{COMPANYNAME\\}", -1).length, page[1].split("Valsanor教育科技有限公司", -1).length);
        }
    }

    @Test
    public void detailActivitiesShowTheServersPageForAnId() throws Exception {
        ArticleDetailActivity.open(main, "101");
        // Each open call starts its activity from main, so follow is always called on main here.
        checkPage(follow(main, ArticleDetailActivity.class), ApiUrls.artDetailPageUrl, "101", "新手必看：PS常用快捷键大全");
        ResourceActivity.open(main, "301");
        checkPage(follow(main, ResourceActivity.class), ApiUrls.fileDetailPageUrl, "301", "100款水彩笔刷合集");
        LessonPlayerActivity.open(main, "201");
        checkPage(follow(main, LessonPlayerActivity.class), ApiUrls.lessonDetailPageUrl, "201", "共5节课");
    }

    static void checkPage(Activity a, String pattern, String id, String expected) throws Exception {
        String url = web(a).getLastLoadedUrl();
        // The id is put into the {0} slot of the URL pattern; with "101" the expected URL is the
        // pattern with "101" in that place.
        assertEquals(pattern.replace("{0}", id), url);
        assertNotNull(web(a).getJavascriptInterface(AppConfig.appCode));
        // The WebView shadow only records the URL and fetches nothing, so the page is read
        // directly to prove the server serves that id's content.
        try (InputStream in = new URL(url).openStream()) { // what the WebView would show
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(expected));
        }
    }

    @Test
    public void bridgeCallsFromTheBrowserPage() throws Exception {
        privacy().openUrlPage("http://www.edu-portal.example/index.php/portal/page/share_app?uid=1");
        WebBrowserActivity b = follow(main, WebBrowserActivity.class);
        assertEquals("http://www.edu-portal.example/index.php/portal/page/share_app?uid=1", web(b).getLastLoadedUrl());
        WebJsInterface js = (WebJsInterface) web(b).getJavascriptInterface(AppConfig.appCode);

        // Each bridge call starts its activity from the browser b, so these starts are followed on
        // b, not on main.
        js.article("102");
        assertEquals(ApiUrls.artDetailPageUrl.replace("{0}", "102"), web(follow(b, ArticleDetailActivity.class)).getLastLoadedUrl());
        js.file("301");
        assertEquals(ApiUrls.fileDetailPageUrl.replace("{0}", "301"), web(follow(b, ResourceActivity.class)).getLastLoadedUrl());
        js.lesson("202");
        assertEquals(ApiUrls.lessonDetailPageUrl.replace("{0}", "202"), web(follow(b, LessonPlayerActivity.class)).getLastLoadedUrl());
        js.login();
        follow(b, LoginActivity.class);
        js.openUrlInApp("http://www.edu-portal.example/x");
        assertEquals("http://www.edu-portal.example/x", web(follow(b, WebBrowserActivity.class)).getLastLoadedUrl());
        // Index 1 of the "|"-separated list selects the second URL, which must be the only text
        // the photo pager window shows.
        js.showImage("http://a/1.png|http://a/2.png|http://a/3.png", 1);
        assertEquals(java.util.Collections.singletonList("http://a/2.png"), AppTestSupport.texts(
                follow(b, PhotoPagerActivity.class).getWindow().getDecorView()));

        // Both the header and the footer are also used as TextView elements in the loop below, so
        // their text and visibility are checked the same way.
        XRefreshView xrv = b.getWebLayout().toView(XRefreshView.class);
        XRefreshViewHeader header = xrv.getCustomHeaderView(XRefreshViewHeader.class);
        XRefreshViewFooter footer = xrv.getCustomFooterView(XRefreshViewFooter.class);
        js.loadError("网络错误"); // stops both, then shows the message in header and footer
        for (android.widget.TextView t : new android.widget.TextView[]{header, footer}) {
            assertEquals(View.VISIBLE, t.getVisibility());
            assertEquals("网络错误", t.getText().toString());
        }
        // loadDone hides the footer again after an error.
        js.loadDone();
        assertEquals(View.GONE, footer.getVisibility());
        js.loadError("x");
        // loadSuccess after an error hides the footer as well.
        js.loadSuccess();
        assertEquals(View.GONE, footer.getVisibility());

        List<String> fired = new ArrayList<>();
        // The count is checked right after fireEvent, so dispatch to the listener registered on
        // b's manager must happen synchronously.
        $(b).setEvent("page_event", o -> fired.add("page_event"));
        js.fireEvent("page_event");
        assertEquals(1, fired.size());
    }

    @Test
    public void bridgeCallsFromANonBrowserActivityDoNothing() throws Exception {
        privacy().openUrlPage("http://www.edu-portal.example/y");
        WebBrowserActivity b = follow(main, WebBrowserActivity.class);
        // This interface is built on main's manager, not the browser's. Its calls must leave the
        // open browser's header hidden and start nothing from main.
        WebJsInterface js = ServiceFactory.create($(main)).getWebJsInterface();
        js.loadError("x");
        js.loadDone();
        assertEquals(View.GONE, b.getWebLayout().toView(XRefreshView.class).getCustomHeaderView(XRefreshViewHeader.class).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void storeChannelIsTheMetaDataOrTheFallback() throws Exception {
        // With no APPSTORE_CHANNEL meta-data, the fallback "官网" is returned.
        assertEquals("官网", privacy().getAppStoreChannel());
        // Editing the installed package info in place shows that the channel is read again on each
        // call, not cached.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName())
                .applicationInfo.metaData.putString("APPSTORE_CHANNEL", "huawei");
        assertEquals("huawei", privacy().getAppStoreChannel());
    }

    @Test
    public void appConfigIsFetchedOnceAndReloadedOnDemandAndAFailureCachesNothing() throws Exception {
        List<ApiResult> got = new ArrayList<>();
        // Passing true forces a fetch. The callback arrives later, so the test waits for it.
        privacy().reloadAppConfig(true, got::add);
        assertTrue(AppTestSupport.waitFor(() -> got.size() == 1));
        assertTrue(got.get(0).isSuccess());
        Object first = privacy().getAppConfig();
        assertTrue(privacy().getAppConfig().isShowAd()); // the server's value, not the default
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // the server is out of reach from here on
        try {
            privacy().loadAppConfig(got::add); // answered from memory
            assertEquals(2, got.size());
            // The very same object comes back as the data, so the answer was not fetched again.
            assertSame(first, got.get(1).getData(Object.class));
            privacy().reloadAppConfig(true, got::add);
            assertTrue(AppTestSupport.waitFor(() -> got.size() == 3));
            // A failed forced reload drops the cached config to null rather than keeping the
            // previous one.
            assertFalse(got.get(2).isSuccess());
            assertNull(privacy().getAppConfig());
        } finally {
            // Restored in finally so a failing assertion does not leave later steps without the
            // server.
            System.setProperty("http.proxyPort", port);
        }
        privacy().loadAppConfig(got::add); // fetches again
        assertTrue(AppTestSupport.waitFor(() -> got.size() == 4));
        assertTrue(got.get(3).isSuccess());
        // After the failure cleared the cache, loadAppConfig fetches and yields a new object.
        assertNotSame(first, privacy().getAppConfig());
    }

    @Test
    public void permissionAnswersAndExternalUrl() throws Exception {
        String[] camera = {Manifest.permission.CAMERA};
        List<String> got = new ArrayList<>();
        // Each answer is recorded as "ok" on success or as the result's message.
        privacy().requestPermissions(camera, r -> got.add(r.isSuccess() ? "ok" : r.getMessage()));
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        // Results for request code 7 are ignored. Only the three code-100 results add entries:
        // granted gives "ok", denied gives "被拒绝", and an empty grant array gives "未知操作". This also
        // shows the callback still answers after its first result.
        main.onRequestPermissionsResult(7, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        main.onRequestPermissionsResult(100, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        main.onRequestPermissionsResult(100, camera, new int[]{PackageManager.PERMISSION_DENIED});
        main.onRequestPermissionsResult(100, camera, new int[0]);
        assertEquals(java.util.Arrays.asList("ok", "被拒绝", "未知操作"), got);

        privacy().openExternalUrl("http://www.edu-portal.example/");
        // External URLs go out as an ACTION_VIEW intent with the URL as its data, not to the
        // in-app browser.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.edu-portal.example/", view.getDataString());
    }
}
