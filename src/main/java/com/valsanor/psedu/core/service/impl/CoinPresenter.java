/*
 * Runs the wallet, VIP and order requests and turns their JSON replies into model objects for a
 * ResultCallback. Public listings and order details go out as plain GETs. Actions that change the
 * account or create orders go through the inherited authPost and authGet. On that authenticated
 * path success is checked twice: the outer ApiResult says whether the request went through, and
 * the ResponseApiModel inside carries the server's verdict. List replies are handed to
 * ResponseApiModel.callResultList along with this presenter and the callback. Every order type
 * shares postOrderAction and every account change shares postUserAction; the types differ only in
 * URL and action string.
 */
package com.valsanor.psedu.core.service.impl;

import com.valsanor.psedu.api.ApiUrls;
import com.valsanor.psedu.core.base.AuthHttpClient;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.service.contract.WalletManager;
import com.valsanor.psedu.model.response.CoinChangeModel;
import com.valsanor.psedu.model.response.CoinRechargeTypeModel;
import com.valsanor.psedu.model.response.OrderModel;
import com.valsanor.psedu.model.response.ResponseApiModel;

import java.util.HashMap;
import java.util.List;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class CoinPresenter extends AuthHttpClient implements WalletManager {


    public CoinPresenter(MQManager manager) {
        super(manager);
    }

    @Override
    public void getCoinChanges(final ResultCallback callback) {
        $.get(ApiUrls.coinChangeUrl, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                // callResultList is given the element type, this presenter and the callback, and
                // the success-or-error decision is made there.
                response.callResultList(CoinPresenter.this, CoinChangeModel.class, callback);
            }
        });
    }

    @Override
    public void getOrderDetail(String oid, final ResultCallback callback) {
        // The order id is formatted into the URL. This request does not use the authenticated
        // helpers.
        String url = $.util().str().format(ApiUrls.getOrderUrl, oid);
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                if (response.isSuccess()) {
                    OrderModel orderModel = response.getData(OrderModel.class);
                    callBackSuccessResult(callback, orderModel);
                } else {
                    callBackError(callback, response.getMessage());
                }
            }
        });
    }

    @Override
    public void createVipOrder(String action, final ResultCallback callback) {
        // The caller-chosen action is posted to the VIP order URL. Note that postOrderAction takes
        // action first and URL second, the reverse of postUserAction.
        postOrderAction(action, ApiUrls.createVipOrderUrl, callback);
    }

    @Override
    public void createYHVipOrder(ResultCallback callback) {
        // The only order creator with a fixed action, "YHVIP"; the caller supplies none.
        postOrderAction("YHVIP", ApiUrls.createYHVipOrderUrl, callback);
    }

    @Override
    public void createRechargeOrder(String action, final ResultCallback callback) {
        postOrderAction(action, ApiUrls.createCoinOrderUrl, callback);
    }

    @Override
    public void getZuanshiVipInfo(final ResultCallback callback) {
        $.get(ApiUrls.getZsVipInfoUrl, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                if (response.isSuccess()) {
                    // The reply is parsed as a CoinChangeModel. A rejected reply reports a bare
                    // error without the server's message.
                    CoinChangeModel coinChange = response.getData(CoinChangeModel.class);
                    callBackSuccessResult(callback, coinChange);
                } else {
                    callBackError(callback);
                }
            }
        });
    }

    @Override
    public void changeDownloadCoin(String action, ResultCallback callback) {
        // Passes URL then action, the parameter order postUserAction expects. This and changeVip
        // differ only in URL.
        postUserAction(ApiUrls.changeDownloadCoinUrl, action, callback);
    }

    @Override
    public void changeVip(String action, ResultCallback callback) {
        postUserAction(ApiUrls.changeVipUrl, action, callback);
    }

    @Override
    public void createZuanshiVipOrder(String action, ResultCallback callback) {
        postOrderAction(action, ApiUrls.createZSVipOrderUrl, callback);
    }

    @Override
    public void getRechargeTypes(final ResultCallback callback) {
        $.get(ApiUrls.coinRechargeTypeUrl, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                response.callResultList(CoinPresenter.this, CoinRechargeTypeModel.class, callback);
            }
        });
    }

    @Override
    public void buyPost(String id, final ResultCallback callback) {

        // If no one is logged in, requireLogin opens the login screen and returns false, and this
        // callback is never invoked.
        if (ServiceFactory.create($).getAccountService().requireLogin()) {
            HashMap<String, String> postMap = new HashMap<>();
            postMap.put("post_id", id);

            authPost(ApiUrls.buyUrl, postMap, new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    // An outer failure means the authenticated request did not complete and is
                    // reported without a message. An inner failure carries the server's reason.
                    if (result.isSuccess()) {
                        ResponseApiModel response = result.getData(ResponseApiModel.class);
                        if (response.isSuccess()) {
                            callBackSuccess(callback);
                        } else {
                            callBackError(callback, response.getMessage());
                        }
                    } else {
                        callBackError(callback);
                    }
                }
            });
        }
    }

    @Override
    public void getDownloadCoinChanges(final ResultCallback callback) {
        $.get(ApiUrls.coinConsumeUrl, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                response.callResultList(CoinPresenter.this, CoinChangeModel.class, callback);
            }
        });
    }

    @Override
    public void getYHVipOrders(final ResultCallback callback) {
        // Unlike the other list reads this one uses authGet, and it parses the list itself with
        // getDataList instead of using callResultList.
        authGet(ApiUrls.getYHVipOrdersUrl, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getData(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        List<OrderModel> orders = response.getDataList(OrderModel.class);
                        callBackSuccessResult(callback, orders);
                    } else {
                        callBackError(callback, response.getMessage());
                    }
                } else {
                    callBackError(callback, result.getMessage());
                }
            }
        });
    }

    /**
     * Sends a one-field body with the given action. Success reports the server's message and no
     * data, so callers learn only that the change was accepted.
     */
    void postUserAction(String url, final String action, final ResultCallback callback) {
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("action", action);

        authPost(url, postMap, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getData(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        callBackSuccess(callback, response.getMessage());
                    } else {
                        callBackError(callback, response.getMessage());
                    }
                } else {
                    callBackError(callback, result.getMessage());
                }
            }
        });
    }

    /**
     * Same body and two-level check as postUserAction, but success parses and returns the created
     * OrderModel.
     */
    void postOrderAction(final String action, String url, final ResultCallback callback) {
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("action", action);

        authPost(url, postMap, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getData(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        OrderModel order = response.getData(OrderModel.class);
                        callBackSuccessResult(callback, order);
                    } else {
                        callBackError(callback, response.getMessage());
                    }
                } else {
                    callBackError(callback, result.getMessage());
                }
            }
        });
    }
}
