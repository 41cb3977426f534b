/*
 * Wires an article-list row holder to its eight views: bind looks up the header, title,
 * description, update time, item container, picture, hit count and type label by layout id and
 * casts each to ProElement, and unBind sets every one of those fields back to null.
 */
package com.valsanor.psedu.yihuvip.adapter;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class YHLessonListAdapter$YHLessonListViewHolder$MQBinder<T extends YHLessonListAdapter.YHLessonListViewHolder> implements MQBinderManager.MQBinder<T> {

	@Override
	public void bind(MQManager mQuery,MQBinderManager.MQBinderSource s,Object clsT,T t){
		t.llHeader = (ProElement) s.findView(mQuery, clsT, R.id.ll_header);
		t.tvTitle = (ProElement) s.findView(mQuery, clsT, R.id.tv_title);
		t.tvDescription = (ProElement) s.findView(mQuery, clsT, R.id.tv_description);
		t.tvUpdateTime = (ProElement) s.findView(mQuery, clsT, R.id.tv_update_time);
		t.ll_item = (ProElement) s.findView(mQuery, clsT, R.id.ll_item);
		t.ivPic = (ProElement) s.findView(mQuery, clsT, R.id.iv_pic);
		t.tvClick = (ProElement) s.findView(mQuery, clsT, R.id.tv_click);
		t.tvType = (ProElement) s.findView(mQuery, clsT, R.id.tv_type);

	}

	@Override
	public void unBind(T t){
		t.llHeader = null;
		t.tvTitle = null;
		t.tvDescription = null;
		t.tvUpdateTime = null;
		t.ll_item = null;
		t.ivPic = null;
		t.tvClick = null;
		t.tvType = null;

	}

}
