/*
 * Loads home-page slides and filters each delivered list against the app config before handing it
 * to the callback. A successful stored response for the slide URL is filtered and delivered first,
 * then the network result follows. With a usable stored copy, the callback can therefore fire
 * twice.
 */
package com.valsanor.psedu.core.service.impl;

import com.valsanor.psedu.api.ApiUrls;
import com.valsanor.psedu.core.base.AuthHttpClient;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.service.contract.SliderService;
import com.valsanor.psedu.model.response.AppConfigModel;
import com.valsanor.psedu.model.response.ResponseApiModel;
import com.valsanor.psedu.model.response.SliderModel;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class SliderPresenter extends AuthHttpClient
    implements SliderService {

    public SliderPresenter(MQManager manager) {
        super(manager);
    }

    // Hides review-sensitive slides depending on the app config.
    void filterSlider(final List<SliderModel> models, final ResultCallback callback) {
        // The config is loaded on every filter call; if loading fails or yields null, the list is
        // passed on unfiltered.
        ServiceFactory.create($).getPrivacyService().loadAppConfig(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    AppConfigModel config = result.getData(AppConfigModel.class);

                    if (config != null) {
                        List<SliderModel> filterModels = new ArrayList<>();

                        // Example: in review mode, slides whose url is "vip", "task" or "yhvip"
                        // are dropped; outside review, only "yhvip" is dropped, and only when
                        // isYHVipEnable is false.
                        for (SliderModel m : models) {
                            if (config.isReview()
                                    && ("vip".equals(m.getUrl()) || "task".equals(m.getUrl()))) {
                                continue;
                            }

                            if ((config.isReview() || !config.isYHVipEnable())
                                    && "yhvip".equals(m.getUrl())) {

                                continue;
                            }

                            filterModels.add(m);
                        }

                        callBackSuccessResult(callback, filterModels);
                        return;
                    }
                }

                callBackSuccessResult(callback, models);
            }
        });
    }

    void getSlider(int index, final ResultCallback callback) {
        // The index is formatted into the URL, which also serves as the key of the stored
        // response.
        final String url = $.util().str().format(ApiUrls.slideItemsUrl, index);

        String cachedData = $.prop(url, String.class);

        if ($.util().str().isNotBlank(cachedData)) {
            ResponseApiModel model = ResponseApiModel.create($, cachedData);

            // A stored copy that does not parse as successful is skipped silently; the request
            // still goes out.
            if (model.isSuccess()) {
                filterSlider(model.getDataList(SliderModel.class), callback);
            }
        }

        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {

                ResponseApiModel model = ResponseApiModel
                        .create($, result.getResult());

                if (model.isSuccess()) {

                    // Stored before filtering, so the next call starts from the latest successful
                    // raw body.
                    $.prop(url, result.getResult());

                    filterSlider(model.getDataList(SliderModel.class), callback);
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

    @Override
    public void loadHomeSliders(ResultCallback callback) {

        // The home slider is always requested with index 3.
        getSlider(3, callback);
    }
}
