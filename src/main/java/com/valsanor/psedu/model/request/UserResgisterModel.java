/*
 * Collects the registration fields through setters and turns them into a form map with toBody;
 * BaseModel only stores the MQManager.
 */
package com.valsanor.psedu.model.request;

import com.valsanor.psedu.model.BaseModel;

import java.util.HashMap;

import m.query.main.MQManager;

/**
 * 注册参数
 */
public class UserResgisterModel extends BaseModel {

    String nickname;
    String username;
    String password;

    public UserResgisterModel(MQManager $) {
        super($);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * 表单参数
     */
    public HashMap<String, String> toBody() {
        // All three keys are always present, and a field that was never set puts a null value in
        // the map, which HashMap accepts.
        HashMap<String, String> body = new HashMap<>();
        body.put("username", username);
        body.put("password", password);
        body.put("nickname", nickname);
        return body;
    }
}
