/*
 * Binds LoginActivity's username, password and login-button elements: bind finds each view by id
 * and casts it to ProElement, and unBind nulls the three fields. A field added to the activity
 * with @MQBindElement needs matching lines here.
 */
package com.valsanor.psedu.main.activity;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class LoginActivity$MQBinder<T extends LoginActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object sourceObj, T target) {
        target.et_username = ((ProElement) source.findView(manager, sourceObj, R.id.et_username));
        target.et_password = ((ProElement) source.findView(manager, sourceObj, R.id.et_password));
        target.btn_login = ((ProElement) source.findView(manager, sourceObj, R.id.btn_login));
    }

    @Override
    public void unBind(T target) {
        target.et_username = (null);
        target.et_password = (null);
        target.btn_login = (null);
    }
}
