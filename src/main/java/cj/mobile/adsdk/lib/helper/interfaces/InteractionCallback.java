package cj.mobile.adsdk.lib.helper.interfaces;

import android.widget.FrameLayout;

import androidx.annotation.Keep;

/**
 *
 * Full screen and insert the screen advertising callback
 *
 */
public interface InteractionCallback {

    /**
     * Called when the ad slot is closed
     */
    @Keep
    void bpd();

    /**
     *
     * @return Advertising container
     */
    @Keep
    FrameLayout gRal();
	
	/**
     * The ad slot in the show event
     *
     * @param status Ad status
     */
    @Keep
    void sCv(int status);
}
