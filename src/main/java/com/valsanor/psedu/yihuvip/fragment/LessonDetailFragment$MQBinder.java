/*
 * Connects the seven element fields of LessonDetailFragment to views in its layout by id, and
 * resets them to null on unBind. The fragment relies on that reset: dataInViews and
 * getScrollableView check tvTitle and svMain for null to tell whether the layout is bound.
 */
package com.valsanor.psedu.yihuvip.fragment;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class LessonDetailFragment$MQBinder<T extends LessonDetailFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource finder, Object source, T param) {
        param.svMain = (ProElement) finder.findView($, source, R.id.sv_main);
        param.llRecommends = (ProElement) finder.findView($, source, R.id.ll_recommends);
        param.rvRecommends = (ProElement) finder.findView($, source, R.id.rv_recommends);
        // The ids for the title, count and click fields carry a lesson_detail prefix that the
        // field names lack.
        param.tvTitle = (ProElement) finder.findView($, source, R.id.tv_lesson_detail_title);
        param.tvCount = (ProElement) finder.findView($, source, R.id.tv_lesson_detail_count);
        param.tvClick = (ProElement) finder.findView($, source, R.id.tv_lesson_detail_click);
        param.wvContent = (ProElement) finder.findView($, source, R.id.wv_lesson_detail_content);
    }

    @Override
    public void unBind(T param) {
        param.svMain = null;
        param.llRecommends = null;
        param.rvRecommends = null;
        param.tvTitle = null;
        param.tvCount = null;
        param.tvClick = null;
        param.wvContent = null;
    }
}
