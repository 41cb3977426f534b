/*
 * Carries only a price, kept as a string, with one getter.
 */
package com.valsanor.psedu.yihuvip.model;

/**
 * 激活卡类型
 */
public class ActivateCardTypeModel {

    String price;

    public String getPrice() {
        return price;
    }
}
