/*
 * Binds CoinOrderActivity's title, price, status and pay-button elements: bind looks up each id
 * through the source and casts it to ProElement, and unBind nulls all four fields. The ids here
 * must stay in step with the activity's @MQBindElement annotations, or a field stays null.
 */
package com.valsanor.psedu.main.activity;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CoinOrderActivity$MQBinder<T extends CoinOrderActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object sourceObj, T target) {
        target.tv_title = ((ProElement) source.findView(manager, sourceObj, R.id.tv_title));
        target.tv_price = ((ProElement) source.findView(manager, sourceObj, R.id.tv_price));
        target.tv_status = ((ProElement) source.findView(manager, sourceObj, R.id.tv_status));
        target.btn_pay = ((ProElement) source.findView(manager, sourceObj, R.id.btn_pay));
    }

    @Override
    public void unBind(T target) {
        target.tv_title = (null);
        target.tv_price = (null);
        target.tv_status = (null);
        target.btn_pay = (null);
    }
}
