/*
 * Contract that a request reports through; HttpCallback supplies empty defaults for all methods
 * but onSuccess.
 */
package com.calnovia.ehome.callback;

import com.calnovia.ehome.base.BaseResponse;

/**
 * Result of an ApiClient request: onSuccess with the parsed body, onError with the cause and the
 * server code ("-1" unparsable body, "-2" transport failure), then onFinish.
 */
public interface RequestCallback<T> {
    void onSuccess(BaseResponse<T> response);

    void onError(Throwable e, String code);

    void onFinish();

    void success();
}
