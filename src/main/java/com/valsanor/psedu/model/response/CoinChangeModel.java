/*
 * Holds one coin exchange item: name, coin amount, description, image, an action string and two
 * costs, read through plain getters.
 */
package com.valsanor.psedu.model.response;

/**
 * 金币兑换项（VIP、下载币）
 */
public class CoinChangeModel {

    int id;
    String name;
    int coin;
    String description;
    String image;
    String action = "";
    int cost;
    int old_cost;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCoin() {
        return coin;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getAction() {
        // Never returns null: the "" initializer and this check both cover a missing value.
        return action == null ? "" : action;
    }

    public int getCost() {
        return cost;
    }

    public int getOld_cost() {
        return old_cost;
    }
}
