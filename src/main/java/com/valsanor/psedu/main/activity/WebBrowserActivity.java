/*
 * In-app browser that detail screens extend. openPage fills an id into a URL template and starts
 * the chosen subclass with that URL as an extra. onInit sets up the web view, registers the JS
 * interface and then loads content, preferring HTML over a URL. getWebLayout exposes the refresh
 * layout that wraps the page.
 */
package com.valsanor.psedu.main.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valsanor.psedu.R;
import com.valsanor.psedu.api.AppConfig;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQUtility;

/**
 * 应用内浏览器：显示extra里的HTML（STRING_EXTRA_HTML）或网址（STRING_EXTRA_URL），页面通过JS接口调用应用
 */
public class WebBrowserActivity extends BaseMainActivity {

    public static final String STRING_EXTRA_HTML = "STRING_EXTRA_HTML";
    public static final String STRING_EXTRA_URL = "STRING_EXTRA_URL";

    @MQBindElement(R.id.xrv_web)
    ProElement xrv_web;
    @MQBindElement(R.id.wv_web)
    ProElement wv_web;

    /**
     * 打开详情页：网址模板里的{0}换成id
     */
    static void openPage(BaseActivity activity, Class<? extends WebBrowserActivity> activityClass, String urlPattern, String id) {
        Intent intent = new Intent(activity, activityClass);
        // format puts the id in place of {0}: a template ".../detail?id={0}" with id "42" yields
        // ".../detail?id=42".
        intent.putExtra(STRING_EXTRA_URL, MQUtility.instance().str().format(urlPattern, id));
        activity.startActivityAnimate(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_web_browser;
    }

    @Override
    protected void onInit() {
        showNavBar(getString(R.string.app_name), true);
        wv_web.webResponsive();
        // 页面内的链接也在本界面打开
        wv_web.toView(WebView.class).setWebViewClient(new WebViewClient());
        // Registered before any load, so scripts on the first page can already reach the interface
        // under the AppConfig.appCode name.
        wv_web.webJSInterface(ServiceFactory.create($).getWebJsInterface(), AppConfig.appCode);
        String html = getIntent().getStringExtra(STRING_EXTRA_HTML);
        String url = getIntent().getStringExtra(STRING_EXTRA_URL);
        // HTML wins when both extras are set; when neither is set, nothing is loaded.
        if (html != null) {
            wv_web.webLoadHtml(html);
        } else if (url != null) {
            wv_web.toView(WebView.class).loadUrl(url);
        }
    }

    /**
     * 包着网页的下拉刷新布局（XRefreshView）
     */
    public ProElement getWebLayout() {
        return xrv_web;
    }
}
