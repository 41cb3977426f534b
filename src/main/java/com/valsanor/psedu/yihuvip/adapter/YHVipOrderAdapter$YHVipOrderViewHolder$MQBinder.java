/*
 * Wires an order row holder to its views: bind looks up the order id, plan name, status, order
 * time, paid price and action area by layout id, casting each to ProElement, and unBind nulls all
 * six fields again.
 */
package com.valsanor.psedu.yihuvip.adapter;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class YHVipOrderAdapter$YHVipOrderViewHolder$MQBinder<T extends YHVipOrderAdapter.YHVipOrderViewHolder> implements MQBinderManager.MQBinder<T> {

	@Override
	public void bind(MQManager mQuery,MQBinderManager.MQBinderSource s,Object clsT,T t){
		t.tv_orderid = (ProElement) s.findView(mQuery, clsT, R.id.tv_orderid);
		t.tv_name = (ProElement) s.findView(mQuery, clsT, R.id.tv_name);
		t.tv_status = (ProElement) s.findView(mQuery, clsT, R.id.tv_status);
		t.tv_ordertime = (ProElement) s.findView(mQuery, clsT, R.id.tv_ordertime);
		t.tv_pay_price = (ProElement) s.findView(mQuery, clsT, R.id.tv_pay_price);
		t.ll_action = (ProElement) s.findView(mQuery, clsT, R.id.ll_action);

	}

	@Override
	public void unBind(T t){
		t.tv_orderid = null;
		t.tv_name = null;
		t.tv_status = null;
		t.tv_ordertime = null;
		t.tv_pay_price = null;
		t.ll_action = null;

	}

}
