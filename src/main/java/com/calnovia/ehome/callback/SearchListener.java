/*
 * Base for search box events where each hook defaults to doing nothing.
 */
package com.calnovia.ehome.callback;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Hooks of a search box (see BaseActivity.initEditSearch). All are no-ops; screens override the
 * ones they need.
 */
public abstract class SearchListener {

    /** The search key was pressed. */
    public void search() {
        // Overriding search replaces this forwarding call to onSearch.
        onSearch();
    }

    public void onSearch() {
    }

    public void onAction(TextView textView, int actionId, KeyEvent keyEvent) {
    }

    public void onBeforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs afterTextChanged, then the Editable overload of onTextChanged, which Java picks over
     * the CharSequence one for an Editable argument, then onTextCleared when the text is now
     * empty.
     */
    public void onAfterTextChanged(Editable s) {
        afterTextChanged(s);
        onTextChanged(s);
        if (s.length() == 0) {
            onTextCleared();
        }
    }

    public void afterTextChanged(Editable s) {
    }

    public void onTextChanged(Editable s) {
    }

    public void onTextCleared() {
    }
}
