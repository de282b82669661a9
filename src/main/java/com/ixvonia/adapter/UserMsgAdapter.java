/*
 * Lists CommNameCodeBean names as TextView rows built in code. The row at selectedPosition is
 * colored with the theme color and the others with c3. onCreateViewHolder creates the TextView and
 * AreaViewHolder. onBindViewHolder sets the color and name and forwards clicks on the text to the
 * inherited onItemClickListener.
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
import com.calnovia.ehome.entity.CommNameCodeBean;

import java.util.List;

/**
 * Lists the given items as text rows; the constructor sets the context and items but not padding.
 */
public class UserMsgAdapter extends BaseRcAdapter {
    private List<CommNameCodeBean> items;
    /**
     * Starts at 0 and nothing in this class changes it, so the row at position 0 is the one in the
     * theme color.
     */
    private int selectedPosition;
    /**
     * Nothing here assigns it, so it stays 0 and onCreateViewHolder gives every row zero padding.
     */
    private int padding;

    public UserMsgAdapter(Context context, List<CommNameCodeBean> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // items must not be null, since size is called on it directly.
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
        // Checked at bind time; a listener added later reaches a row only when that row is bound
        // again.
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

        void bind(CommNameCodeBean bean) {
            textView.setText(bean.getName());
        }
    }
}
