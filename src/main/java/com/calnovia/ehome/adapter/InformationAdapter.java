/*
 * Shows BbsBo posts as rows built from item_information, one row per entry in items, with each row
 * showing the post's title and description. Binding only sets text, because each holder looks up
 * its views once.
 */
package com.calnovia.ehome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.entity.BbsBo;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.view.CircleImageView;

import java.util.List;

public class InformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private List<BbsBo> items;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // There is only one view type, so every holder reaching here is an InformationViewHolder.
        InformationViewHolder _holder = (InformationViewHolder) holder;

        _holder.descView.setText(items.get(position).desc);
        // Text is set on every bind because holders are recycled across positions.
        _holder.titleView.setText(items.get(position).title);
        
        _holder.container.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InformationViewHolder(inflater.inflate(R.layout.item_information, parent, false));
    }

    /**
     * Looks up the row's container, title view and description view once per holder, so that
     * binding only has to set text.
     */
    public static class InformationViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView titleView;
        public TextView descView;

        public InformationViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            titleView = (TextView) itemView.findViewById(R.id.text_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            CircleImageView iconView = (CircleImageView) itemView.findViewById(R.id.user_img_);
        }
    }

}
