/*
 * Three calls with no arguments and no callbacks; ServiceCustomerActivity invokes two of them on
 * button clicks.
 */
package com.valsanor.psedu.core.service.contract;

/**
 * 联系客服
 */
public interface ServiceContactApi {

    void contactWechat();

    void contactQq();

    void openCustomerService();
}
