/*
 * Shows HouseDetailResult entries as rows inflated from adapter_my_house, each wrapped in a
 * SwipeMenuLayout. onCreateViewHolder inflates the row and lets ButterKnife fill the ViewHolder
 * fields. onBindViewHolder fills the views from the entry at that position and wires one click
 * handler to the content area and to the delete and change-default views. Every click closes the
 * swipe menu, then forwards the holder and the clicked view to the onItemClickListener inherited
 * from BaseRcAdapter.
 */
package com.ixvonia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseRcAdapter;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.http.HouseDetailResult;
import com.ixvonia.view.SwipeMenuLayout;

import java.util.List;

public class MyHouseAdapter extends BaseRcAdapter {
    /**
     * Held by reference and may be null; getItemCount treats null as an empty list.
     */
    private List<HouseDetailResult> houseList;
    private LayoutInflater inflater;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.swipe_menu_layout)
        SwipeMenuLayout swipeMenuLayout;
        @Bind(R.id.layout_content)
        ConstraintLayout layoutContent;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.tv_default)
        TextView tvDefault;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.iv_box)
        ImageView ivBox;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        @Bind(R.id.tv_change_default)
        TextView tvChangeDefault;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Precondition: getIsAuthenticate, getStatus and getFlag must not return null, because
         * equals is called on their results.
         */
        void bind(HouseDetailResult bean) {
            name.setText(bean.getVillageName());
            tvAddress.setText(bean.getBuilding());
            if (bean.isFlagZero()) {
                tvDefault.setVisibility(View.VISIBLE);
            } else {
                tvDefault.setVisibility(View.GONE);
            }
            // isAuthenticate "0" shows 待审核 (pending review) and "2" shows 审核失败 (review failed).
            // Any other value defers to status, where "0" clears the label and anything else shows
            // 账号异常. Example: isAuthenticate "1" with status "5" shows 账号异常.
            if (bean.getIsAuthenticate().equals("0")) {
                tvStatus.setText("待审核");
            } else if (bean.getIsAuthenticate().equals("2")) {
                tvStatus.setText("审核失败");
            } else {
                if (bean.getStatus().equals("0")) {
                    tvStatus.setText("");
                } else {
                    tvStatus.setText("账号异常");
                }
            }
            // Flag "0" hides the change-default action and any other value shows it; this is
            // separate from isFlagZero, which controls the default badge.
            if (bean.getFlag().equals("0")) {
                tvChangeDefault.setVisibility(View.GONE);
            } else {
                tvChangeDefault.setVisibility(View.VISIBLE);
            }
        }
    }


    public MyHouseAdapter(Context context, List<HouseDetailResult> houseList) {
        super(context);
        this.houseList = houseList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return houseList == null ? 0 : houseList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(houseList.get(position));
        // One listener serves all three views, so the receiver tells the actions apart by the view
        // it is given. Listeners are set again on every bind, replacing those left on a recycled
        // holder.
        SafeClickListener safeClickListener = new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                viewHolder.swipeMenuLayout.closeMenu();//先将侧拉hidden掉
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(viewHolder, v);
                }
            }
        };
        viewHolder.tvDelete.setOnClickListener(safeClickListener);
        viewHolder.layoutContent.setOnClickListener(safeClickListener);
        viewHolder.tvChangeDefault.setOnClickListener(safeClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_my_house, parent, false));
    }
}
