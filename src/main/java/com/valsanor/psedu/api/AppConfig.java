/*
 * Holds static app settings; disableLog switches off MQUtility logging without touching
 * logEnabled.
 */
package com.valsanor.psedu.api;

import m.query.main.MQUtility;

public class AppConfig {

    /**
     * 日志是否开启
     */
    public static boolean logEnabled = true;

    public static String appCode = "YP";

    /**
     * 关闭日志
     */
    public static void disableLog(){
        MQUtility.instance().log().enable(false);
    }
}
