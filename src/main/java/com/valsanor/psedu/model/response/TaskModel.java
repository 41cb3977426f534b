/*
 * Task action, name and coin; getAction maps a null action to empty.
 */
package com.valsanor.psedu.model.response;

/**
 * 任务
 */
public class TaskModel {

    String action = "";
    String name;
    int coin;

    public String getAction() {
        return action == null ? "" : action;
    }
}
