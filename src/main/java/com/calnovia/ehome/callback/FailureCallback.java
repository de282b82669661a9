/*
 * Callback base where only onSuccess is required and every other hook defaults to a no-op.
 */
package com.calnovia.ehome.callback;

import com.calnovia.ehome.base.BaseResponse;

/**
 * Callback that tells server refusals (onFailure with code and desc) from network failures
 * (onNetworkError, passed on to the error hooks the screens override).
 */
public abstract class FailureCallback<T> {

    public abstract void onSuccess(BaseResponse<T> response);

    public void onFailure(String code, String desc) {
    }

    /**
     * A network error reaches onError, onBusinessError and onResponseError in that order, so a
     * subclass that overrides several of them handles the same error more than once.
     */
    public void onNetworkError(String code, String msg) {
        onError(code, msg);
        onBusinessError(code, msg);
        onResponseError(code, msg);
    }

    public void onError(String code, String msg) {
    }

    public void onBusinessError(String code, String msg) {
    }

    public void onResponseError(String code, String msg) {
    }

    public void onFinish() {
    }
}
