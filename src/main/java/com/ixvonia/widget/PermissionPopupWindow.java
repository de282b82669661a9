/*
 * A focusable popup that shows a title and subtitle from the permission guide layout. Callers set
 * its size and text through setSizeAndText, or only its size through setSize, before showing it.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnovia.ehome.R;

public class PermissionPopupWindow extends PopupWindow {

    private Context context;

    private LayoutInflater inflater;

    TextView titleView;

    TextView subtitleView;

    public PermissionPopupWindow(Context context) {
        super(context);
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the window size comes only from setSize or setSizeAndText,
        // not from the layout's root.
        View contentView = inflater.inflate(R.layout.permission_guide_popup, null);

        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        subtitleView = (TextView) contentView.findViewById(R.id.tv_subtitle);

        this.setContentView(contentView);

        // Colour 0 is fully transparent, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setFocusable(true);

    }

    public void setSize(int width, int height) {
        this.setWidth(width);
        this.setHeight(height);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setSizeAndText(int width, int height, String title, String subtitle) {
        this.setWidth(width);
        this.setHeight(height);
        // The text views were found once in the constructor, so repeated calls only replace their
        // text.
        titleView.setText(title);
        subtitleView.setText(subtitle);
    }

}
