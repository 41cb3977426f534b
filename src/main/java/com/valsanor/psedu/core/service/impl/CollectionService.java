/*
 * Manages the user's article collection, choosing where to keep it from the app config held by the
 * privacy service. When that config exists and isReview is false, adds and removes go to the
 * server through authPost once requireLogin succeeds. When the config is null or in review mode,
 * they use the local realm CollectionModel store instead. Listing always queries the server
 * through authGet. Results reach the caller through callBackSuccess, callBackSuccessResult or
 * callBackError.
 */
package com.valsanor.psedu.core.service.impl;

import com.valsanor.psedu.api.ApiUrls;
import com.valsanor.psedu.core.base.AuthHttpClient;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.service.contract.CollectionApi;
import com.valsanor.psedu.model.response.AppConfigModel;
import com.valsanor.psedu.model.response.ArticleModel;
import com.valsanor.psedu.model.response.CollectionModel;
import com.valsanor.psedu.model.response.ResponseApiModel;

import java.util.HashMap;

import m.query.main.MQManager;

public class CollectionService extends AuthHttpClient implements CollectionApi {

    public CollectionService(MQManager manager) {
        super(manager);
    }

    /**
     * 获取收藏列表
     */
    @Override
    public void getCollections(int page, int per_page, final ResultCallback callback) {
        String url = $.util().str().format(ApiUrls.getCollectionUrl, page, per_page);
        // A failed authenticated request reports its own message; a server reply marked
        // unsuccessful reports the server message.
        authGet(url, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                if (apiResult.isSuccess()) {
                    ResponseApiModel responseApiModel = apiResult.getData(ResponseApiModel.class);
                    if (responseApiModel.isSuccess()) {
                        // Each entry is parsed as the response CollectionModel, not the realm
                        // class of the same name.
                        callBackSuccessResult(callback, responseApiModel.getDataList(CollectionModel.class));
                    } else
                        callBackError(callback, responseApiModel.getMessage());
                } else
                    callBackError(callback, apiResult.getMessage());
            }
        });
    }

    /**
     * 取消收藏
     *
     * @param article_id 文章ID
     */
    @Override
    public void removeCollection(String article_id, final ResultCallback callback) {
        AppConfigModel config = ServiceFactory.create($).getPrivacyService().getAppConfig();
        // A null config takes the local branch, the same as review mode.
        if (config != null && !config.isReview())  {
            if (ServiceFactory.create($).getAccountService().requireLogin()) {
                HashMap<String, String> params = new HashMap<>();
                // The article id is sent under the key post_id.
                params.put("post_id", article_id);

                authPost(ApiUrls.removeCollectionUrl, params, new ResultCallback() {
                    @Override
                    public void onResult(ApiResult apiResult) {
                        if (apiResult.isSuccess()) {
                            ResponseApiModel responseApiModel = apiResult.getData(ResponseApiModel.class);
                            if (responseApiModel.isSuccess()) {
                                callBackSuccess(callback, responseApiModel.getMessage());
                            } else
                                callBackError(callback, responseApiModel.getMessage());
                        } else
                            callBackError(callback, apiResult.getMessage());
                    }
                });
            } else {
                // requireLogin returned false, so the error carries an empty message.
                callBackError(callback, "");
            }
        } else {
            // 本地删除
            com.valsanor.psedu.model.realm.CollectionModel.remove(article_id);
            callBackSuccess(callback, "已从收藏夹删除");
        }
    }

    /**
     * 添加收藏
     */
    @Override
    public void addCollection(ArticleModel articleModel, final ResultCallback callback) {
        final AppConfigModel appConfigModel = ServiceFactory.create($).getPrivacyService().getAppConfig();
        // 审核模式直接本地收藏
        if (appConfigModel != null && !appConfigModel.isReview()) {
            // Remote adds pass only the article id; the rest of articleModel is used only for
            // local storage.
            addRemoteCollection(articleModel.getId(), callback);
        } else {
            // 本地不重复收藏
            if (com.valsanor.psedu.model.realm.CollectionModel.get(articleModel.getId()) == null) {
                com.valsanor.psedu.model.realm.CollectionModel localCollectionModel = articleModel.toCollectionModel();
                com.valsanor.psedu.model.realm.CollectionModel.add(localCollectionModel);
                callBackSuccess(callback, "收藏成功，是时候学习心的技术了~");
            } else
                callBackError(callback, "无法重复收藏！");
        }
    }

    /**
     * Being public, it can be called directly, which skips the review-mode check in addCollection
     * and goes to the server whenever the user is logged in.
     */
    public void addRemoteCollection(String article_id, final ResultCallback callback) {
        // When requireLogin returns false nothing is sent and the callback gets an error with an
        // empty message.
        if (ServiceFactory.create($).getAccountService().requireLogin()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("post_id", article_id);

            authPost(ApiUrls.addCollectionUrl, params, new ResultCallback() {
                @Override
                public void onResult(ApiResult apiResult) {
                    if (apiResult.isSuccess()) {
                        ResponseApiModel responseApiModel = apiResult.getData(ResponseApiModel.class);
                        if (responseApiModel.isSuccess()) {
                            callBackSuccess(callback, responseApiModel.getMessage());
                        } else
                            callBackError(callback, responseApiModel.getMessage());
                    } else
                        callBackError(callback, apiResult.getMessage());
                }
            });
        } else {
            callBackError(callback, "");
        }
    }
}
