/*
 * Fetches a paged list of resource orders and the detail of a single resource, handing parsed
 * models to a ResultCallback. Each request unwraps a ResponseApiModel. A failed transport or an
 * unsuccessful API body is routed to callBackError with that layer's message. Resource detail goes
 * through the authenticated client when the account service reports a login, and through a plain
 * GET of the public URL otherwise. Nothing here reads or writes stored responses, so each call
 * answers at most once.
 */
package com.valsanor.psedu.core.service.impl;

import com.valsanor.psedu.api.ApiUrls;
import com.valsanor.psedu.core.base.AuthHttpClient;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.service.contract.ResourceService;
import com.valsanor.psedu.core.service.contract.UserAuthManager;
import com.valsanor.psedu.core.session.PrivacyContract;
import com.valsanor.psedu.model.response.ResourceModel;
import com.valsanor.psedu.model.response.ResourceOrderModel;
import com.valsanor.psedu.model.response.ResponseApiModel;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class ResourcePresenter extends AuthHttpClient
        implements ResourceService {

    public ResourcePresenter(MQManager manager) {
        super(manager);
    }

    @Override
    public void loadResourceOrders(int page, int limit, final ResultCallback callback) {
        // Page and limit are formatted into the order URL unchecked, and the request always goes
        // through the authenticated client.
        authGet($.util().str().format(ApiUrls.orderResourceUrl, page, limit), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {

                if (result.isSuccess()) {

                    ResponseApiModel model = result
                            .getData(ResponseApiModel.class);

                    // A successful transport can still carry an unsuccessful API body; that case
                    // reports the body's message instead of data.
                    if (model.isSuccess()) {

                        callBackSuccessResult(
                                callback,
                                model.getDataList(ResourceOrderModel.class)
                        );

                    } else {
                        callBackError(callback, model.getMessage());
                    }
                } else {
                    callBackError(callback, result.getMessage());
                }
            }
        });
    }

    @Override
    public void loadResource(String resourceKey, final ResultCallback callback) {

        PrivacyContract privacy = ServiceFactory.create($).getPrivacyService();

        // The public URL is built on every call but used only on the anonymous path.
        final String url = $.util().str().format(ApiUrls.articleDetailUrl,
                resourceKey,
                $.appVersion(),
                privacy.getAppStoreChannel()
        );

        UserAuthManager session = ServiceFactory.create($).getAccountService();

        // Logged-in callers instead get the authenticated detail URL, built from the same key,
        // version and channel.
        if (session.isLoggedIn()) {
            authGet(
                    $.util().str().format(ApiUrls.articleDetailAuthUrl,
                            resourceKey,
                            $.appVersion(),
                            privacy.getAppStoreChannel()
                    ), new ResultCallback() {
                        @Override
                        public void onResult(ApiResult result) {
                            if (result.isSuccess()) {

                                ResponseApiModel model = result
                                        .getData(ResponseApiModel.class);

                                if (model.isSuccess()) {

                                    callBackSuccessResult(
                                            callback,
                                            model.getData(ResourceModel.class)
                                    );

                                } else {
                                    callBackError(callback, model.getMessage());
                                }
                            } else {
                                callBackError(callback, result.getMessage());
                            }
                        }
                    }
            );
        } else {
            // This listener receives the raw body rather than an ApiResult, so it parses the body
            // here; failure calls callBackError with no message argument.
            $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                    ResponseApiModel model = ResponseApiModel
                            .create($, result.getResult());
                    if (model.isSuccess()) {
                        callBackSuccessResult(callback, model.getData(ResourceModel.class));
                    } else {
                        callBackError(callback, model.getMessage());
                    }
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                    callBackError(callback);
                }
            });
        }
    }
}
