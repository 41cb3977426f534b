/*
 * Loads a lesson's detail and reports it through a ResultCallback, using the authenticated client
 * when the account service reports a login and a plain GET otherwise. Both paths build the URL
 * from the lesson key, app version and store channel. They may first deliver a stored response for
 * that URL, then deliver the network result, so the callback can fire twice. The boolean passed
 * with each result is true for the stored copy; for the network copy it is the negation of whether
 * a stored copy went out.
 */
package com.valsanor.psedu.core.service.impl;

import com.valsanor.psedu.api.ApiUrls;
import com.valsanor.psedu.core.base.AuthHttpClient;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.service.contract.LessonService;
import com.valsanor.psedu.core.service.contract.UserAuthManager;
import com.valsanor.psedu.core.session.PrivacyContract;
import com.valsanor.psedu.model.response.LessonModel;
import com.valsanor.psedu.model.response.ResponseApiModel;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class LessonPresenter extends AuthHttpClient
        implements LessonService {

    /**
     * Initialised once per presenter, after the superclass constructor has run, and shared by
     * every loadLesson call; the login state itself is read fresh on each call.
     */
    UserAuthManager session = ServiceFactory.create($).getAccountService();

    public LessonPresenter(MQManager manager) {
        super(manager);
    }

    @Override
    public void loadLesson(String lessonKey,
                           final boolean useCache,
                           final ResultCallback callback) {
        // Fetched on every call; only its store channel is used, as the last URL argument.
        PrivacyContract privacy = ServiceFactory.create($).getPrivacyService();

        if (session.isLoggedIn()) {

            // Logged-in requests use the authenticated detail URL, so any stored entry read below
            // is keyed apart from the anonymous one.
            final String url = $.util().str().format(
                    ApiUrls.lessonDetailAuthUrl,
                    lessonKey,
                    $.appVersion(),
                    privacy.getAppStoreChannel()
            );

            // Becomes true only when a stored response exists and parses as successful; a blank or
            // unsuccessful entry leaves it false, so the network result is sent with true.
            boolean cached = false;

            // A cached response is delivered first; the network result follows.
            if (useCache) {
                String cachedData = $.prop(url, String.class);

                if ($.util().str().isNotBlank(cachedData)) {

                    ResponseApiModel model = ResponseApiModel.create($, cachedData);

                    if (model.isSuccess()) {

                        // Example: with useCache set and a good stored copy, the caller first gets
                        // (lesson, true) here and later (lesson, false) from the request below.
                        callBackSuccessResult(callback, model.getData(LessonModel.class), true);

                        cached = true;
                    }
                }
            }

            // Copied into an effectively final local so the anonymous callback can read it.
            final boolean hasCache = cached;

            authGet(url, true, new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {

                    // A transport failure and an unsuccessful API body each go to callBackError,
                    // with the message from their own layer.
                    if (result.isSuccess()) {
                        ResponseApiModel model = result.getData(ResponseApiModel.class);
                        if (model.isSuccess()) {

                            callBackSuccessResult(callback, model.getData(LessonModel.class),
                                    !hasCache);

                        } else {
                            callBackError(callback, model.getMessage());
                        }
                    } else {
                        callBackError(callback, result.getMessage());
                    }
                }
            });
        } else {

            // Without a login, the stored entry is read whatever useCache says.
            final String url = $.util().str()
                    .format(ApiUrls.lessonDetailUrl,
                            lessonKey,
                            $.appVersion(),
                            privacy.getAppStoreChannel()
                    );

            String cachedData = $.prop(url, String.class);

            boolean cached = false;

            if ($.util().str().isNotBlank(cachedData)) {
                ResponseApiModel model = ResponseApiModel.create($, cachedData);

                if (model.isSuccess()) {
                    callBackSuccessResult(callback, model.getData(LessonModel.class), true);
                    cached = true;
                }
            }

            // As in the logged-in path, the network result passes false when a cached result was
            // already delivered.
            final boolean hasCache = cached;

            // The listener receives the raw body, so it parses the body itself; failure calls
            // callBackError with no message argument.
            $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult result) {

                    ResponseApiModel model = ResponseApiModel
                            .create($, result.getResult());

                    if (model.isSuccess()) {

                        // The raw body is stored under the URL only after it parses as successful,
                        // so a later call can serve it before its own request returns.
                        $.prop(url, result.getResult());

                        callBackSuccessResult(callback, model.getData(LessonModel.class),
                                !hasCache);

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
