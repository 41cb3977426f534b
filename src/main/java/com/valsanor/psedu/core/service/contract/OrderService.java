/*
 * A synchronous isEnabled query and a release call, with no callbacks.
 */
package com.valsanor.psedu.core.service.contract;

/**
 * 资源订单服务
 */
public interface OrderService {

    boolean isEnabled();

    void release();
}
