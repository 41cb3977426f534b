/*
 * Wraps one API reply body. create parses the JSON object once and keeps the code, the message and
 * the raw data element, and any parse failure becomes a failed reply instead of an exception.
 * Callers then read data as one object, as text or as a list, and each of these treats a missing
 * value as empty rather than an error. callResultList passes either the list or the message to the
 * client's callbacks, depending on isSuccess.
 */
package com.valsanor.psedu.model.response;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsanor.psedu.core.base.AuthHttpClient;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;

/**
 * 接口返回数据 {"code":1,"msg":"...","data":...}
 */
public class ResponseApiModel extends BaseModel {

    int code;
    String msg = "";
    JsonElement data;

    public ResponseApiModel(MQManager $) {
        super($);
    }

    /**
     * 解析接口数据，格式错误时返回失败结果
     */
    public static ResponseApiModel create(MQManager $, String body) {
        ResponseApiModel model = new ResponseApiModel($);
        try {
            // A body that is not a JSON object makes this throw, which lands in the catch below.
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            // A missing code counts as 0, which isSuccess treats as a failure.
            model.code = json.has("code") ? json.get("code").getAsInt() : 0;
            // Falls back to a "message" key when "msg" is missing; if both are missing, msg keeps
            // its "" initializer.
            JsonElement msg = json.has("msg") ? json.get("msg") : json.get("message");
            if (msg != null && !msg.isJsonNull()) {
                model.msg = msg.getAsString();
            }
            model.data = json.get("data");
        } catch (Exception e) {
            model.code = 0;
            model.msg = "数据解析失败";
            model.data = null;
        }
        return model;
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    boolean hasData() {
        if (data == null || data.isJsonNull()) {
            return false;
        }
        // An empty JSON string counts as no data, so {"data":""} gives null from getData(Class)
        // and "" from getData().
        return !(data.isJsonPrimitive() && data.getAsString().isEmpty());
    }

    /**
     * 数据对象，没有数据时返回null
     */
    public <T> T getData(Class<T> c) {
        if (!hasData()) {
            return null;
        }
        try {
            return new Gson().fromJson(data, c);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 数据的JSON文本，没有数据时返回空字符串
     */
    public String getData() {
        if (!hasData()) {
            return "";
        }
        // A string primitive is returned without quotes, while objects and arrays come back as
        // their JSON text.
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    /**
     * 数据列表，不是数组时返回空列表
     */
    public <T> List<T> getDataList(Class<T> c) {
        List<T> list = new ArrayList<>();
        // Does not go through hasData: only an array yields entries, and anything else gives an
        // empty list.
        if (data != null && data.isJsonArray()) {
            Gson gson = new Gson();
            for (JsonElement e : data.getAsJsonArray()) {
                try {
                    // Elements that fail to convert are skipped, so the list can be shorter than
                    // the array.
                    list.add(gson.fromJson(e, c));
                } catch (Exception ignore) {
                }
            }
        }
        return list;
    }

    public <T> void callResultList(AuthHttpClient client, Class<T> c, ResultCallback callback) {
        if (isSuccess()) {
            client.callBackSuccessResult(callback, getDataList(c));
        } else {
            client.callBackError(callback, getMessage());
        }
    }
}
