/*
 * Wires a session row holder to its views: bind looks up the nested lesson list, the separator
 * above the row and the session name by layout id, casting each to ProElement, and unBind nulls
 * all three.
 */
package com.valsanor.psedu.yihuvip.adapter;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class LessonSessionAdapter$LessonSessionViewHolder$MQBinder<T extends LessonSessionAdapter.LessonSessionViewHolder> implements MQBinderManager.MQBinder<T> {

	@Override
	public void bind(MQManager mQuery,MQBinderManager.MQBinderSource s,Object clsT,T t){
		t.rvLessonItem = (ProElement) s.findView(mQuery, clsT, R.id.rv_lesson_item);
		t.llSplitNext = (ProElement) s.findView(mQuery, clsT, R.id.ll_split_next);
		t.tvName = (ProElement) s.findView(mQuery, clsT, R.id.tv_lesson_session_name);

	}

	@Override
	public void unBind(T t){
		t.rvLessonItem = null;
		t.llSplitNext = null;
		t.tvName = null;

	}

}
