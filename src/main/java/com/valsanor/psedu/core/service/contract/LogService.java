/*
 * Statistics calls; none returns a value or takes a callback.
 */
package com.valsanor.psedu.core.service.contract;

/**
 * 统计
 */
public interface LogService {

    void trackEvent(String event, String desc);

    void trackPage(String page, String desc);

    void trackDailyVisit();

    void trackPageEnd(String page, String desc);
}
