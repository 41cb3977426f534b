/*
 * Exposes methods to page JavaScript in a WebView. Some open native activities for articles,
 * files, lessons, login or images. The load callbacks drive the pull-to-refresh layout of
 * WebBrowserActivity. Each load callback registers an event listener and then fires that event at
 * once, so the UI work runs inside the listener rather than directly in the bridge call. Helpers
 * reach the refresh header and footer through the current WebBrowserActivity and do nothing when
 * another activity is current.
 */
package com.valsanor.psedu.http.account.impl;

import android.webkit.JavascriptInterface;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.andview.refreshview.XRefreshViewHeader;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.session.PrivacyContract;
import com.valsanor.psedu.main.activity.ArticleDetailActivity;
import com.valsanor.psedu.main.activity.BaseActivity;
import com.valsanor.psedu.main.activity.LessonPlayerActivity;
import com.valsanor.psedu.main.activity.LoginActivity;
import com.valsanor.psedu.main.activity.ResourceActivity;
import com.valsanor.psedu.main.activity.WebBrowserActivity;

import java.util.ArrayList;

import m.query.main.MQManager;
import m.query.manager.MQEventManager;
import m.query.manager.MQJavaScriptManager;

public class WebJsInterface extends MQJavaScriptManager {
    /**
     * Field initializers run after super($), so $ is already set when the privacy service is
     * created here.
     */
    PrivacyContract presenter = ServiceFactory.create($).getPrivacyService();

    public WebJsInterface(MQManager $) {
        super($);
    }

    @JavascriptInterface
    public void article(String url) {
        ArticleDetailActivity.open($.getActivity(BaseActivity.class), url);
    }

    void showFooterMessage(String message) {
        // Exceptions from the view lookup chain are caught and printed, so a page without this
        // footer cannot throw back into the JavaScript call.
        try {
            WebBrowserActivity webBrowserActivity = $.getActivity(WebBrowserActivity.class);
            if (webBrowserActivity != null) {
                webBrowserActivity.getWebLayout()
                        .toView(XRefreshView.class)
                        .getCustomFooterView(XRefreshViewFooter.class)
                        .setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showHeaderMessage(String message) {
        // Same guarded lookup as the footer, applied to the refresh header.
        try {
            WebBrowserActivity webBrowserActivity = $.getActivity(WebBrowserActivity.class);
            if (webBrowserActivity != null) {
                webBrowserActivity.getWebLayout()
                        .toView(XRefreshView.class)
                        .getCustomHeaderView(XRefreshViewHeader.class)
                        .setMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void file(String url) {
        ResourceActivity.open($.getActivity(BaseActivity.class), url);
    }

    @JavascriptInterface
    public void fireEvent(String eventName) {
        // Passes the page's event name straight to the manager, so any listener registered under
        // that name runs.
        $.fireEvent(eventName);
    }

    void showLoadErrorMessage(String message) {
        showHeaderMessage(message);
        showFooterMessage(message);
    }

    @JavascriptInterface
    public void lesson(String url) {
        LessonPlayerActivity.open($.getActivity(BaseActivity.class), url);
    }

    @JavascriptInterface
    public void loadDone() {
        // The listener is registered on every call before the event is fired. It only stops
        // load-more, leaving any pull-down refresh running.
        $.setEvent("webview_load_done", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption eventOption) {
                WebBrowserActivity webBrowserActivity = $.getActivity(WebBrowserActivity.class);
                if (webBrowserActivity != null) {
                    webBrowserActivity.getWebLayout().refreshLoadMoreStop();
                }
            }
        });

        $.fireEvent("webview_load_done", true);
    }

    @JavascriptInterface
    public void loadError(final String message) {
        // The message is captured as final for the listener. Both load-more and refresh are
        // stopped before the message is written to the header and footer.
        $.setEvent("webview_load_error", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption eventOption) {
                WebBrowserActivity webBrowserActivity = $.getActivity(WebBrowserActivity.class);
                if (webBrowserActivity != null) {
                    webBrowserActivity.getWebLayout().refreshLoadMoreStop();
                    webBrowserActivity.getWebLayout().refreshStop();

                    showLoadErrorMessage(message);
                }
            }
        });

        $.fireEvent("webview_load_error", true);
    }

    @JavascriptInterface
    public void loadSuccess() {
        $.setEvent("webview_load_success", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption eventOption) {
                WebBrowserActivity webBrowserActivity = $.getActivity(WebBrowserActivity.class);
                if (webBrowserActivity != null) {
                    webBrowserActivity.getWebLayout().refreshLoadMoreStop();
                }
            }
        });

        $.fireEvent("webview_load_success", true);
    }

    @JavascriptInterface
    public void login() {
        // Login is also opened through an event, from whatever BaseActivity is current.
        $.setEvent("webview_login", new MQEventManager.MQEventListener() {
            @Override
            public void onEvent(MQEventManager.MQEventOption eventOption) {
                // 打开登录页面
                LoginActivity.open($.getActivity(BaseActivity.class));
            }
        });

        $.fireEvent("webview_login", true);
    }

    @JavascriptInterface
    public void openUrlInApp(String url) {
        // Opens the URL inside the app's browser activity rather than in an external app.
        presenter.openUrlPage(url);
    }

    @JavascriptInterface
    public void showImage(String images, int position) {
        // The pipe is escaped because split takes a regex. For example, "a.jpg|b.jpg|c.jpg" with
        // position 1 opens the viewer on "b.jpg", and an empty string gives a one-item list
        // holding an empty URL.
        String[] imagesArr = images.split("\\|");
        ArrayList<String> imageList = new ArrayList<>();
        for (String img : imagesArr) {
            imageList.add(img);
        }

        new PhotoPagerConfig.Builder($.getActivity())
                .setBigImageUrls(imageList)
                .setPosition(position)
                .setSavaImage(true)
                .build();
    }
}
