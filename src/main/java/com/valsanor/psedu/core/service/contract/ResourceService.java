/*
 * Asynchronous calls for a paged list of resource orders (page, limit) and for one resource by
 * key.
 */
package com.valsanor.psedu.core.service.contract;

import com.valsanor.psedu.core.result.callback.ResultCallback;

/**
 * 资源订单和资源详情
 */
public interface ResourceService {

    void loadResourceOrders(int page, int limit, ResultCallback callback);

    void loadResource(String resourceKey, ResultCallback callback);
}
