/*
 * Holds one order's id, title, payment time, price, status code and activate_card_account value,
 * read through getters named after the fields, underscores included.
 */
package com.valsanor.psedu.model.response;

/**
 * 订单（金币、VIP、翼狐VIP）
 */
public class OrderModel {

    String orderid;
    String title;
    String payTime;
    double price;
    int status;
    String activate_card_account;

    public String getOrderid() {
        return orderid;
    }

    public String getTitle() {
        return title;
    }

    public String getPayTime() {
        return payTime;
    }

    public double getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getActivate_card_account() {
        return activate_card_account;
    }
}
