/*
 * Holds a lesson's detail page: its sessions of items and its recommended articles. getSessions
 * stores an empty list on first call when none was set, so getLessonItemCount can add up item
 * counts without null checks.
 */
package com.valsanor.psedu.model.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 */
public class LessonModel {

    String id;
    String title;
    String image;
    String content = "";
    int hits;
    boolean needBuy;
    List<LessonSessionModel> sessions;
    List<ArticleModel> recommends;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public int getHits() {
        return hits;
    }

    public List<LessonSessionModel> getSessions() {
        if (sessions == null) {
            sessions = new ArrayList<>();
        }
        return sessions;
    }

    public List<ArticleModel> getRecommends() {
        // Unlike getSessions, this can return null.
        return recommends;
    }

    public boolean isNeedBuy() {
        return needBuy;
    }

    /**
     * 所有章节的课时数
     */
    public int getLessonItemCount() {
        int count = 0;
        for (LessonSessionModel session : getSessions()) {
            // Example: two sessions with 3 and 4 items give 7; a session without items adds 0,
            // because getItems supplies its own empty list.
            count += session.getItems().size();
        }
        return count;
    }
}
