/* Stand-in for the MilaVex ad SDK (not served by any registry): init result callback. */
package com.milavex.sdk.api;

public interface InitCallback {

    void onSuccess();

    void onFail(int code, String msg);
}
