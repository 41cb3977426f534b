/*
 * Holds app configuration flags and two contact strings; the field initializers are the values
 * used for anything not filled in.
 */
package com.valsanor.psedu.model.response;

import com.valsanor.psedu.model.BaseModel;

import m.query.main.MQManager;

/**
 * app配置，没有数据时使用默认值
 */
public class AppConfigModel extends BaseModel {

    boolean review = false;
    /**
     * Unlike the other flags, this one starts true, so a config that leaves it out keeps it
     * enabled.
     */
    boolean yhVipEnable = true;
    boolean showAd = false;
    boolean supportAppStoreReview = false;
    String serviceWechat = "";
    String serviceQQ = "";

    public AppConfigModel() {
    }

    public AppConfigModel(MQManager $) {
        super($);
    }

    public boolean isReview() {
        return review;
    }

    public boolean isYHVipEnable() {
        return yhVipEnable;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public boolean isSupportAppStoreReview() {
        return supportAppStoreReview;
    }

    public String getServiceWechat() {
        // Covers a null that replaces the "" initializer, so callers always get a non-null string.
        return serviceWechat == null ? "" : serviceWechat;
    }

    public String getServiceQQ() {
        return serviceQQ == null ? "" : serviceQQ;
    }
}
