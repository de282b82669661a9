/*
 * Lists NewCommunityBean names as TextView rows built in code and highlights at most one selected
 * row. onCreateViewHolder makes the TextView and wraps it in an AreaViewHolder. onBindViewHolder
 * picks the text color from selectedPosition, sets the name and forwards text clicks to the
 * inherited onItemClickListener. setSelectedPosition is the only way to move the highlight, and it
 * rebinds every row.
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
import com.calnovia.ehome.utils.DensityUtils2;
import com.ixvonia.entity.NewCommunityBean;

import java.util.List;

public class NewVillageAdapter extends BaseRcAdapter {
    private List<NewCommunityBean> items;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private int padding;

    public NewVillageAdapter(Context context, List<NewCommunityBean> items) {
        super(context);
        this.items = items;
        // Padding unit from DensityUtils2.dip2px for 4.0F; onCreateViewHolder uses multiples of
        // it.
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
        // The listener is checked at bind time, so a listener set after rows are bound reaches
        // them only when they are bound again.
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
        // Four units on the left and two on the other sides; with a unit of 8 px that is 32 px
        // left and 16 px top, right and bottom.
        textView.setPadding(padding * 4, padding * 2, padding * 2, padding * 2);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AreaViewHolder(textView);
    }

    public class AreaViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public AreaViewHolder(View itemView) {
            super(itemView);
            // The item view must be a TextView, which onCreateViewHolder always supplies.
            textView = (TextView) itemView;
        }

        void bind(NewCommunityBean bean) {
            textView.setText(bean.getName());
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
