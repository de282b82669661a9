/*
 * A modal loading indicator: a frame-animated image sits above an optional white message, stacked
 * vertically in a dialog built in code. The constructor builds the views, turns off cancel on
 * outside touch and sets a light dim. show hides the message, while showWithMessage shows it with
 * text; both start the animation, and the dismiss listener stops it.
 */
package com.ixvonia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.utils.DensityUtils2;

public class LoadingDialog extends Dialog {

    private ImageView loadingImage;
    private TextView messageView;
    private int imageSize;
    private AnimationDrawable frameAnimation;

    public LoadingDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        setContentView(buildView(context));
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // frameAnimation is assigned in buildView, which runs in setContentView above, so
                // it is set before any dismiss can happen.
                frameAnimation.stop();
            }
        });
        Window window = getWindow();
        if (window != null) {
            // Dims the content behind the dialog to 30%; the null check covers the case where
            // getWindow returns no window.
            window.setDimAmount(0.3f);
        }
    }

    @Override
    public void show() {
        super.show();
        // Hidden on each plain show so text left over from an earlier showWithMessage does not
        // appear.
        messageView.setVisibility(View.GONE);
        frameAnimation.start();
    }

    private View buildView(Context context) {
        // 70dp converted to pixels for the current screen density, used for both sides of the
        // square image.
        imageSize = DensityUtils2.dp2px(context, 70f);

        LinearLayout frame = new LinearLayout(context);
        loadingImage = new ImageView(context);
        messageView = new TextView(context);

        loadingImage.setImageResource(R.drawable.dialog_loading_animation);
        // The cast needs the drawable resource to be an animation list; any other drawable type
        // throws ClassCastException here.
        frameAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingImage.setLayoutParams(new RelativeLayout.LayoutParams(imageSize,
                imageSize));
        messageView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        messageView.setTextColor(context.getResources().getColor(R.color.white));
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.addView(loadingImage);
        frame.addView(messageView);

        return frame;
    }

    public void showWithMessage(String message) {
        // Calls the base show directly rather than the override, so the message is not hidden
        // again.
        super.show();
        frameAnimation.start();
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }
}
