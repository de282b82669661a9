/*
 * Shows a confirmation popup with a title and three choices (close icon, cancel, continue), each
 * of which dismisses the popup and then reports the choice through IButtonListener. The
 * constructor loads the scale-in and scale-out animations. onCreate inflates the layout, looks up
 * the views and applies any title set earlier. onStart plays the scale-in animation on the
 * window's content view. The title can be set before or after the popup is shown, because it is
 * kept in a field and pushed to the view whenever the view exists.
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
 * 关闭视频弹框
 */
public class CloseVideoDialog extends BaseDialog {

    public ImageView ptg_close_iv;//关闭按钮
    public TextView ptg_title_tv;//提示标题
    public TextView ptg_cancel_btn;//左边按钮
    public TextView ptg_continue_btn;//右边按钮
    public String title; //标题
    public AnimationSet mScaleInAnim;
    public AnimationSet mScaleOutAnim;
    /**
     * Window content view, found in initView; it stays null until onCreate has run, which is why
     * onStart checks it.
     */
    public View mDialogView;
    public IButtonListener iButtonListener;

    public CloseVideoDialog(Context context) {
        super(context, R.style.ptg_style_alert_dialog);
        initAnim();
    }

    private void initAnim() {
        // The casts require both animation resources to have an animation set at their root; any
        // other root fails the cast during construction.
        mScaleInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.ptg_dialog_scale_in);
        mScaleOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.ptg_dialog_scale_out);
        mScaleOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the content keeps it off screen while the dismissal waits. The dismissal
                // is posted rather than called here, so it runs after this animation callback has
                // returned.
                mDialogView.setVisibility(View.GONE);
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        CloseVideoDialog.super.dismiss();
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
        ptg_cancel_btn = (TextView) findViewById(R.id.ptg_cancel_btn);
        ptg_continue_btn = (TextView) findViewById(R.id.ptg_continue_btn);
        ptg_close_iv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before notifying, so the listener runs with the popup already
                        // closing; with no listener set, the click only closes it.
                        dismiss();
                        if (iButtonListener != null) {
                            iButtonListener.closeCallback();
                        }
                    }
                }
        );
        ptg_cancel_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (iButtonListener != null) {
                            iButtonListener.quiteCallback();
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
        if (ptg_title_tv != null) {
            ptg_title_tv.setText(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ptg_dialog_close_video);
        // Taps outside the popup do not cancel it.
        setCanceledOnTouchOutside(false);
        initData();
        // initView must come after setContentView, because findViewById only finds views of the
        // inflated layout; renderView then applies a title stored by an earlier setDialogTitle
        // call.
        initView();
        renderView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialogView != null) {
            // Runs each time the popup starts, so reopening the same instance replays the grow-in.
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
         * Called after the cancel button; continueCallback follows the right-hand button and
         * closeCallback the close icon.
         */
        void quiteCallback();

        void continueCallback();

        void closeCallback();
    }

    /**
     * 外部设置主要文字
     *
     * @param text
     */
    public void setDialogTitle(String text) {
        // Example: setDialogTitle("X") before show only stores X, since ptg_title_tv is still
        // null, and onCreate's renderView then displays it; after show, the text updates at once.
        title = text;
        renderView();
    }

}
