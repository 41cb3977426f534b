/*
 * Wallet, order and VIP calls, all asynchronous and answering through a ResultCallback; several
 * take an action string that the caller supplies. CoinChangeActivity uses getCoinChanges and
 * getDownloadCoinChanges, and CoinOrderActivity uses getOrderDetail with the order id it was
 * opened with.
 */
package com.valsanor.psedu.core.service.contract;

import com.valsanor.psedu.core.result.callback.ResultCallback;

/**
 * 钱包、订单和VIP
 */
public interface WalletManager {

    void getCoinChanges(ResultCallback callback);

    void getOrderDetail(String oid, ResultCallback callback);

    void createVipOrder(String action, ResultCallback callback);

    void createYHVipOrder(ResultCallback callback);

    void createRechargeOrder(String action, ResultCallback callback);

    void getZuanshiVipInfo(ResultCallback callback);

    void changeDownloadCoin(String action, ResultCallback callback);

    void changeVip(String action, ResultCallback callback);

    void createZuanshiVipOrder(String action, ResultCallback callback);

    void getRechargeTypes(ResultCallback callback);

    void buyPost(String id, ResultCallback callback);

    void getDownloadCoinChanges(ResultCallback callback);

    void getYHVipOrders(ResultCallback callback);
}
