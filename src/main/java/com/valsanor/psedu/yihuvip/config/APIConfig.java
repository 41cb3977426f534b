/*
 * Holds the server base address and the endpoint URL templates built on it. The numbered {n}
 * placeholders are filled by callers, in the order that each constant's parameter docs list.
 */
package com.valsanor.psedu.yihuvip.config;

/**
 * Api 配置信息
 */
public class APIConfig {

    public static final String API_HOST_DEBUG = "http://www.course-host.example/";
    public static final String API_HOST_RELEASE = "http://www.course-host.example/";

    /**
     * Every endpoint constant below is built from this method's return value, not from the two
     * host constants, so changing the host here changes all of them.
     */
    public static final String getAPICurrentHost() {
        return "http://www.course-host.example/";
    }

    /**
     * This endpoint takes no placeholders, unlike the others.
     */
    public static final String API_ACTIVATE_CARD_TYPE_YH = getAPICurrentHost() + "plugin/activate_card/web_api/getyhvip";

    public static final String API_GET_CATEGORYS = getAPICurrentHost() + "webapi/article/categorys?pid={0}";

    /**
     *
     * @param type 分页列表
     * @param page 当前页
     * @param pageSize 页大小
     * @param cates 类别
     */
    public static final String API_GET_LIST = getAPICurrentHost() + "webapi/article/getlist?type={0}&page={1}&pageSize={2}&cates={3}";

    /**
     * @param id  轮播图id
     */
    public static final String API_SLIDER = getAPICurrentHost() + "webapi/slide/items?id={0}";


    /**
     * @param id  获取单个文章
     */
    public static final String API_LESSON_DETAIL = getAPICurrentHost() + "webapi/lesson/detail?id={0}";
}
