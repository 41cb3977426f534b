/*
 * Second step of AccountPresenter.loadUserInfo: takes the UserAuthModel that ensureAuthValid
 * produced and requests the user profile with its token and the stored third-party type. The reply
 * goes to UserInfoListener, and an auth failure is forwarded unchanged to the original callback.
 */
package com.valsanor.psedu.core.service.impl;

import com.valsanor.psedu.api.ApiUrls;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.model.response.UserAuthModel;

class ThirdUserCallback implements ResultCallback {

    final AccountPresenter presenter;
    final ResultCallback callback;

    ThirdUserCallback(AccountPresenter presenter, ResultCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onResult(ApiResult result) {
        if (result.isSuccess()) {
            UserAuthModel userAuth = result.getData(UserAuthModel.class);
            String token = userAuth.getToken();
            // The type is read from storage, not from the result, so it reflects the auth result
            // saved at login.
            String type = presenter.getAuthResult().getThirdType();
            String url = presenter.$.util().str().format(ApiUrls.userInfoUrl, token, type);
            presenter.$.get(url, new UserInfoListener(this));
        } else {
            presenter.callBackError(callback, result.getMessage());
        }
    }
}
