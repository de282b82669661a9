/*
 * Base that most request callers extend; it gives empty defaults for every RequestCallback method
 * except onSuccess.
 */
package com.calnovia.ehome.callback;

import com.calnovia.ehome.base.BaseResponse;

/**
 * RequestCallback with no-op error/finish hooks; only onSuccess must be written.
 */
public abstract class HttpCallback<T> implements RequestCallback<T> {

    @Override
    public abstract void onSuccess(BaseResponse<T> response);

    @Override
    public void onError(Throwable e, String code) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void success() {
    }

    /**
     * Same as HttpCallback, for callers that want a concrete class to override freely.
     */
    public static class SimpleCallback<T> extends ResponseCallback<T> {
        /**
         * This onSuccess does nothing, so without overrides every outcome of a request is ignored.
         */
        @Override
        public void onSuccess(BaseResponse<T> response) {
        }
    }
}
