/*
 * Mixes asynchronous calls that answer through ResultCallback, such as login, register and
 * loadUserInfo, with synchronous getters for held state such as getUser and getAuthResult.
 * CoinChangeActivity relies on this split: it shows getUser() at once, then reads it again after
 * loadUserInfo answers, and it treats a null user as zero gold.
 */
package com.valsanor.psedu.core.service.contract;

import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.model.response.AuthResultModel;
import com.valsanor.psedu.model.response.UserModel;

/**
 * 账号、登录和令牌
 */
public interface UserAuthManager {

    void login(String username, String password, ResultCallback callback);

    void fetchMessages(String page, String catename, ResultCallback callback);

    void loadUserInfo(ResultCallback callback);

    void checkAccountExists(String username, ResultCallback callback);

    boolean isLoggedIn();

    UserModel getUser();

    void logout();

    void register(String username, String password, String repeatPassword, String nickname, ResultCallback callback);

    AuthResultModel getAuthResult();

    void ensureAuthValid(ResultCallback callback);

    boolean requireLogin();
}
