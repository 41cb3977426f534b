/*
 * Read-only pair of a token and its expiry, both exposed unchanged through getters.
 */
package com.valsanor.psedu.model.response;

/**
 * 用户令牌，expire 为过期时间（秒）
 */
public class UserAuthModel {

    String token;
    long expire;

    public String getToken() {
        return token;
    }

    public long getExpire() {
        return expire;
    }
}
