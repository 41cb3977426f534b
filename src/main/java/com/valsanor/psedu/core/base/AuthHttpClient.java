/*
 * Sends HTTP requests that need a login token. authRequest first asks the account service from
 * ServiceFactory to ensure authentication, handing it an AuthCallback that holds the whole
 * request. When that check succeeds, AuthCallback takes the token from the UserAuthModel,
 * substitutes it for {TOKEN} in the URL and sends the request through the shared MQManager $.
 * TokenRequestListener then turns the HTTP outcome into an ApiResult for the caller. The authGet
 * and authPost overloads only fill in defaults for authRequest, and every outcome reaches the
 * caller through the null-tolerant callBack helpers.
 */
package com.valsanor.psedu.core.base;

import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.model.response.ResponseApiModel;
import com.valsanor.psedu.model.response.UserAuthModel;

import java.util.HashMap;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class AuthHttpClient {

    /**
     * Shared manager used for the auth check, the HTTP calls and the response cache. The
     * constructor that takes a manager sets it; the no-arg constructor leaves it null.
     */
    public MQManager $;


    /**
     * Captures one pending request so it can be sent once a valid token is known; params and body
     * are kept as raw HashMaps.
     */
    static class AuthCallback implements  ResultCallback{

        final AuthHttpClient client;
        final String url;
        final boolean cache;
        final ResultCallback callback;
        final MQHttpRequestManager.MQHttpRequestMethod method;
        final HashMap params;
        final HashMap body;

        AuthCallback(AuthHttpClient client, String url, boolean cache, ResultCallback callback, MQHttpRequestManager.MQHttpRequestMethod method, HashMap params, HashMap body){
            this.client = client;
            this.url = url;
            this.cache = cache;
            this.callback = callback;
            this.method = method;
            this.params = params;
            this.body = body;
        }

        @Override
        public void onResult(ApiResult result) {
            // If authentication fails, the caller gets the auth result's message and no HTTP call
            // is made.
            if(result.isSuccess()){
                // A successful auth result is read as a UserAuthModel, and its token replaces
                // every {TOKEN} in the URL; a template without that placeholder is sent unchanged.
                UserAuthModel userAuthModel = result.getData(UserAuthModel.class);
                String token = userAuthModel.getToken();

                // 用有效 token 替换 URL 中的 {TOKEN} 后发起请求
                String apiUrl = url.replace("{TOKEN}" ,token);

                // One listener per attempt, sharing this callback's URL, cache flag and caller
                // callback.
                TokenRequestListener listener = new TokenRequestListener(this);

                // Only GET, POST and PUT are sent, and GET passes params alone, dropping body. For
                // any other method nothing is sent and the caller's callback is not invoked.
                if(method == MQHttpRequestManager.MQHttpRequestMethod.GET){
                    client.$.get(apiUrl, params, listener);
                }

                if(method == MQHttpRequestManager.MQHttpRequestMethod.POST){
                    client.$.post(apiUrl, params, body, listener);
                }

                if(method == MQHttpRequestManager.MQHttpRequestMethod.PUT){
                    client.$.put(apiUrl, params, body, listener);
                }

            }else {
                client.callBackError(callback, result.getMessage());
            }
        }

        /**
         * Static nested class, so it reaches the client, caller callback, URL and cache flag only
         * through authCallback.
         */
        static class TokenRequestListener implements MQHttpRequestManager.MQHttpRequestListener{

            final AuthCallback authCallback;
            TokenRequestListener(AuthCallback authCallback){

               this.authCallback = authCallback;
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                // A transport failure gives the caller an empty ApiResult; the MQHttpResult detail
                // is not passed on.
                authCallback.client.callBackError(authCallback.callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel responseApiModel = ResponseApiModel.create(authCallback.client.$, result.getResult());
                // 成功时以原始 URL 为键缓存响应
                if(authCallback.cache && responseApiModel.isSuccess()){
                    // Keyed by the template URL that still holds {TOKEN}, not by the URL actually
                    // sent, so the entry does not depend on which token was used; unsuccessful
                    // responses are never cached.
                    authCallback.client.$.prop(authCallback.url, result.getResult());
                }
                // Reported through the success path even when the parsed model is not a success,
                // so callers read the model's own status.
                authCallback.client.callBackSuccessResult(authCallback.callback, responseApiModel);
            }
        }
    }

    public AuthHttpClient(MQManager manager){
        this.$ = manager;
        // Runs after $ is assigned, so overrides can use it; because it runs inside the
        // constructor, it runs before any subclass field initializers.
        this.onInitManager();
    }

    protected void onInitManager(){}

    /**
     * Leaves $ null and skips onInitManager, so $ must be assigned before authRequest, which
     * passes it to ServiceFactory.
     */
    public AuthHttpClient(){

    }

    /**
     * Convenience overloads: anything not given defaults to null params, null body and no caching.
     */
    public void authGet(String url, ResultCallback resultCallback){
        this.authRequest(url, MQHttpRequestManager.MQHttpRequestMethod.GET, null, null, false, resultCallback);
    }

    public void authGet(String url, HashMap<String, String> params, ResultCallback resultCallback){
        this.authRequest(url, MQHttpRequestManager.MQHttpRequestMethod.GET, params, null, false, resultCallback);
    }

    public void authGet(String url, boolean cache, ResultCallback resultCallback){
        this.authRequest(url, MQHttpRequestManager.MQHttpRequestMethod.GET, null, null, cache, resultCallback);
    }

    public void authGet(String url, boolean cache, HashMap<String, String> params, ResultCallback resultCallback){
        this.authRequest(url, MQHttpRequestManager.MQHttpRequestMethod.GET, params, null, cache, resultCallback);
    }

    /**
     * Sends a form body with no query params; the four-argument overload sends both.
     */
    public void authPost(String url, HashMap<String, String> body, ResultCallback resultCallback){
        this.authRequest(url, MQHttpRequestManager.MQHttpRequestMethod.POST, null, body, false, resultCallback);
    }

    public void authPost(String url, HashMap<String, String> params, HashMap<String, String> formParams, ResultCallback resultCallback){
        this.authRequest(url, MQHttpRequestManager.MQHttpRequestMethod.POST, params, formParams, false, resultCallback);
    }

    public void authRequest(String url, MQHttpRequestManager.MQHttpRequestMethod method, HashMap<String, String> params, HashMap<String, String> body, boolean cache, ResultCallback resultCallback){
        // Builds a new ServiceFactory and account service on every call, and the request itself is
        // only sent from AuthCallback after ensureAuthValid reports back.
        ServiceFactory.create($).getAccountService().ensureAuthValid(new AuthCallback(this, url, cache, resultCallback, method, params, body));
    }


    /**
     * Every helper below funnels through here, and a null callback is ignored, so callers that
     * need no result may pass null.
     */
    public void callBack(ResultCallback resultCallback, ApiResult apiResult){
        if(resultCallback!=null) {
            resultCallback.onResult(apiResult);
        }
    }

    public void callBackError(ResultCallback resultCallback, String message){
        this.callBack(resultCallback, ApiResult.createWithMessage(message));
    }

    public void callBackError(ResultCallback resultCallback){
        this.callBack(resultCallback, ApiResult.createEmpty());
    }

    public void callBackErrorResult(ResultCallback resultCallback, Object data){
        this.callBack(resultCallback, ApiResult.createWithData(data));
    }

    public void callBackSuccess(ResultCallback resultCallback){
        this.callBack(resultCallback, ApiResult.createSuccess());
    }

    public void callBackSuccessResult(ResultCallback resultCallback, Object data){
        this.callBack(resultCallback, ApiResult.createSuccessWithData(data));
    }

    public void callBackSuccessResult(ResultCallback resultCallback, Object data, boolean firstLoad){
        this.callBack(resultCallback, ApiResult.createSuccessWithFirstLoad(data, firstLoad));
    }

    public void callBackWarningResult(ResultCallback resultCallback, Object value){
        this.callBack(resultCallback, ApiResult.createErrorWithData(value));
    }


    public void callBackWarning(ResultCallback resultCallback, String message){
        this.callBack(resultCallback, ApiResult.createErrorWithMessage(message));
    }

    public void callBackWarning(ResultCallback resultCallback){
        this.callBack(resultCallback, ApiResult.createError());
    }

    public void callBackSuccess(ResultCallback resultCallback, String message){
        this.callBack(resultCallback, ApiResult.createSuccessWithMessage(message));
    }

    public void callBackMessage(ResultCallback resultCallback, ResponseApiModel apiModel){
        // Carries the model's message and code with no data.
        this.callBack(resultCallback, ApiResult.create(null, apiModel.getMessage(), apiModel.getCode()));
    }
}
