package com.valsanor.psedu.core.service.contract;

import com.valsanor.psedu.core.result.callback.ResultCallback;

/**
 * 钱包、订单和VIP
 */
public interface WalletManager {

    void getCoinChanges(ResultCallback callback);

    void getOrderDetail(String oid, ResultCallback callback);

    void createOrder(String action, ResultCallback callback);

    void buyVip(ResultCallback callback);

    void createRechargeOrder(String action, ResultCallback callback);

    void getCoinChange(ResultCallback callback);

    void submitCoinTask(String action, ResultCallback callback);

    void submitCoinAction(String action, ResultCallback callback);

    void createCoinOrder(String action, ResultCallback callback);

    void getRechargeTypes(ResultCallback callback);

    void likePost(String id, ResultCallback callback);

    void getCoinRecords(ResultCallback callback);

    void getOrderList(ResultCallback callback);
}
