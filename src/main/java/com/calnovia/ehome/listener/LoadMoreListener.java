/*
 * One callback with no arguments; the code that holds it decides when it fires.
 */
package com.calnovia.ehome.listener;

public interface LoadMoreListener {
    void onLoadMore();
}
