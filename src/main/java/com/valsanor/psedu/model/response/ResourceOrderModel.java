/*
 * Holds an order's title and resource; getPost creates and keeps an empty ResourceModel when none
 * is set, so it never returns null.
 */
package com.valsanor.psedu.model.response;

/**
 * 资源订单
 */
public class ResourceOrderModel {

    String title;
    ResourceModel post;

    public String getTitle() {
        return title;
    }

    public ResourceModel getPost() {
        if (post == null) {
            post = new ResourceModel();
        }
        return post;
    }
}
