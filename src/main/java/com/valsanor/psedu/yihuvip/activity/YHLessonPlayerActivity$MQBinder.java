/*
 * Copies five views, each looked up by resource id through source.findView, into the matching
 * ProElement fields of a YHLessonPlayerActivity; unBind sets the same five fields back to null.
 */
package com.valsanor.psedu.yihuvip.activity;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/// <summary>
/// 功能：YHLessonPlayerActivity视图绑定器
/// </summary>
public class YHLessonPlayerActivity$MQBinder<T extends YHLessonPlayerActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object obj, T target) {
        // Each result is cast to ProElement, so a lookup that yields another type throws
        // ClassCastException at bind time.
        target.playerMain = (ProElement) source.findView($, obj, R.id.player_main);
        target.scrollableLayout = (ProElement) source.findView($, obj, R.id.scrollableLayout);
        target.tabBarMain = (ProElement) source.findView($, obj, R.id.tab_bar_main);
        target.rlLessonFooter = (ProElement) source.findView($, obj, R.id.rl_lesson_footer);
        target.llVip = (ProElement) source.findView($, obj, R.id.ll_vip);
    }

    @Override
    public void unBind(T target) {
        // After this the fields are null, so the activity must not touch these views until bind
        // runs again.
        target.playerMain = null;
        target.scrollableLayout = null;
        target.tabBarMain = null;
        target.rlLessonFooter = null;
        target.llVip = null;
    }
}
