/*
 * Wires a lesson-item row holder to its views: bind looks up the lock icon and the name by their
 * layout ids and casts each to ProElement, and unBind clears both references.
 */
package com.valsanor.psedu.yihuvip.adapter;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class LessonItemAdapter$LessonItemViewHolder$MQBinder<T extends LessonItemAdapter.LessonItemViewHolder> implements MQBinderManager.MQBinder<T> {

	@Override
	public void bind(MQManager mQuery,MQBinderManager.MQBinderSource s,Object clsT,T t){
		t.ivLocked = (ProElement) s.findView(mQuery, clsT, R.id.iv_locked);
		t.tvName = (ProElement) s.findView(mQuery, clsT, R.id.tv_lesson_item_name);

	}

	@Override
	public void unBind(T t){
		t.ivLocked = null;
		t.tvName = null;

	}

}
