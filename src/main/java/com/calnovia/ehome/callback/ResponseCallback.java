/*
 * Adds nothing to HttpCallback, and its nested SimpleCallback likewise only renames
 * HttpCallback.SimpleCallback.
 */
package com.calnovia.ehome.callback;

/**
 * HttpCallback under the name most screens use.
 */
public abstract class ResponseCallback<T> extends HttpCallback<T> {

    public static class SimpleCallback<T> extends HttpCallback.SimpleCallback<T> {
    }
}
