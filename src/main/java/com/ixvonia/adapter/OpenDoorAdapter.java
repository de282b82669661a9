/*
 * Shows DoorBo entries as fixed-width rows. It reports the tapped row through its own
 * OnPositionSelectListener rather than the inherited item listener. onCreateViewHolder picks the
 * row layout by API level and gives every row the same width. onBindViewHolder lets the shared
 * ViewHolder fill the row and installs a click handler. The handler calls the listener directly,
 * so setOnItemSelectListener has to be called before any row is tapped.
 */
package com.ixvonia.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseRcAdapter;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.entity.DoorBo;
import com.ixvonia.view.ViewHolder;
import com.ixvonia.widget.OnOpenListener;

import java.util.List;

public class OpenDoorAdapter extends BaseRcAdapter {
    private List<DoorBo> doors;
    private OnPositionSelectListener listener;
    private ViewGroup.LayoutParams itemLayoutParams;

    public OpenDoorAdapter(Context context, List<DoorBo> doors) {
        super(context);
        this.doors = doors;
    }

    @Override
    public int getItemCount() {
        return doors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(doors.get(position), position);
        SafeClickListener safeClickListener = new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                // The position comes from the tag on the clicked item view, not from the bind
                // position, and the tag must hold a non-null Integer.
                listener.onPositionSelected((Integer)v.getTag());
            }
        };
        viewHolder.itemView.setOnClickListener(safeClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // API 21 (LOLLIPOP) and above inflate item_open_door and older versions inflate
        // item_open_door_no_key; apart from that, the branches match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_open_door, parent, false);
            // Built once, with width OnOpenListener.itemWidth as read at that moment and wrapped
            // height; the same instance is then reused for every later row.
            if (itemLayoutParams == null) {
                itemLayoutParams = new ViewGroup.LayoutParams(OnOpenListener.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            view.setLayoutParams(itemLayoutParams);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_open_door_no_key, parent, false);
            if (itemLayoutParams == null) {
                itemLayoutParams = new ViewGroup.LayoutParams(OnOpenListener.itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            view.setLayoutParams(itemLayoutParams);
            return new ViewHolder(view);
        }
    }

    public interface OnPositionSelectListener {
        void onPositionSelected(int position);
    }

    public void setOnItemSelectListener(OnPositionSelectListener listener) {
        this.listener = listener;
    }
}
