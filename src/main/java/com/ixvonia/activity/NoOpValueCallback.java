package com.ixvonia.activity;

import android.webkit.ValueCallback;

/**
 * Callback that ignores the value it receives.
 */
class NoOpValueCallback implements ValueCallback<String> {
    NoOpValueCallback(H5ContainerActivity activity) {

    }

    @Override
    public void onReceiveValue(String value) {
    }
}
