/*
 * Opens the in-app browser on the file-detail URL template, with the resource id filled in.
 */
package com.valsanor.psedu.main.activity;

import com.valsanor.psedu.api.ApiUrls;

/**
 * 资源详情页（网页）
 */
public class ResourceActivity extends WebBrowserActivity {

    public static void open(BaseActivity activity, String id) {
        openPage(activity, ResourceActivity.class, ApiUrls.fileDetailPageUrl, id);
    }
}
