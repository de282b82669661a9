/*
 * Shows a single wheel of caller-supplied strings and reports the one the user confirms. Callers
 * set the items, and optionally the starting index and the listener, before the dialog is created.
 * onCreate clamps the index, builds a StringWheelAdapter over the same list and wires the
 * listeners. Wheel change and scroll-finished events update selectedIndex and restyle the visible
 * item views. Confirm passes items.get(selectedIndex) to the listener and dismisses; cancel only
 * dismisses.
 */
package com.calnovia.ehome.zpropertyservices.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.lib.wheelview.AbstractWheelTextAdapter;
import com.calnovia.ehome.lib.wheelview.OnWheelChangedListener;
import com.calnovia.ehome.lib.wheelview.OnWheelScrollListener;
import com.calnovia.ehome.lib.wheelview.WheelView;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.ColorUtils;

import java.util.ArrayList;

public class SingleWheelDialog extends Dialog{
    private Context context;
    /**
     * These defaults are always replaced by the constructor arguments.
     */
    private int textSizeSelected = 24;
    private int textSizeNormal = 14;
    private WheelView wheelView;
    private StringWheelAdapter adapter;
    private TextView cancelView,confirmView;
    private OnItemSelectListener listener;
    /**
     * The default selects the second item. With fewer than two items, the first item is selected
     * instead when the dialog is created.
     */
    private int selectedIndex = 1; //默认选中下标为1的项
    /**
     * Starts as an empty list and is replaced by reference in setItems. The adapter built in
     * onCreate keeps whichever list is set at that moment.
     */
    ArrayList<String> items;
    public SingleWheelDialog(Context context, int textSizeSelected, int textSizeNormal) {
        super(context, R.style.ChocoDialog);
        this.context = context;
        this.textSizeSelected = textSizeSelected;
        this.textSizeNormal = textSizeNormal;
        items = new ArrayList<String>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydzj_dialog_property_income);

        wheelView = (WheelView) findViewById(R.id.wheelview);
        cancelView = (TextView) findViewById(R.id.cancel);
        confirmView = (TextView) findViewById(R.id.confirm);

        // Only indices past the end are reset. For example, a one-item list with the default index
        // of 1 starts at 0.
        if (items != null && selectedIndex >= items.size()) {
            selectedIndex = 0;
        }

        adapter = new StringWheelAdapter(context, items, selectedIndex, textSizeSelected, textSizeNormal);
        // The normal colour is given as a numeric resource id. highlightItem uses the same id for
        // unselected rows.
        adapter.setTextColors(R.color.c_00D5AE, 2131099696);
        wheelView.setVisibleItems(3);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(selectedIndex);

        bindListeners();
    }
    //设置滑轮数据
    public void setItems(ArrayList<String> list){
        // Must be called before the dialog is created. The adapter captures the list in onCreate,
        // and a later call changes only what confirm reads.
        this.items = list;
    }
    public void setSelectedIndex(int position){
        // Not range-checked here. Values at or past the list size are reset to 0 only in onCreate.
        this.selectedIndex = position;
    }
    private void bindListeners() {
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView paramWheelView, int paramInt1, int paramInt2) {
                // Both wheel listeners keep selectedIndex equal to the wheel's position, so
                // confirm returns the item the wheel currently shows.
                String currentText = (String) adapter.getItemText(paramWheelView.getCurrentItem());
                selectedIndex = paramWheelView.getCurrentItem();
                highlightItem(currentText, adapter);
            }

        });

        wheelView.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView paramWheelView) {

            }

            @Override
            public void onScrollingFinished(WheelView paramWheelView) {
                String currentText = (String) adapter.getItemText(paramWheelView.getCurrentItem());
                selectedIndex = paramWheelView.getCurrentItem();
                highlightItem(currentText, adapter);
            }
        });

        cancelView.setOnClickListener(new SafeClickListener(){

            @Override
            public void onClicks(View v) {
                dismiss();
            }
        });

        confirmView.setOnClickListener(new SafeClickListener(){

            @Override
            public void onClicks(View v) {
                if (listener != null) {
                    // Looks the item up in the dialog's own list by the tracked index. When no
                    // listener is set, the tap only dismisses.
                    listener.onItemSelected(items.get(selectedIndex));
                }
                dismiss();
            }

        });
    }

    public void highlightItem(String currentText, StringWheelAdapter mAdapter) {
        ArrayList<View> list = mAdapter.getItemViews();
        // When the adapter has no item views yet, the count is treated as 0 and the loop is
        // skipped.
        int size = list == null ? 0 : list.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) (list.get(i));
            String text = textView.getText().toString();
            // Views are matched by text, so every row whose text equals the current item gets the
            // selected style.
            if (currentText.equals(text)) {
                textView.setTextSize(textSizeSelected);
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                textView.setTextColor(ColorUtils.getColor(context, R.color.c_00D5AE));
            }
            else {
                textView.setTextSize(textSizeNormal);
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                textView.setTextColor(ColorUtils.getColor(context, 2131099696));
            }
        }
    }

    private class StringWheelAdapter extends AbstractWheelTextAdapter{

        ArrayList<String> items;

        /**
         * Constructor
         */
        protected StringWheelAdapter(Context context, ArrayList<String> list, int currentItem, int selectedTextsize, int normalTextsize) {
            super(context, R.layout.ydzj_item_dialog_dayhour, 0, currentItem,selectedTextsize, normalTextsize);
            // Shares the dialog's list by reference and shows each entry in the R.id.time view of
            // the row layout.
            items = list;
            setItemTextResource(R.id.time);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The empty-string concatenation yields a String, which is what the (String) casts in
            // the listeners rely on.
            return ""+items.get(index);
        }

        @Override
        public int getItemsCount() {
            // A null list is treated as empty, so the wheel shows no rows.
            return items==null?0:items.size();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }
    }

    public interface OnItemSelectListener{
        /**
         * Called once per confirm with the text of the selected item.
         */
        public void onItemSelected(String currentItem);
    }

    public void setOnItemSelectListener(  OnItemSelectListener listener){
        this.listener = listener;
    }
}
