/*
 * Declares the privacy and app configuration operations: building and showing privacy HTML pages,
 * opening URLs in the app or outside it, loading a cached app configuration and requesting runtime
 * permissions, with results sent through ResultCallback.
 */
package com.valsanor.psedu.core.session;

import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.model.response.AppConfigModel;

public interface PrivacyContract {
    void showUserPrivacy();

    void reloadAppConfig(boolean reload, final ResultCallback callback);

    String getAppPrivacyHtml();

    void openHtmlPage(String html);

    AppConfigModel getAppConfig();

    void openUrlPage(String url);

    String getAppStoreChannel();

    void loadAppConfig(final ResultCallback callback);

    void requestPermissions(String[] permissions, ResultCallback callback);

    void showAppPrivacy();

    String getUserPrivacyHtml();

    /**
     * 使用外部浏览器打开URL
     */
    void openExternalUrl(String url);
}
