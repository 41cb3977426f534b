/*
 * Receives the ApiResult a service method delivers in place of a return value.
 */
package com.valsanor.psedu.core.result.callback;

import com.valsanor.psedu.core.result.ApiResult;

public interface ResultCallback {

    void onResult(ApiResult apiResult);

}
