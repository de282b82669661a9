/*
 * Lists BuildBean names as TextView rows built in code and marks at most one row with the theme
 * color. onCreateViewHolder creates the TextView and an AreaViewHolder around it. onBindViewHolder
 * sets the color from selectedPosition, sets the name and forwards clicks on the text to the
 * inherited onItemClickListener. setSelectedPosition changes the marked row and refreshes every
 * row.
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
import com.calnovia.ehome.entity.BuildBean;
import com.calnovia.ehome.utils.DensityUtils2;

import java.util.List;

public class UnityAdapter extends BaseRcAdapter {
    private List<BuildBean> items;
    /**
     * -1 equals no valid position, so nothing is marked until setSelectedPosition runs.
     */
    private int selectedPosition = -1;
    private int padding;

    public UnityAdapter(Context context, List<BuildBean> items) {
        super(context);
        this.items = items;
        // Padding unit from DensityUtils2.dip2px for 4.0F, multiplied in onCreateViewHolder.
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
        // Evaluated per bind, so rows bound before a listener is set stay without it until
        // rebound.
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
        // Four units left and two elsewhere; with a unit of 8 px, 32 px left and 16 px on the top,
        // right and bottom.
        textView.setPadding(padding * 4, padding * 2, padding * 2, padding * 2);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AreaViewHolder(textView);
    }

    public class AreaViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public AreaViewHolder(View itemView) {
            super(itemView);
            // Requires a TextView as the item view, as created in onCreateViewHolder.
            textView = (TextView) itemView;
        }

        void bind(BuildBean bean) {
            textView.setText(bean.getName());
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
