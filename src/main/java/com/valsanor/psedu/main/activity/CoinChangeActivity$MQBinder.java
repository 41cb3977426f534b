/*
 * Binds CoinChangeActivity's annotated fields: bind looks up each view id through the source and
 * casts it to ProElement, and unBind nulls the fields so the activity stops holding views. Each
 * @MQBindElement field in the activity needs a matching line in both methods.
 */
package com.valsanor.psedu.main.activity;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CoinChangeActivity$MQBinder<T extends CoinChangeActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object sourceObj, T target) {
        target.tv_gold = ((ProElement) source.findView(manager, sourceObj, R.id.tv_gold));
        target.rv_vip_change = ((ProElement) source.findView(manager, sourceObj, R.id.rv_vip_change));
        target.rv_coin_change = ((ProElement) source.findView(manager, sourceObj, R.id.rv_coin_change));
    }

    @Override
    public void unBind(T target) {
        target.tv_gold = (null);
        target.rv_vip_change = (null);
        target.rv_coin_change = (null);
    }
}
