/*
 * Task calls, all asynchronous through ResultCallback; reportTaskAction names the action as a
 * string.
 */
package com.valsanor.psedu.core.service.contract;

import com.valsanor.psedu.core.result.callback.ResultCallback;

/**
 * 任务
 */
public interface TaskService {

    void reportTaskAction(String action, ResultCallback callback);

    void loadDailyTasks(ResultCallback callback);

    void loadNewbieTasks(ResultCallback callback);

    void reportStoreGrade(ResultCallback callback);
}
