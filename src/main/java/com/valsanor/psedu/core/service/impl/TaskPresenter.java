/*
 * Loads task lists by type and reports task actions through the authenticated client. Task lists
 * lose the store rating task unless the app config supports store reviews. loadDailyTasks,
 * loadNewbieTasks and reportStoreGrade call the two core methods with fixed arguments.
 */
package com.valsanor.psedu.core.service.impl;

import com.valsanor.psedu.api.ApiUrls;
import com.valsanor.psedu.core.base.AuthHttpClient;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.service.contract.TaskService;
import com.valsanor.psedu.core.service.contract.UserAuthManager;
import com.valsanor.psedu.model.response.AppConfigModel;
import com.valsanor.psedu.model.response.ResponseApiModel;
import com.valsanor.psedu.model.response.TaskModel;

import java.util.List;

import m.query.main.MQManager;

public class TaskPresenter extends AuthHttpClient
        implements TaskService {

    UserAuthManager session = ServiceFactory.create($).getAccountService();

    public TaskPresenter(MQManager manager) {
        super(manager);
    }

    /**
     * The type is formatted into the task list URL; the callers below pass 1 for daily tasks and 3
     * for newbie tasks.
     */
    void loadTasks(int type, final ResultCallback callback) {

        authGet($.util().str().format(ApiUrls.taskListUrl, type), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {

                if (result.isSuccess()) {
                    ResponseApiModel model = result.getData(ResponseApiModel.class);

                    if (model.isSuccess()) {
                        List<TaskModel> data = model.getDataList(TaskModel.class);

                        // Reads the config without loading it; a null result counts as no review
                        // support, so the rating task is removed.
                        AppConfigModel config = ServiceFactory
                                .create($)
                                .getPrivacyService()
                                .getAppConfig();

                        // The store rating task is only offered when the config supports it.
                        if (config == null || !config.isSupportAppStoreReview()) {

                            TaskModel special = null;

                            // Scans the whole list and keeps the last entry whose action is
                            // "store_grade"; removing it after the loop avoids changing the list
                            // while iterating.
                            for (TaskModel m : data) {
                                if (m.getAction().equals("store_grade")) {
                                    special = m;
                                }
                            }

                            if (special != null) {
                                data.remove(special);
                            }
                        }

                        callBackSuccessResult(callback, data);

                    } else {
                        callBackError(callback, model.getMessage());
                    }
                } else {
                    callBackError(callback, result.getMessage());
                }
            }
        });
    }

    @Override
    public void reportTaskAction(final String action, final ResultCallback callback) {

        // The action name is formatted into the URL as given.
        String url = $.util().str().format(ApiUrls.doTaskUrl, action);

        authGet(url, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {

                if (result.isSuccess()) {
                    ResponseApiModel model = result.getData(ResponseApiModel.class);

                    // Success and failure both pass the server's message on to the caller.
                    if (model.isSuccess()) {
                        callBackSuccess(callback, model.getMessage());
                    } else {
                        callBackError(callback, model.getMessage());
                    }
                } else {
                    callBackError(callback, result.getMessage());
                }
            }
        });
    }

    @Override
    public void loadDailyTasks(ResultCallback callback) {
        loadTasks(1, callback);
    }

    @Override
    public void loadNewbieTasks(ResultCallback callback) {
        loadTasks(3, callback);
    }

    @Override
    public void reportStoreGrade(ResultCallback callback) {
        // Uses the same action name that loadTasks filters out of task lists.
        reportTaskAction("store_grade", callback);
    }

}
