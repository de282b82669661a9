/*
 * Lists visitors in a RecyclerView. Each row shows the visitor's name, shortened when it is long,
 * and a confirm button. Tapping the button opens AddVisitorCodeActivity with that visitor passed
 * as a Serializable extra under the key "commBo".
 */
package com.calnovia.ehome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.AddVisitorCodeActivity;
import com.calnovia.ehome.base.BaseRcAdapter;
import com.calnovia.ehome.entity.VisitorBo;
import com.calnovia.ehome.listener.SafeClickListener;

import java.io.Serializable;
import java.util.List;

public class VisitorAdapter extends BaseRcAdapter {

    private List<VisitorBo> visitors;

    public VisitorAdapter(Context context, List<VisitorBo> visitors) {
        super(context);
        this.visitors = visitors;
    }

    @Override
    public int getItemCount() {
        return visitors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindData(visitors.get(position));
        // The listener is replaced on each bind, and the visitor is looked up again at tap time
        // using the position captured here.
        viewHolder.tvConfirm.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                Intent intent = new Intent(context, AddVisitorCodeActivity.class);
                // The cast needs VisitorBo to be Serializable; otherwise it throws
                // ClassCastException when the button is tapped.
                intent.putExtra("commBo", (Serializable) visitors.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_visitor_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Its two fields are filled by ButterKnife.bind through the matching ViewBinder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_confirm)
        TextView tvConfirm;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData(VisitorBo bo) {
            // A name longer than six characters is cut to its first six plus "***", e.g.
            // "Alexandra" gives "Alexan***". A name of exactly six characters is shown whole.
            // getName must not return null.
            if (bo.getName().length() > 6) {
                tvName.setText(bo.getName().substring(0, 6) + "***");
            } else {
                tvName.setText(bo.getName());
            }
        }
    }
}
