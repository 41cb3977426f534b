/*
 * One asynchronous call that loads a lesson by key, with a useCache flag.
 */
package com.valsanor.psedu.core.service.contract;

import com.valsanor.psedu.core.result.callback.ResultCallback;

/**
 * 课程详情
 */
public interface LessonService {

    void loadLesson(String lessonKey, boolean useCache, ResultCallback callback);
}
