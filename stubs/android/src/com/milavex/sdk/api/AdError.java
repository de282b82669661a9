/* Stand-in for the MilaVex ad SDK (not served by any registry): an ad error (code + message).
 * The stand-in ads always fail with ERROR_NO_AD. */
package com.milavex.sdk.api;

public class AdError {

    public static final AdError ERROR_NO_AD = new AdError(40001, "no ad");

    private final int errorCode;
    private final String message;

    public AdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + errorCode + ", message=" + message + "}";
    }
}
