/*
 * Holds a fixed category id as a shared named constant.
 */
package com.valsanor.psedu.yihuvip.config;

public class CateConfig {

    /**
     * 导航id
     */
    public static final int NavVip = 94;

}
