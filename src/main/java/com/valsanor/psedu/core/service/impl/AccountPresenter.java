/*
 * Keeps the signed-in state as one AuthResultModel held by the preference service and drives every
 * account request against it. Login saves the whole model. Token refresh replaces only its
 * UserAuthModel, user-info loading replaces only its UserModel, and logout or a failed refresh
 * removes it. ensureAuthValid is the gate for anything that needs a live token: loadUserInfo hands
 * its result to ThirdUserCallback, which fetches the profile through UserInfoListener, which
 * writes it back through updateUser. Each method reads storage afresh through
 * ServiceFactory.create($) instead of caching it. Every outcome reaches the caller through the
 * inherited callBack helpers.
 */
package com.valsanor.psedu.core.service.impl;

import com.valsanor.psedu.api.ApiUrls;
import com.valsanor.psedu.common.util.Validators;
import com.valsanor.psedu.core.base.AuthHttpClient;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.service.contract.UserAuthManager;
import com.valsanor.psedu.main.activity.BaseActivity;
import com.valsanor.psedu.main.activity.LoginActivity;
import com.valsanor.psedu.model.request.UserResgisterModel;
import com.valsanor.psedu.model.response.AuthResultModel;
import com.valsanor.psedu.model.response.ResponseApiModel;
import com.valsanor.psedu.model.response.UserAuthModel;
import com.valsanor.psedu.model.response.UserModel;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

import org.json.JSONObject;

import java.util.HashMap;

public class AccountPresenter extends AuthHttpClient implements UserAuthManager {

    public AccountPresenter(MQManager manager) {
        super(manager);
    }

    /**
     * Read-modify-write of the stored auth result: only the UserAuthModel part is swapped and the
     * stored user is kept. A null argument leaves storage untouched.
     */
    private void updateUserAuth(UserAuthModel userAuth) {
        if (userAuth != null) {
            AuthResultModel authResult = ServiceFactory.create($).getPreferenceService().getCurrentAuthResult();
            authResult.setUserAuth(userAuth);
            ServiceFactory.create($).getPreferenceService().setCurrentAuthResult(authResult);
        }
    }

    /**
     * Once this runs, isLoggedIn returns false, getUser and getAuthResult return null, and
     * ensureAuthValid reports the not-logged-in warning.
     */
    private void clearAuth() {
        ServiceFactory.create($).getPreferenceService().clearCurrentAuthResult();
    }

    /**
     * Package-private so UserInfoListener can call it. It follows the same read-modify-write as
     * updateUserAuth but replaces the user and keeps the token. A null user is ignored.
     */
    final void updateUser(UserModel user) {
        if (user != null) {
            AuthResultModel authResult = ServiceFactory.create($).getPreferenceService().getCurrentAuthResult();
            authResult.setUser(user);
            ServiceFactory.create($).getPreferenceService().setCurrentAuthResult(authResult);
        }
    }

    /**
     * The token is formatted into the URL, not sent in a body. On success the returned
     * UserAuthModel is merged into storage and the callback gets a bare success with no data, so
     * callers must read the stored value back.
     */
    private void refreshToken(String token, final ResultCallback callback) {
        String url = $.util().str().format(ApiUrls.refreshTokenUrl, token);
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                if (response.isSuccess()) {
                    UserAuthModel userAuth = response.getData(UserAuthModel.class);
                    updateUserAuth(userAuth);
                    callBackSuccess(callback);
                } else {
                    callBackError(callback, response.getMessage());
                }
            }
        });
    }

    private void saveAuthResult(AuthResultModel result) {
        ServiceFactory.create($).getPreferenceService().setCurrentAuthResult(result);
    }

    /**
     * The userAuth argument only supplies the token. On success the callback gets the
     * UserAuthModel re-read from storage, which is the one refreshToken just saved. Any failure,
     * network or server, clears the stored auth, so the user is logged out and must sign in again.
     */
    void refreshAuth(UserAuthModel userAuth, final ResultCallback callback) {
        refreshToken(userAuth.getToken(), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    UserAuthModel userAuth = getAuthResult().getUserAuth();
                    callBackSuccessResult(callback, userAuth);
                } else {
                    clearAuth();
                    callBackError(callback, "账号已经过期，请重新登录！");
                }
            }
        });
    }

    @Override
    public void login(String username, String password, final ResultCallback callback) {
        // Username is checked before password, and either failure returns before any request is
        // made, so at most one error message is reported.
        if (!Validators.isPhoneOrEmail(username)) {
            callBackError(callback, "手机号或邮箱格式不正确");
            return;
        }
        if (!Validators.isValidPassword(password)) {
            callBackError(callback, "密码格式不正确");
            return;
        }
        String channel = ServiceFactory.create($).getPrivacyService().getAppStoreChannel();
        // The auth URL is filled with the fixed "2" and the app-store channel, in that order.
        String url = $.util().str().format(ApiUrls.authUrl, "2", channel);
        HashMap<String, String> body = new HashMap<>();
        body.put("username", username);
        body.put("password", password);
        $.post(url, body, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                if (response.isSuccess()) {
                    // The whole returned model replaces whatever was stored, including any earlier
                    // user or token, and the same instance is handed to the callback.
                    AuthResultModel authResult = response.getData(AuthResultModel.class);
                    saveAuthResult(authResult);
                    callBackSuccessResult(callback, authResult);
                } else {
                    callBackError(callback, response.getMessage());
                }
            }
        });
    }

    /**
     * Only reports whether the server accepts the token. Storage is never read or changed here.
     */
    public void verifyToken(String token, final ResultCallback callback) {
        String url = $.util().str().format(ApiUrls.validTokenUrl, token);
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                if (response.isSuccess()) {
                    callBackSuccess(callback);
                } else {
                    callBackError(callback, response.getMessage());
                }
            }
        });
    }

    @Override
    public void fetchMessages(String page, String catename, final ResultCallback callback) {
        // Goes through authGet, so the request carries the current authentication. A successful
        // result wraps the ResponseApiModel, which is passed on whole to callBackMessage.
        String url = $.util().str().format(ApiUrls.messageListUrl, page, catename);
        authGet(url, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getData(ResponseApiModel.class);
                    callBackMessage(callback, response);
                } else {
                    callBackError(callback, result.getMessage());
                }
            }
        });
    }

    @Override
    public void loadUserInfo(ResultCallback callback) {
        // Runs in three steps: ensureAuthValid yields a valid UserAuthModel, ThirdUserCallback
        // uses its token to request the profile, and UserInfoListener stores the profile and
        // answers this callback.
        ensureAuthValid(new ThirdUserCallback(this, callback));
    }

    @Override
    public void checkAccountExists(String username, final ResultCallback callback) {
        // Uses the same phone-or-email rule as login. Invalid input is rejected locally and no
        // request is sent.
        if (Validators.isPhoneOrEmail(username)) {
            String url = $.util().str().format(ApiUrls.userExistUrl, username, "2");
            $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                    callBackError(callback);
                }

                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                    ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                    if (response.isSuccess()) {
                        JSONObject data = $.util().json().parse(response.getData());
                        try {
                            // An "exist" value of 1 gives true and any other integer gives false.
                            // A missing or non-integer key throws, is swallowed, and falls through
                            // to the error below, the same path a non-success response takes.
                            boolean exists = data.getInt("exist") == 1;
                            callBackSuccessResult(callback, exists);
                            return;
                        } catch (Exception e) {//ignore
                        }
                    }
                    callBackError(callback, response.getMessage());
                }
            });
        } else {
            callBackError(callback, "请输入正确的手机号码或邮箱");
        }
    }

    @Override
    public boolean isLoggedIn() {
        // Only checks that something is stored, not whether the token is still valid;
        // ensureAuthValid does that.
        return ServiceFactory.create($).getPreferenceService().getCurrentAuthResult() != null;
    }

    @Override
    public UserModel getUser() {
        AuthResultModel result = ServiceFactory.create($).getPreferenceService().getCurrentAuthResult();
        if (result != null) {
            return result.getUser();
        }
        return null;
    }

    @Override
    public void logout() {
        clearAuth();
    }

    @Override
    public void register(String username, final String password, String repeatPassword, String nickname, final ResultCallback callback) {

        // An open time of 0 is treated as unset and the current time is used instead, so the
        // register URL always carries a non-zero time.
        long installTime = ServiceFactory.create($).getPreferenceService().getOpenTime();
        if (installTime == 0) {
            installTime = $.util().date().time();
        }
        String url = $.util().str().format(ApiUrls.registerUrl, installTime);

        // The model is filled before validation because username and nickname are checked through
        // it, while password checks use the raw parameters.
        UserResgisterModel model = new UserResgisterModel($);

        model.setNickname(nickname);
        model.setUsername(username);
        model.setPassword(password);

        if (!Validators.isPhoneOrEmail(model.getUsername())) {
            callBackError(callback, "请输入正确的手机号码或者邮箱");
            return;
        }
        if ($.util().str().isBlank(model.getNickname())) {
            callBackError(callback, "请设置昵称");
            return;
        }
        if (!Validators.isValidPassword(password)) {
            callBackError(callback, "密码长度必须大于6位");
            return;
        }
        // Compared only after the format check passes, so a short password is reported as too
        // short even when the two entries also differ.
        if (!password.equals(repeatPassword)) {
            callBackError(callback, "两次输入的密码不一致");
            return;
        }

        $.post(url, model.toBody(), new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                if (response.isSuccess()) {
                    // Success passes the server's message, not an auth model. Nothing is stored,
                    // so the user is not logged in after registering.
                    callBackSuccess(callback, response.getMessage());
                } else {
                    callBackError(callback, response.getMessage());
                }
            }
        });
    }

    @Override
    public AuthResultModel getAuthResult() {
        // Returns null when no one is logged in. Callers such as ThirdUserCallback read it
        // directly.
        return ServiceFactory.create($).getPreferenceService().getCurrentAuthResult();
    }

    // Refreshes the stored auth when it is due, otherwise verifies the token and refreshes only if that fails.
    @Override
    public void ensureAuthValid(final ResultCallback callback) {
        final AuthResultModel authResult = ServiceFactory.create($).getPreferenceService().getCurrentAuthResult();
        if (authResult != null) {
            // An auth already marked due skips verification and goes straight to refresh, saving
            // one round trip.
            if (authResult.isAuthDue()) {
                refreshAuth(authResult.getUserAuth(), callback);
            } else {
                verifyToken(authResult.getUserAuth().getToken(), new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            // Passes the UserAuthModel read before verification. It is still
                            // current because verifyToken never writes storage.
                            callBackSuccessResult(callback, authResult.getUserAuth());
                        } else {
                            refreshAuth(authResult.getUserAuth(), callback);
                        }
                    }
                });
            }
        } else {
            // No stored auth is reported as a warning, not an error, and no request is made.
            callBackWarning(callback, "您还没有登录账号");
        }
    }

    @Override
    public boolean requireLogin() {
        // Besides returning false, the not-logged-in branch opens the login screen on the current
        // BaseActivity and shows a toast, so callers need only stop their own work.
        if (isLoggedIn()) {
            return true;
        } else {
            LoginActivity.open($.getActivity(BaseActivity.class));
            $.toast("您还没有登录账号，请先去登录！");
        }
        return false;
    }

}
