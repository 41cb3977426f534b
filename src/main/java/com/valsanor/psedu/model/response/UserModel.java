/*
 * Read-only user profile; id, VIP flags, VIP time and gold have getters, username and nickname
 * none.
 */
package com.valsanor.psedu.model.response;

/**
 * 用户信息
 */
public class UserModel {

    int id;
    String username;
    String nickname;
    boolean vip;
    boolean foreverVip;
    String vipTime;
    int gold;

    public int getId() {
        return id;
    }

    /**
     * Reports only the vip flag; foreverVip is separate.
     */
    public boolean isVip() {
        return vip;
    }

    public boolean isForeverVip() {
        return foreverVip;
    }

    public String getVipTime() {
        return vipTime;
    }

    public int getGold() {
        return gold;
    }
}
