/*
 * Gives subclasses one MQManager field, passed to the constructor or set later through set$; the
 * no-argument constructor leaves it null.
 */
package com.valsanor.psedu.model;

import m.query.main.MQManager;

/**
 * Base of the models that carry a manager. $ is transient, so it is never stored or sent.
 */
public class BaseModel {

    protected transient MQManager $;

    public BaseModel() {
    }

    public BaseModel(MQManager $) {
        this.$ = $;
    }

    public void set$(MQManager $) {
        this.$ = $;
    }
}
