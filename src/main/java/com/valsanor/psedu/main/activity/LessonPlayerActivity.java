/*
 * Opens the in-app browser on the lesson-detail URL template, with the lesson id filled in.
 */
package com.valsanor.psedu.main.activity;

import com.valsanor.psedu.api.ApiUrls;

/**
 * 课程详情页（网页）
 */
public class LessonPlayerActivity extends WebBrowserActivity {

    public static void open(BaseActivity activity, String id) {
        openPage(activity, LessonPlayerActivity.class, ApiUrls.lessonDetailPageUrl, id);
    }
}
