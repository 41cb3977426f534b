/*
 * Copies the refresh layout and list views of YHVipLessonListFragment into its fields by resource
 * id and nulls them on unbind; getScrollableView checks rvList for null to tell whether binding
 * has happened.
 */
package com.valsanor.psedu.yihuvip.fragment;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class YHVipLessonListFragment$MQBinder<T extends YHVipLessonListFragment> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindTarget, T viewTarget) {
        viewTarget.rl_list = (ProElement) source.findView($, bindTarget, R.id.rl_list);
        viewTarget.rvList = (ProElement) source.findView($, bindTarget, R.id.rv_list);
    }

    @Override
    public void unBind(T target) {
        target.rl_list = null;
        target.rvList = null;
    }
}
