/*
 * Fetches article categories, lists and details over HTTP and hands each outcome to a
 * ResultCallback instead of returning it. Each method except logVisit formats an ApiUrls template
 * into a URL and sends it with $.get or, for logged-in detail requests, authGet. The reply is
 * parsed into a ResponseApiModel, and either its list or single payload goes to
 * callBackSuccessResult or its message goes to callBackError. Recommended articles, the first home
 * page and article details first look up a string stored by $.prop under the request URL. If that
 * string parses as a success, it is reported before the request goes out, so those callbacks can
 * run twice. logVisit sends a request and ignores its outcome.
 */
package com.valsanor.psedu.core.service.impl;

import com.valsanor.psedu.api.ApiUrls;
import com.valsanor.psedu.core.base.AuthHttpClient;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.service.contract.ArticleApi;
import com.valsanor.psedu.core.session.PrivacyContract;
import com.valsanor.psedu.model.response.ArticleModel;
import com.valsanor.psedu.model.response.CategoryModel;
import com.valsanor.psedu.model.response.ResponseApiModel;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class ArticleService extends AuthHttpClient implements ArticleApi {

    public ArticleService(MQManager manager) {
        super(manager);
    }

    /**
     * 获取文章分类列表
     */
    @Override
    public void getCategoryList(int parent_id, final ResultCallback callback) {
        String url = $.util().str().format(ApiUrls.categoryListUrl, parent_id);
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                // A failed request reports an error without a message; a reply the server marks
                // unsuccessful passes its own message instead.
                callBackError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel responseApiModel = ResponseApiModel.create($, result.getResult());
                if (responseApiModel.isSuccess())
                    callBackSuccessResult(callback, responseApiModel.getDataList(CategoryModel.class));
                else
                    callBackError(callback, responseApiModel.getMessage());
            }
        });
    }

    @Override
    public void getRecommendArticles(String cates, int type, final ResultCallback callback) {
        // The formatted URL doubles as the storage key, so each type and cates pair keeps its own
        // stored reply.
        final String url = $.util().str().format(ApiUrls.appHomeRecommendUrl, type, cates);

        // 获取文章缓存数据
        String data = $.prop(url, String.class);
        // The stored reply is reported before the request starts, so the callback may receive a
        // stored success and then either a fresh success or an error.
        if ($.util().str().isNotBlank(data)) {
            ResponseApiModel responseApiModel = ResponseApiModel.create($, data);
            if (responseApiModel.isSuccess()) {
                callBackSuccessResult(callback, responseApiModel.getDataList(ArticleModel.class));
            }
        }

        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel responseApiModel = ResponseApiModel.create($, result.getResult());
                if (responseApiModel.isSuccess()) {
                    // Only replies that parse as successful are stored, so an error reply never
                    // replaces the last good list.
                    $.prop(url, result.getResult());
                    callBackSuccessResult(callback, responseApiModel.getDataList(ArticleModel.class));
                } else
                    callBackError(callback, responseApiModel.getMessage());
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(callback);
            }
        });
    }

    /**
     * 获取首页文章列表
     */
    @Override
    public void getHomeArticles(String cates, final int page, int pageSize, final ResultCallback callback) {
        final String url = $.util().str().format(ApiUrls.appHomeListUrl, page, pageSize, cates);
        // Only page 1 reads or writes the stored reply; page 2 and later always wait for the
        // network.
        if (page == 1) {
            // 使用缓存数据
            String data = $.prop(url, String.class);
            if ($.util().str().isNotBlank(data)) {
                ResponseApiModel responseApiModel = ResponseApiModel.create($, data);
                if (responseApiModel.isSuccess()) {
                    callBackSuccessResult(callback, responseApiModel.getDataList(ArticleModel.class));
                }
            }
        }

        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel responseApiModel = ResponseApiModel.create($, result.getResult());
                if (responseApiModel.isSuccess()) {
                    // 缓存结果
                    if (page == 1)
                        $.prop(url, result.getResult());

                    callBackSuccessResult(callback, responseApiModel.getDataList(ArticleModel.class));
                } else
                    callBackError(callback, responseApiModel.getMessage());
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(callback);
            }
        });
    }

    /**
     * 获取文章详情
     */
    @Override
    public void getArticleDetail(String id, final boolean useCache, final ResultCallback callback) {
        final PrivacyContract privacyService = ServiceFactory.create($).getPrivacyService();
        // The app version and store channel are part of the URL, so a new app version never finds
        // a reply stored under the old key.
        final String url = $.util().str().format(ApiUrls.articleDetailUrl, id, $.appVersion(), privacyService.getAppStoreChannel());

        /**
         * 当前用户已登录
         */
        if (ServiceFactory.create($).getAccountService().isLoggedIn()) {
            final String authUrl = $.util().str().format(ApiUrls.articleDetailAuthUrl, id, $.appVersion(), privacyService.getAppStoreChannel());
            // With useCache false the stored detail is skipped and only the request result is
            // reported.
            if (useCache) {
                // 获取文章缓存数据
                String data = $.prop(authUrl, String.class);
                if ($.util().str().isNotBlank(data)) {
                    ResponseApiModel responseApiModel = ResponseApiModel.create($, data);
                    if (responseApiModel.isSuccess()) {
                        callBackSuccessResult(callback, responseApiModel.getData(ArticleModel.class));
                    }
                }
            }

            authGet(authUrl, true, new ResultCallback() {
                @Override
                public void onResult(ApiResult apiResult) {
                    if (apiResult.isSuccess()) {
                        // A successful ApiResult from authGet is expected to carry a
                        // ResponseApiModel; the cast is unchecked.
                        ResponseApiModel responseApiModel = apiResult.getData(ResponseApiModel.class);
                        if (responseApiModel.isSuccess()) {
                            callBackSuccessResult(callback, responseApiModel.getData(ArticleModel.class));
                        } else
                            callBackError(callback, responseApiModel.getMessage());
                    } else {
                        // A failed authenticated request reports the message from authGet's own
                        // result rather than a server payload message.
                        callBackError(callback, apiResult.getMessage());
                    }
                }
            });
        } else {
            if (useCache) {
                // 获取文章缓存数据
                String data = $.prop(url, String.class);
                if ($.util().str().isNotBlank(data)) {
                    ResponseApiModel responseApiModel = ResponseApiModel.create($, data);
                    if (responseApiModel.isSuccess()) {
                        callBackSuccessResult(callback, responseApiModel.getData(ArticleModel.class));
                    }
                }
            }

            // Guest requests go through the plain $.get and store the raw reply under url on
            // success, the same way getRecommendArticles does.
            $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                    ResponseApiModel responseApiModel = ResponseApiModel.create($, result.getResult());
                    if (responseApiModel.isSuccess()) {
                        $.prop(url, result.getResult());
                        // getData yields one ArticleModel here, unlike the list methods that use
                        // getDataList.
                        callBackSuccessResult(callback, responseApiModel.getData(ArticleModel.class));
                    } else
                        callBackError(callback, responseApiModel.getMessage());
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                    callBackError(callback);
                }
            });
        }
    }

    /**
     * 获取文章列表数据
     */
    @Override
    public void getArticleList(String cates, int type, int page, int per_page, final ResultCallback callback) {
        // No stored copy is read or written here, so every page comes straight from the network.
        String url = $.util().str().format(ApiUrls.articleListUrl, type, page, per_page, cates);

        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel responseApiModel = ResponseApiModel.create($, result.getResult());
                if (responseApiModel.isSuccess()) {
                    callBackSuccessResult(callback, responseApiModel.getDataList(ArticleModel.class));
                } else
                    callBackError(callback, responseApiModel.getMessage());
            }
        });
    }

    /**
     * 文章浏览记录
     */
    @Override
    public void logVisit(String article_id) {
        String url = $.util().str().format(ApiUrls.articleHitUrl, article_id);
        // Both listener methods are empty, so the visit is sent without any report of success or
        // failure.
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {

            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {

            }
        });
    }

}
