/*
 * Serves privacy pages, in-app and external URL opening, app configuration and runtime
 * permissions. Privacy text comes from asset HTML files whose app and company name placeholders
 * are filled from string resources, then is shown in WebBrowserActivity through the service
 * returned by ServiceFactory. App configuration is fetched over HTTP with the app version and
 * store channel in the URL. It is kept in a static field shared by every instance and handed back
 * through the callback; reloadAppConfig(true) clears that field to force a new request.
 */
package com.valsanor.psedu.http.account.impl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.valsanor.psedu.R;
import com.valsanor.psedu.api.ApiUrls;
import com.valsanor.psedu.core.base.AuthHttpClient;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.session.PrivacyContract;
import com.valsanor.psedu.main.activity.WebBrowserActivity;
import com.valsanor.psedu.model.response.AppConfigModel;
import com.valsanor.psedu.model.response.ResponseApiModel;

import m.query.activity.MQActivity;
import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class PrivacyPresenter extends AuthHttpClient implements PrivacyContract {

    /**
     * Null until a successful response; once set, loadAppConfig answers from it without a request
     * until reloadAppConfig(true) clears it.
     */
    private static AppConfigModel cachedAppConfig;

    public PrivacyPresenter(MQManager $) {
        super($);
    }

    @Override
    public void showUserPrivacy() {
        ServiceFactory.create($).getPrivacyService().openHtmlPage(getUserPrivacyHtml());
    }

    @Override
    public void reloadAppConfig(boolean reload, ResultCallback callback) {
        if (reload)
            cachedAppConfig = null;

        loadAppConfig(callback);
    }

    @Override
    public String getAppPrivacyHtml() {
        String htmlString = $.readAssetsFile("app_privacy.html");
        // String.replace swaps every occurrence of each placeholder, not just the first.
        htmlString = htmlString.replace("{APPNAME}", $.stringResId(R.string.app_name));
        return htmlString.replace("{COMPANYNAME}", $.stringResId(R.string.company_name));
    }

    @Override
    public void openHtmlPage(String html) {
        // The HTML string itself travels as an intent extra, not as a file or URL.
        Intent intent = new Intent($.getContext(), WebBrowserActivity.class);
        intent.putExtra(WebBrowserActivity.STRING_EXTRA_HTML, html);

        $.getActivity().startActivity(intent);
    }

    @Override
    public AppConfigModel getAppConfig() {
        return cachedAppConfig;
    }

    @Override
    public void openUrlPage(String url) {
        Intent intent = new Intent($.getContext(), WebBrowserActivity.class);
        intent.putExtra(WebBrowserActivity.STRING_EXTRA_URL, url);

        $.getActivity().startActivity(intent);
    }

    @Override
    public String getAppStoreChannel() {
        String appChannel = $.metaDataApplication("APPSTORE_CHANNEL");
        // When the meta-data still holds the literal placeholder text, a fixed default label is
        // returned in its place.
        return appChannel.equals("{APPSTORE_CHANNEL}") ? "官网" : appChannel;
    }

    @Override
    public void loadAppConfig(ResultCallback callback) {

        // The cache is checked only here and is filled when a response arrives, so calls made
        // before the first answer each send their own request.
        if (cachedAppConfig == null) {

            String appStoreChannel = getAppStoreChannel();
            String appVersionName = $.appVersion();
            String url = $.util().str().format(ApiUrls.appConfigUrl, appVersionName, appStoreChannel);

            $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                    callBackError(callback);
                }

                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult result) {

                    final ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                    if (response.isSuccess()) {

                        // A success response with no data still yields a default AppConfigModel,
                        // so the cache becomes non-null and later calls stop refetching.
                        cachedAppConfig = response.getData(AppConfigModel.class);
                        if (cachedAppConfig == null) {
                            cachedAppConfig = new AppConfigModel($);
                        }

                        callBackSuccessResult(callback, cachedAppConfig);
                        return;
                    }

                    // A non-success response leaves the cache null, so the next call tries again.
                    callBackError(callback, response.getMessage());
                }
            });
            return;
        }

        callBackSuccessResult(callback, cachedAppConfig);
    }

    @Override
    public void requestPermissions(String[] permissions, final ResultCallback callback) {
        // The result listener is set before the request so the answer cannot arrive without it. It
        // only reacts to request code 100, matching the call below, and judges the outcome from
        // the first grant result alone.
        $.getActivity(MQActivity.class).setActivityRequestPermissionsResult(new MQActivity.MQOnActivityRequestPermissionsResult() {
            @Override
            public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

                if (requestCode == 100) {

                    if (null != grantResults && grantResults.length > 0) {

                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            callback.onResult(ApiResult.createSuccess());

                            return;

                        } else {

                            callback.onResult(ApiResult.createWithMessage("被拒绝"));
                            return;
                        }
                    }

                    // Reached when the result arrives with no grant entries, such as a cancelled
                    // request; a fallback message is reported.
                    callback.onResult(ApiResult.createWithMessage("未知操作"));
                }
            }
        });

        // Below API 23 permissions are granted at install, so success is reported without asking.
        if (Build.VERSION.SDK_INT >= 23) {

            $.requestPermission(permissions, 100);
            return;
        }

        callback.onResult(ApiResult.createSuccess());
    }

    @Override
    public void showAppPrivacy() {
        ServiceFactory.create($).getPrivacyService().openHtmlPage(getAppPrivacyHtml());
    }

    @Override
    public String getUserPrivacyHtml() {
        String htmlString = $.readAssetsFile("user_privacy.html");
        htmlString = htmlString.replace("{APPNAME}", $.stringResId(R.string.app_name));
        return htmlString.replace("{COMPANYNAME}", $.stringResId(R.string.company_name));
    }

    @Override
    public void openExternalUrl(String url) {

        // ACTION_VIEW lets the system choose an app, usually a browser, to handle the parsed URI.
        Uri uri = Uri.parse(url);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        $.startActivity(intent);
    }
}
