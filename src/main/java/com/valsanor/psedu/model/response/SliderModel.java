/*
 * Carries a link and an image; getUrl turns a null link into an empty string.
 */
package com.valsanor.psedu.model.response;

/**
 * 轮播图
 */
public class SliderModel {

    String url = "";
    String image;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getImage() {
        return image;
    }
}
