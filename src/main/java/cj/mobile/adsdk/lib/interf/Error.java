package cj.mobile.adsdk.lib.interf;

import androidx.annotation.MainThread;

import cj.mobile.adsdk.lib.model.AdError;

/**
 * Error interface for request slot
 *
 */
public interface Error {
    @MainThread
    void onError(AdError error);
}
