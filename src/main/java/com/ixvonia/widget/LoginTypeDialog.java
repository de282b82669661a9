/*
 * A bottom sheet that lists text choices built at run time, with a cancel button that dismisses
 * it. setItems replaces both the stored list and the row views. When a row is clicked, its index
 * is read back from the view tag and reported, with the whole list, to the registered listener.
 * The listener is read at click time, so it can be set before or after setItems.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.listener.OnListItemClickListener;
import com.calnovia.ehome.listener.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

public class LoginTypeDialog extends BaseDialog {

    private LinearLayout itemContainer; // 条目容器
    private List<String> items = new ArrayList<>(); // 条目数据
    /**
     * May stay null; clicks on rows are then ignored.
     */
    private OnListItemClickListener<String> itemClickListener;

    public LoginTypeDialog(Context context) {
        super(context, R.style.AlertDialogStyle);

        View contentView = mLayoutInflater.inflate(R.layout.dialog_login_type, null);
        itemContainer = (LinearLayout) contentView.findViewById(R.id.layout_item_container);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                dismiss();
            }
        });
        setContentView(contentView);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Full width and content height, pinned to the bottom, using the window animations
            // from the BottomDialog style.
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setWindowAnimations(R.style.BottomDialog);
        }
    }

    public void setItems(String[] items) {
        // Row height in pixels from a dimension resource, truncated to int.
        int itemHeight = (int) mContext.getResources().getDimension(R.dimen.x91);

        // Clearing both first means a second setItems call replaces the rows rather than
        // appending, and indices start again at 0.
        this.items.clear();
        itemContainer.removeAllViews();

        for (int i = 0; i < items.length; ++i) {
            this.items.add(items[i]);

            View view;
            TextView text = new TextView(mContext);
            text.setText(items[i]);
            text.setTextColor(mContext.getResources().getColor(R.color.black));
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
            text.setLayoutParams(textParams);
            text.setGravity(Gravity.CENTER);
            view = text;

            itemContainer.addView(view);

            // The tag holds the item's index for the click callback.
            view.setTag(i);
            view.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    // The tag was boxed from the loop counter, so this unboxes to the row's
                    // position in items.
                    int index = (int) v.getTag();
                    if (itemClickListener != null) {
                        // Passes the dialog's own copied list, not the caller's array, together
                        // with the clicked index.
                        itemClickListener.onItemClick(itemContainer, LoginTypeDialog.this.items, index);
                    }
                }
            });
        }
    }

    public void setItemClickListener(OnListItemClickListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Same as setItemClickListener (the name most callers use). */
    public void setOnItemClickListener(OnListItemClickListener<String> itemClickListener) {
        setItemClickListener(itemClickListener);
    }

}
