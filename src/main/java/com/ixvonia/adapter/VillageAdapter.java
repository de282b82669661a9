/*
 * Lists NewCommunityBean names as TextView rows built in code, with the row at selectedPosition in
 * the theme color and the rest in c3. onCreateViewHolder builds the TextView and AreaViewHolder.
 * onBindViewHolder sets the color and name and forwards text clicks to the inherited
 * onItemClickListener. The inherited context is read in both methods, so it has to be set before
 * any row is created or bound.
 */
package com.ixvonia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseRcAdapter;
import com.calnovia.ehome.listener.SafeClickListener;
import com.ixvonia.entity.NewCommunityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor passes a null context, starts with no items and leaves padding unset; padding
 * must be set before use.
 */
public class VillageAdapter extends BaseRcAdapter {
    /**
     * Starts empty, so getItemCount returns 0 until entries are added to this list.
     */
    private List<NewCommunityBean> items = new ArrayList<>();
    /**
     * Defaults to 0, so the first row is the highlighted one.
     */
    private int selectedPosition;
    private int padding;

    protected VillageAdapter() {
        super(null);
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
        // Four padding units on the left and two on the other sides; while padding is 0, every
        // side is 0.
        textView.setPadding(padding * 4, padding * 2, padding * 2, padding * 2);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AreaViewHolder(textView);
    }

    public class AreaViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public AreaViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }

        void bind(NewCommunityBean bean) {
            textView.setText(bean.getName());
        }
    }
}
