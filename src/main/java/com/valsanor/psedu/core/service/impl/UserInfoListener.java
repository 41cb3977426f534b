/*
 * Final step of loading user info: parses the profile reply, saves it into the stored auth result
 * through the owning presenter, and then answers the original callback.
 */
package com.valsanor.psedu.core.service.impl;

import com.valsanor.psedu.model.response.ResponseApiModel;
import com.valsanor.psedu.model.response.UserModel;

import m.query.manager.MQHttpRequestManager;

class UserInfoListener implements MQHttpRequestManager.MQHttpRequestListener {

    final ThirdUserCallback owner;

    UserInfoListener(ThirdUserCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(MQHttpRequestManager.MQHttpResult result) {
        owner.presenter.callBackError(owner.callback);
    }

    @Override
    public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
        ResponseApiModel response = ResponseApiModel.create(owner.presenter.$, result.getResult());
        if (response.isSuccess()) {
            UserModel user = response.getData(UserModel.class);
            // Saved before the callback fires, so getUser already returns the new profile when the
            // caller runs.
            owner.presenter.updateUser(user);
            owner.presenter.callBackSuccessResult(owner.callback, user);
        } else {
            owner.presenter.callBackError(owner.callback, response.getMessage());
        }
    }
}
