/*
 * Holds a session's name and items; getItems replaces a null list with a stored empty one, so
 * repeated calls return the same list.
 */
package com.valsanor.psedu.model.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程章节
 */
public class LessonSessionModel {

    String name;
    List<LessonItemModel> items;

    public String getName() {
        return name;
    }

    public List<LessonItemModel> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }
}
