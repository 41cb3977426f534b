/*
 * Wires a VIP plan row holder to its views: bind looks up the old price, name, price and
 * background container by layout id and casts each to ProElement, and unBind sets all four fields
 * back to null.
 */
package com.valsanor.psedu.yihuvip.adapter;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class NormalVipItemAdapter$NormalVipItemViewHolder$MQBinder<T extends NormalVipItemAdapter.NormalVipItemViewHolder> implements MQBinderManager.MQBinder<T> {

	@Override
	public void bind(MQManager mQuery,MQBinderManager.MQBinderSource s,Object clsT,T t){
		t.tv_old_price = (ProElement) s.findView(mQuery, clsT, R.id.tv_old_price);
		t.tv_name = (ProElement) s.findView(mQuery, clsT, R.id.tv_name);
		t.tv_price = (ProElement) s.findView(mQuery, clsT, R.id.tv_price);
		t.rl_bg = (ProElement) s.findView(mQuery, clsT, R.id.rl_bg);

	}

	@Override
	public void unBind(T t){
		t.tv_old_price = null;
		t.tv_name = null;
		t.tv_price = null;
		t.rl_bg = null;

	}

}
