/*
 * Fills the three wheels of CommWheelDialog with texts from the caller and reports the chosen
 * texts joined by dashes. Data set before onCreate is only stored in wheelData and selected;
 * onCreate then fills all three wheels once the views are bound. Data set afterwards fills that
 * wheel at once, and the created flag tells the two cases apart. The left button only dismisses;
 * the right one reports first and then dismisses.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.lib.wheelview.AbstractWheelTextAdapter;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.widget.CommWheelDialog;

/**
 * Date picker on the three wheels of CommWheelDialog: year, month and day. The confirm button
 * reports "yyyy-MM-dd" built from the three chosen texts.
 */
public class SelectTimeDialog extends CommWheelDialog {
    private final String title;
    private final String[][] wheelData = new String[3][];
    private final int[] selected = new int[3];
    private OnTimeSelectListener onTimeSelectListener;
    /**
     * False until onCreate has bound the wheel views. fillWheel needs those views, so setWheelData
     * must not call it before then.
     */
    private boolean created;

    public SelectTimeDialog(Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comm_wheel);
        // Binds the inherited title, button and wheel views used below; nothing may touch them
        // before this line.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        tvDialogTitle.setText(title);
        tvLeftBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                dismiss();
            }
        });
        tvRightBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if (onTimeSelectListener != null) {
                    // The texts are joined exactly as given, so any zero padding, such as 05, has
                    // to be in the wheel data itself.
                    onTimeSelectListener.onTimeSelect(text(0, wheelView1.getCurrentItem()) + "-"
                            + text(1, wheelView2.getCurrentItem()) + "-"
                            + text(2, wheelView3.getCurrentItem()));
                }
                dismiss();
            }
        });
        created = true;
        for (int i = 0; i < 3; i++) {
            fillWheel(i);
        }
    }

    private String text(int wheel, int index) {
        String[] data = wheelData[wheel];
        // A missing or empty wheel yields an empty text, and an index past the end is clamped to
        // the last item: with 12 months and index 15, the twelfth text is used.
        return data == null || data.length == 0 ? "" : data[Math.min(index, data.length - 1)];
    }

    /**
     * Sets the texts of one wheel (0 year, 1 month, 2 day) and the index shown first.
     */
    public void setWheelData(int wheel, int selectIndex, String[] data) {
        // wheel must be 0, 1 or 2; any other value makes the array access throw.
        wheelData[wheel] = data;
        selected[wheel] = selectIndex;
        if (created) {
            fillWheel(wheel);
        }
    }

    private void fillWheel(int wheel) {
        com.calnovia.ehome.lib.wheelview.WheelView view = wheel == 0 ? wheelView1 : wheel == 1 ? wheelView2 : wheelView3;
        // A null wheel gets an empty array, so the adapter reports zero items instead of failing.
        String[] data = wheelData[wheel] == null ? new String[0] : wheelData[wheel];
        view.setVisibleItems(3);
        view.setViewAdapter(new TextAdapter(getContext(), data, selected[wheel]));
        view.setCurrentItem(selected[wheel]);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(String time);
    }

    private static class TextAdapter extends AbstractWheelTextAdapter {
        private final String[] items;

        TextAdapter(Context context, String[] items, int currentItem) {
            super(context, R.layout.ydzj_item_dialog_dayhour, 0, currentItem, 18, 14);
            this.items = items;
            setItemTextResource(R.id.time);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Indexes straight into items, so only indexes from 0 to getItemsCount minus one are
            // valid here.
            return items[index];
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }
    }
}
