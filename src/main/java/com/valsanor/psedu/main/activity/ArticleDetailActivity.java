/*
 * Opens the in-app browser on the article-detail URL template, with the article id filled in.
 */
package com.valsanor.psedu.main.activity;

import com.valsanor.psedu.api.ApiUrls;

/**
 * 文章详情页（网页）
 */
public class ArticleDetailActivity extends WebBrowserActivity {

    public static void open(BaseActivity activity, String id) {
        openPage(activity, ArticleDetailActivity.class, ApiUrls.artDetailPageUrl, id);
    }
}
