/*
 * A single asynchronous call that delivers the home-page sliders through a ResultCallback.
 */
package com.valsanor.psedu.core.service.contract;

import com.valsanor.psedu.core.result.callback.ResultCallback;

/**
 * 轮播图
 */
public interface SliderService {

    void loadHomeSliders(ResultCallback callback);
}
