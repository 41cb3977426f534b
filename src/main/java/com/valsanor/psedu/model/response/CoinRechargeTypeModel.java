/*
 * Holds one way to recharge coins: a coin amount, name, image and an action string that getAction
 * never returns as null.
 */
package com.valsanor.psedu.model.response;

/**
 * 金币充值类型
 */
public class CoinRechargeTypeModel {

    int coin;
    String name;
    String image;
    String action = "";

    public int getCoin() {
        return coin;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getAction() {
        return action == null ? "" : action;
    }
}
