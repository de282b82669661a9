/*
 * Subtype of HttpCallback with no members of its own, so it behaves exactly like it.
 */
package com.calnovia.ehome.callback;

public abstract class SimpleHttpCallback<T> extends HttpCallback<T> {
}
