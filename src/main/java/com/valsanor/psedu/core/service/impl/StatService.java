/*
 * Forwards custom events and page start and end marks to Baidu Mobile Stats, each gated by
 * AppConfig.logEnabled. It also counts at most one daily open per calendar day by comparing a
 * stored date with today's.
 */
package com.valsanor.psedu.core.service.impl;

import com.valsanor.psedu.api.AppConfig;
import com.valsanor.psedu.core.base.AuthHttpClient;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.service.contract.LogService;
import com.valsanor.psedu.core.session.PreferencesStore;

import m.query.main.MQManager;

public class StatService extends AuthHttpClient implements LogService {

    public StatService(MQManager manager) {
        super(manager);
    }

    /**
     * 记录自定义事件
     *
     * @param event   事件
     * @param desc    事件描述
     */
    @Override
    public void trackEvent(String event, String desc) {
        if (AppConfig.logEnabled)
            com.baidu.mobstat.StatService.onEvent($.getContext(), event, desc);
    }

    /**
     * 记录打开页面
     *
     * @param page  页面名称
     * @param desc  页面描述
     */
    @Override
    public void trackPage(String page, String desc) {
        if (AppConfig.logEnabled)
            com.baidu.mobstat.StatService.onEventStart($.getContext(), page, desc);
    }

    /**
     * 日活跃量统计
     */
    @Override
    public void trackDailyVisit() {
        // A blank stored date marks a new user and sends pages "2" and "3"; a different stored
        // date sends "2" and "4"; today's date returns with nothing sent or stored.
        PreferencesStore pStore = ServiceFactory.create($).getPreferenceService();
        String openDate = pStore.getOpenAppDate();
        String today = $.util().date().toString($.util().date().now(), "yyyy-MM-dd");
        if ($.util().str().isNotBlank(openDate)) {
            if (openDate.equals(today)) {
                return;
            }

            // 老用户
            trackPage("2", "");
            trackPage("4", "老用户进入首页");
        } else {
            // 新用户
            trackPage("2", "");
            trackPage("3", "新用户进入首页");
        }

        // 记录打开日期
        pStore.setOpenAppDate(today);
    }

    /**
     * 记录页面结束
     *
     * @param page  页面名称
     * @param desc  页面描述
     */
    @Override
    public void trackPageEnd(String page, String desc) {
        // Closes what trackPage opened with onEventStart, so pass the same page name.
        if (AppConfig.logEnabled)
            com.baidu.mobstat.StatService.onEventEnd($.getContext(), page, desc);
    }

}
