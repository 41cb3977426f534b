/*
 * Pairs the token with the user record from a login and reports whether the token must be
 * refreshed.
 */
package com.valsanor.psedu.model.response;

import com.valsanor.psedu.model.BaseModel;

/**
 * 登录结果
 */
public class AuthResultModel extends BaseModel {

    UserAuthModel userAuth;
    UserModel user;
    String thirdType = "";

    public UserAuthModel getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(UserAuthModel userAuth) {
        this.userAuth = userAuth;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getThirdType() {
        return thirdType == null ? "" : thirdType;
    }

    /**
     * token 已过期，需要刷新
     */
    public boolean isAuthDue() {
        // The millisecond clock is divided by 1000 to compare in seconds. Example: expire 1000
        // with a clock of 1000500 ms gives 1000 <= 1000, so the token is due; a missing userAuth
        // or an expire of 0 also counts as due.
        return userAuth == null || userAuth.getExpire() <= System.currentTimeMillis() / 1000;
    }
}
