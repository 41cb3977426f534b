/*
 * Fetches VIP-section data over HTTP with the inherited $ client and reports each outcome to a
 * ResultCallback through the inherited callBackSuccessResult and callBackError helpers. Each
 * public method fills an APIConfig URL template, issues an asynchronous GET, parses the body into
 * a ResponseApiModel, and delivers either the parsed model or list or the envelope's message.
 * Slider and lesson requests also store the raw successful JSON with the URL as key through
 * $.prop, so a stored response can be delivered before the network one. Slider lists pass through
 * filterSlider, which loads the app config before delivering.
 */
package com.valsanor.psedu.yihuvip.manager;

import com.valsanor.psedu.core.base.AuthHttpClient;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.session.PrivacyContract;
import com.valsanor.psedu.model.response.AppConfigModel;
import com.valsanor.psedu.model.response.ArticleModel;
import com.valsanor.psedu.model.response.CategoryModel;
import com.valsanor.psedu.model.response.LessonModel;
import com.valsanor.psedu.model.response.ResponseApiModel;
import com.valsanor.psedu.model.response.SliderModel;
import com.valsanor.psedu.yihuvip.config.APIConfig;
import com.valsanor.psedu.yihuvip.config.CateConfig;
import com.valsanor.psedu.yihuvip.model.ActivateCardTypeModel;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class YHManager extends AuthHttpClient {
    /**
     * Slider id that getYHSlider passes to getSlider; it fills the id slot of the API_SLIDER
     * template and so also picks the cache entry.
     */
    private static final int  SLIDER_ID_YIHU    = 4;

    private YHManager(MQManager manager) {
        super(manager);
    }

    /**
     * The constructor is private, so this is the only way to get an instance, and every call
     * returns a new object.
     */
    public static YHManager instance(MQManager manager) {
        return new YHManager(manager);
    }

    public void categorys(final ResultCallback listener) {
        // The category id is fixed to the VIP navigation, so every call fetches the same category tree.
        String url = $.util().str().format(APIConfig.API_GET_CATEGORYS, CateConfig.NavVip);
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                // Transport failures report an error with no message, unlike the failed-envelope
                // branch, which passes m.getMessage().
                callBackError(listener);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel m = ResponseApiModel.create($, result.getResult());
                if (m.isSuccess()) {
                    callBackSuccessResult(listener, m.getDataList(CategoryModel.class));
                } else {
                    callBackError(listener, m.getMessage());
                }
            }
        });
    }

    /**
     * Delivers the list unchanged unless the app config loads successfully, is non-null and
     * reports review mode. Example: urls [vip, news, task] in review yield [news]; outside review,
     * all three are delivered.
     */
    void filterSlider(final List<SliderModel> list, final ResultCallback listener) {
        ServiceFactory.create($).getPrivacyService().loadAppConfig(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    AppConfigModel config = result.getData(AppConfigModel.class);
                    if (config != null) {
                        // While under review, the "vip" and "task" sliders are hidden
                        if (config.isReview()) {
                            // A new list is built, so the list passed in is not modified.
                            List<SliderModel> filtered = new ArrayList<>();
                            for (SliderModel slider : list) {
                                // Putting the literal first means a slider with a null url is
                                // kept, not a NullPointerException.
                                if (!"vip".equals(slider.getUrl()) && !"task".equals(slider.getUrl())) {
                                    filtered.add(slider);
                                }
                            }
                            callBackSuccessResult(listener, filtered);
                            return;
                        }
                    }
                }
                // Reached on a failed config load, a null config, or when review mode is off.
                callBackSuccessResult(listener, list);
            }
        });
    }

    /**
     * A single request with no caching, delivering one ActivateCardTypeModel rather than a list.
     */
    public void getActivateCardInfoYH(final ResultCallback listener) {
        $.get(APIConfig.API_ACTIVATE_CARD_TYPE_YH, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel m = ResponseApiModel.create($, result.getResult());
                if (m.isSuccess()) {
                    callBackSuccessResult(listener, m.getData(ActivateCardTypeModel.class));
                } else {
                    callBackError(listener, m.getMessage());
                }
            }
        });
    }

    void getSlider(int id, final ResultCallback listener) {
        final String url = $.util().str().format(APIConfig.API_SLIDER, id);
        // Deliver the cached response first, then refresh from the network
        String json = $.prop(url, String.class);
        if ($.util().str().isNotBlank(json)) {
            ResponseApiModel m = ResponseApiModel.create($, json);
            // A stored response that parses as unsuccessful is skipped, and nothing is delivered
            // until the network answers.
            if (m.isSuccess()) {
                filterSlider(m.getDataList(SliderModel.class), listener);
            }
        }
        // The request runs even when the cache was used, so the listener can be called twice: the
        // cached list and then the fresh list, or the cached list and then an error. Each delivery
        // also reloads the app config in filterSlider.
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel m = ResponseApiModel.create($, result.getResult());
                if (m.isSuccess()) {
                    // Only successful bodies are stored, so an error response never overwrites a
                    // good cache entry.
                    $.prop(url, result.getResult());
                    filterSlider(m.getDataList(SliderModel.class), listener);
                } else {
                    callBackError(listener, m.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    public void getYHSlider(ResultCallback listener) {
        getSlider(SLIDER_ID_YIHU, listener);
    }

    public void lessonDetail(final String id, final boolean useCache, final ResultCallback listener) {
        PrivacyContract privacyContract = ServiceFactory.create($).getPrivacyService();
        // The app version and store channel are part of the URL, which is also the cache key, so
        // entries stored under another version or channel are not read.
        final String url = $.util().str().format(APIConfig.API_LESSON_DETAIL, id, $.appVersion(), privacyContract.getAppStoreChannel());
        String json = $.prop(url, String.class);
        boolean isReadCache = false;
        if (useCache) {
            if ($.util().str().isNotBlank(json)) {
                ResponseApiModel m = ResponseApiModel.create($, json);
                if (m.isSuccess()) {
                    // The flag is true on the first success delivered in this call: this cached
                    // one when it is read, otherwise the network one.
                    callBackSuccessResult(listener, m.getData(LessonModel.class), true);
                    isReadCache = true;
                }
            }
        }
        // The anonymous listener can only capture an effectively final variable, hence this copy.
        final boolean isReadCacheFinal = isReadCache;
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel m = ResponseApiModel.create($, result.getResult());
                if (m.isSuccess()) {
                    // The body is stored whether or not useCache was set, so a later call with
                    // useCache true can read it.
                    $.prop(url, result.getResult());
                    callBackSuccessResult(listener, m.getData(LessonModel.class), !isReadCacheFinal);
                } else {
                    callBackError(listener, m.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    public void list(String categoryId, int page, int number, final ResultCallback listener) {
        // The format arguments fill the template in order: the constant 2, then page, number and
        // categoryId. A reordered template would send them to the wrong query slots.
        $.get($.util().str().format(APIConfig.API_GET_LIST, 2, page, number, categoryId), new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel m = ResponseApiModel.create($, result.getResult());
                if (m.isSuccess()) {
                    callBackSuccessResult(listener, m.getDataList(ArticleModel.class));
                } else {
                    callBackError(listener, m.getMessage());
                }
            }
        });
    }
}
