/*
 * Holds a category's id, name and icon, plus a pid field with no accessor.
 */
package com.valsanor.psedu.model.response;

/**
 * 分类
 */
public class CategoryModel {

    int id;
    String name;
    String icon;
    int pid;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
