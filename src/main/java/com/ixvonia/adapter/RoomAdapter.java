/*
 * Lists RoomBean names as TextView rows created in code, with at most one row in the theme color.
 * onCreateViewHolder builds the TextView and its AreaViewHolder. onBindViewHolder chooses appTheme
 * or c3 from selectedPosition, sets the name and passes text clicks to the inherited
 * onItemClickListener. Calling setSelectedPosition moves the highlight and rebinds every row.
 */
package com.ixvonia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseRcAdapter;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.entity.RoomBean;
import com.calnovia.ehome.utils.DensityUtils2;

import java.util.List;

public class RoomAdapter extends BaseRcAdapter {
    private List<RoomBean> items;
    /**
     * Starts at -1, which matches no position, so no row is colored until a selection is set.
     */
    private int selectedPosition = -1;
    private int padding;

    public RoomAdapter(Context context, List<RoomBean> items) {
        super(context);
        this.items = items;
        // Padding unit from DensityUtils2.dip2px for 4.0F, used in multiples when rows are
        // created.
        padding = DensityUtils2.dip2px(this.context, 4.0F);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AreaViewHolder areaViewHolder = (AreaViewHolder) holder;
        if (position == selectedPosition) {
            areaViewHolder.textView.setTextColor(context.getResources().getColor(R.color.appTheme));
        } else {
            areaViewHolder.textView.setTextColor(context.getResources().getColor(R.color.c3));
        }
        areaViewHolder.bind(items.get(position));
        // Checked while binding, so a listener set afterwards reaches a row only once that row is
        // bound again.
        if (onItemClickListener != null)
            areaViewHolder.textView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    onItemClickListener.onItemClick(areaViewHolder, v);
                }
            });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // Left gets four units and the other sides two; a unit of 8 px gives 32 px left and 16 px
        // elsewhere.
        textView.setPadding(padding * 4, padding * 2, padding * 2, padding * 2);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AreaViewHolder(textView);
    }

    public class AreaViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public AreaViewHolder(View itemView) {
            super(itemView);
            // Casts the item view, so it must be the TextView that onCreateViewHolder makes.
            textView = (TextView) itemView;
        }

        void bind(RoomBean bean) {
            textView.setText(bean.getName());
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
