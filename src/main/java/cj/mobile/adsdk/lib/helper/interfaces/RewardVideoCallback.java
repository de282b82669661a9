/*
 * Lets video ad code obtain the views of its playback page from an implementer, mostly text,
 * image, layout and frame widgets, plus a video player and a progress bar. Two members, bPsd and
 * iV, return nothing; every other member hands back one view. Each member carries @Keep so code
 * shrinking keeps it under its exact name and signature.
 */
package cj.mobile.adsdk.lib.helper.interfaces;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;

import cj.mobile.fw.component.reward.PtgRoundedImageView;
import cj.mobile.fw.component.videoplayer.NiceVideoPlayer;
import cj.mobile.fw.widget.PtgRoundLinearLayout;

/**
 *
 * Video advertising callback
 * Provides the views of the advertising video page
 *
 */
public interface RewardVideoCallback {

    @Keep
    void bPsd();

    @Keep
    TextView gAat();

    @Keep
    TextView gAct();

    @Keep
    TextView gAft();

    @Keep
    LinearLayout gAl();

    @Keep
    TextView gApt();

    @Keep
    TextView gAvt();

    @Keep
    LinearLayout gBb();

    /**
     * Must return the PtgRoundedImageView subclass, not a plain ImageView.
     */
    @Keep
    PtgRoundedImageView gBbi();

    @Keep
    TextView gBbst();

    @Keep
    TextView gBbt();

    @Keep
    ImageView gC();

    @Keep
    TextView gFaat();

    @Keep
    TextView gFact();

    @Keep
    TextView gFaft();

    @Keep
    PtgRoundedImageView gFai();

    @Keep
    LinearLayout gFal();

    @Keep
    TextView gFapt();

    @Keep
    TextView gFavt();

    @Keep
    LinearLayout gFl();

    @Keep
    LinearLayout gFsl();

    @Keep
    TextView gFst();

    @Keep
    TextView gFt();

    /**
     *
     * @return Video player
     */
    @Keep
    NiceVideoPlayer gNv();

    @Keep
    TextView gRad();

    @Keep
    ImageView gRi();

    /**
     *
     * @return Progress bar
     */
    @Keep
    ProgressBar gRpl();

    @Keep
    FrameLayout gRv();

    @Keep
    LinearLayout gSl();

    @Keep
    TextView gTcd();

    /**
     * Must return a PtgRoundLinearLayout, not a plain LinearLayout.
     */
    @Keep
    PtgRoundLinearLayout gTcl();

    @Keep
    ImageView gTm();

    @Keep
    FrameLayout gVrc();

    @Keep
    TextView getFdd();

    /**
     * Takes no arguments and returns nothing.
     */
    @Keep
    void iV();
}
