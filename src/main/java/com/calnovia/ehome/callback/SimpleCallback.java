/*
 * Callback that receives a request's body as a plain string, with no parsing.
 */
package com.calnovia.ehome.callback;

/**
 * Raw answer of a request, the body as received.
 */
public interface SimpleCallback {
    void onSuccess(String result);
}
