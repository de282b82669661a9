/*
 * Shows a list of strings in a list-style adapter, draws the row at selectedIndex with a different
 * text colour style, and reports a row tap by position to a listener. Each row is built by the
 * inner ItemView helper, which is stored as the row view's tag so that recycled rows reuse it.
 * Changing the list or the selection calls notifyDataSetChanged, so the visible rows are redrawn.
 */
package com.calnovia.ehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.ColorUtils;
import com.calnovia.ehome.R;

import java.util.ArrayList;
import java.util.List;

public class StringPickerAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedIndex is called. The index is
     * not range-checked and is not adjusted when the items change.
     */
    private int selectedIndex = -1;
    private OnItemSelectListener listener;

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    public StringPickerAdapter(Context context) {
        this.context = context;
        // Starting with an empty list means getCount returns 0 before setItems is called.
        items = new ArrayList<>();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        // Clearing a different previous list also empties the list the caller passed in last time,
        // since that list was kept by reference. Passing null makes the count 0, but a later
        // setItems call then throws.
        if (this.items != items) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so edits to it change the adapter's data without any notify.
     */
    public List<String> getItems() {
        return items;
    }


    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemView item;
        View view;
        // With no recycled view, a new ItemView is created and tagged onto its root. Otherwise the
        // tag set by an earlier call is reused.
        if (convertView == null) {
            item = new ItemView(context, parent);
            view = item.getRootView();
            view.setTag(item);
        } else {
            item = (ItemView) convertView.getTag();
            view = convertView;
        }
        item.setText(items.get(position));
        // Both branches set a style because a recycled row may still carry the highlight from
        // another position.
        if (selectedIndex == position) {
            item.setTextStyle(R.drawable.text_color_c66_99);
        } else {
            item.setTextStyle(R.drawable.text_color_333_666);
        }
        // The listener is replaced on every getView, so a tap reports the position captured here.
        item.setClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
        return view;
    }

    /**
     * Wraps one row. It inflates layout_select_item and gives the content text a gray colour and a
     * size of 14sp once; setTextStyle then overrides the colour on each bind.
     */
    class ItemView {
        private View rootView;
        private TextView textView;
        private Context context;

        public ItemView(Context context, ViewGroup parent) {
            this.context = context;
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_select_item, parent, false);
            textView = (TextView) rootView.findViewById(R.id.content);
            textView.setTextColor(ColorUtils.getColor(context, R.color.color_item_gray));
            textView.setTextSize(14f);
        }

        public View getRootView() {
            return rootView;
        }

        public void setText(String text) {
            textView.setText(text);
        }

        public void setClickListener(View.OnClickListener listener) {
            rootView.setOnClickListener(listener);
        }

        /**
         * Takes a drawable resource id, such as the two selector ids used in getView, and passes
         * it to ColorUtils.setTextColor.
         */
        public void setTextStyle(int drawableResId) {
            ColorUtils.setTextColor(context, this.textView, drawableResId);
        }
    }

}
