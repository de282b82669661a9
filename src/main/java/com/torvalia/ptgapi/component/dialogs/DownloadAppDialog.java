/*
 * Shows a popup with a title, a close icon and a continue button; either control dismisses it and
 * then tells the registered IButtonListener which one was tapped. The scale animations are loaded
 * when the object is built. The layout is inflated and wired in onCreate, and the scale-in
 * animation runs on the content view in onStart. A title passed in before the popup exists is held
 * in a field and applied when the views are created.
 */
package com.torvalia.ptgapi.component.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvalia.ptgapi.R;

/**
 * 下载app弹框
 */
public class DownloadAppDialog extends BaseDialog {

    public ImageView ptg_close_iv;//关闭按钮
    public TextView ptg_title_tv;//提示标题
    public TextView ptg_continue_btn;//继续按钮
    public String title; //标题
    public AnimationSet mScaleInAnim;
    public AnimationSet mScaleOutAnim;
    /**
     * Null until initView runs; onStart and the scale-out end handler both act on it.
     */
    public View mDialogView;
    public IButtonListener iButtonListener;

    public DownloadAppDialog(Context context) {
        super(context, R.style.ptg_style_alert_dialog);
        initAnim();
    }

    private void initAnim() {
        mScaleInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.ptg_dialog_scale_in);
        mScaleOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.ptg_dialog_scale_out);
        mScaleOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Keeps the content off screen between the animation's end and the posted
                // dismissal, which runs on a later pass of the main thread's message queue rather
                // than inside this callback.
                mDialogView.setVisibility(View.GONE);
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadAppDialog.super.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initData() {
    }

    private void initView() {
        //最外层唯一的布局
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);

        ptg_close_iv = (ImageView) findViewById(R.id.ptg_close_iv);
        ptg_title_tv = (TextView) findViewById(R.id.ptg_title_tv);
        ptg_continue_btn = (TextView) findViewById(R.id.ptg_continue_btn);
        ptg_close_iv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // By the time closeCallback runs, dismiss has already been requested.
                        dismiss();
                        if (iButtonListener != null) {
                            iButtonListener.closeCallback();
                        }
                    }
                }
        );
        ptg_continue_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (iButtonListener != null) {
                            iButtonListener.continueCallback();
                        }
                    }
                }
        );
    }

    private void renderView() {
        // The guard covers calls made before onCreate, when the view has not been looked up yet.
        if (ptg_title_tv != null) {
            ptg_title_tv.setText(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ptg_dialog_download);
        // Outside taps leave the popup open.
        setCanceledOnTouchOutside(false);
        initData();
        initView();
        renderView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialogView != null) {
            mDialogView.startAnimation(mScaleInAnim);
        }
    }

    /**
     * 外部回调接口
     *
     * @param listener
     */
    public void setButtonListener(IButtonListener listener) {
        iButtonListener = listener;
    }


    /**
     * interface回调按钮点击事件的接口
     */
    public interface IButtonListener {

        /**
         * Fired after the continue button, and closeCallback after the close icon; this popup has
         * no cancel choice.
         */
        void continueCallback();

        void closeCallback();
    }

    /**
     * 外部设置主要文字
     *
     * @param text
     */
    public void setDialogTitle(String text) {
        // Stores the text first so it survives until the views exist; renderView applies it now if
        // they already do.
        title = text;
        renderView();
    }

}
