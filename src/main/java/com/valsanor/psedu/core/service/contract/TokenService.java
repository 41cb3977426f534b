package com.valsanor.psedu.core.service.contract;

import com.valsanor.psedu.core.result.callback.ResultCallback;

/**
 * 轮播图
 */
public interface TokenService {

    void loadHomeSliders(ResultCallback callback);
}
