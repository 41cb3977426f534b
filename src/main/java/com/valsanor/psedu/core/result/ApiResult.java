/*
 * Carries a service call's outcome to a ResultCallback as a numeric code, a message and an untyped
 * payload. The static factories fix the code: the plain and create-with variants use 0, the
 * success variants 1 and the error variants -1. Each factory fills an unused message or data slot
 * with an empty string rather than null.
 */
package com.valsanor.psedu.core.result;

public class ApiResult {

    // 0 -> 接口调用失败
    // 1 -> 接口调用成功
    // -1 -> 接口调用错误
    int code;

    String message;
    Object data;
    /**
     * Stays false unless createSuccessWithFirstLoad sets it.
     */
    boolean firstLoad = false;

    public static ApiResult create(Object data, String message, int code) {
        ApiResult apiResult = new ApiResult();
        apiResult.setData(data);
        apiResult.setMessage(message);
        apiResult.setCode(code);

        return apiResult;
    }

    public static ApiResult createEmpty() {
        return create("", "", 0);
    }

    public static ApiResult createWithMessage(String message) {
        return create("", message, 0);
    }

    public static ApiResult createWithData(Object data) {
        return create(data, "", 0);
    }

    public static ApiResult createSuccess() {
        return create("", "", 1);
    }

    public static ApiResult createSuccessWithMessage(String message) {
        return create("", message, 1);
    }

    public static ApiResult createSuccessWithData(Object data) {
        return create(data, "", 1);
    }

    public static ApiResult createSuccessWithFirstLoad(Object data, boolean firstLoad) {
        ApiResult apiResult = create(data, "", 1);
        apiResult.firstLoad = firstLoad;
        return apiResult;
    }

    public static ApiResult createError() {
        return create("", "", -1);
    }

    public static ApiResult createErrorWithMessage(String message) {
        return create("", message, -1);
    }

    public static ApiResult createErrorWithData(Object data) {
        return create(data, "", -1);
    }

    public String getMessage() {
        return message;
    }

    public <T> T getData(Class<T> c) {
        // The cast is unchecked and c is ignored, so a wrong type surfaces as a ClassCastException
        // where the caller assigns the result, not here.
        return (T) this.data;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public boolean isFailure() {
        return this.code == 0;
    }

    public boolean isSuccess() {
        return this.code == 1;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Object data) {
        this.data = data;
    }

}
