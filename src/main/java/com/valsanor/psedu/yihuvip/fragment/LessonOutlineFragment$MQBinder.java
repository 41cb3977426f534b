/*
 * Connects the session list field of LessonOutlineFragment to its layout view by id and clears it
 * on unBind. The fragment's null checks on rvSession rely on that reset.
 */
package com.valsanor.psedu.yihuvip.fragment;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class LessonOutlineFragment$MQBinder<T extends LessonOutlineFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource finder, Object source, T param) {
        param.rvSession = (ProElement) finder.findView($, source, R.id.rv_lesson_session);
    }

    @Override
    public void unBind(T param) {
        param.rvSession = null;
    }
}
