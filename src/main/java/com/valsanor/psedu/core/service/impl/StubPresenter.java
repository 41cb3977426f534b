/*
 * Implements OrderService with no behaviour: isEnabled always reports true and release does
 * nothing.
 */
package com.valsanor.psedu.core.service.impl;

import com.valsanor.psedu.core.base.AuthHttpClient;
import com.valsanor.psedu.core.service.contract.OrderService;

import m.query.main.MQManager;

public class StubPresenter extends AuthHttpClient implements OrderService {

    public StubPresenter(MQManager manager) {
        super(manager);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void release() {

    }
}
