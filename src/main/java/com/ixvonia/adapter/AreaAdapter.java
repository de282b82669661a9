/*
 * Lists CommNameCodeBean names in a RecyclerView as plain TextViews built in code, and gives the
 * row at selectedPosition a different text color. The caller marks a row through
 * setSelectedPosition, which rebinds every row. Clicks go to the base class's listener with the
 * holder, from which the caller can get the position. The list is kept by reference, so the
 * caller's changes show only after a notify call.
 */
package com.ixvonia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.base.BaseRcAdapter;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.entity.CommNameCodeBean;
import com.calnovia.ehome.utils.DensityUtils2;

import java.util.List;

public class AreaAdapter extends BaseRcAdapter {
    private List<CommNameCodeBean> items;
    private int itemPadding;
    /**
     * -1 means no row is highlighted, since no position equals it.
     */
    private int selectedPosition = -1;

    public AreaAdapter(Context context, List<CommNameCodeBean> items) {
        super(context);
        this.items = items;
        // 4dp is converted to pixels once. onCreateViewHolder multiplies it, giving 16dp on the
        // left and 8dp at the top, right and bottom.
        itemPadding = DensityUtils2.dp2px(this.context, 4.0F);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        AreaViewHolder holder = (AreaViewHolder) viewHolder;

        // Both branches set a color because holders are reused; without the else, a recycled row
        // would keep the highlight.
        if (i == selectedPosition) {
            holder.label.setTextColor(context.getResources().getColor(2131099850));
        } else {
            holder.label.setTextColor(context.getResources().getColor(2131099691));
        }

        holder.bindData(items.get(i));

        // The listener is checked at bind time, so a listener set later reaches rows only when
        // they are next bound.
        if (listener != null) {
            holder.label.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View view) {
                    listener.onItemClick(holder, view);
                }
            });
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setPadding(itemPadding * 4, itemPadding * 2, itemPadding * 2, itemPadding * 2);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AreaViewHolder(textView);
    }

    public class AreaViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public AreaViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView;
        }

        void bindData(CommNameCodeBean bean) {
            label.setText(bean.getName());
        }
    }

    /**
     * Rebinds all rows, not just the old and new ones; passing -1 clears the highlight.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
