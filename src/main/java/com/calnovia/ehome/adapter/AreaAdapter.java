/*
 * Shows a list of AreaBo entries as rows of name text, where each row's container is marked
 * selected to match the entry's isSelected flag, and passes row taps to an optional
 * OnItemClickListener. The constructor keeps the caller's list and builds the inflater from the
 * given context. onCreateViewHolder inflates the row layout and onBindViewHolder fills it.
 * setListener can be called at any time, because the tap handler reads the field only when a tap
 * happens.
 */
package com.calnovia.ehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.entity.AreaBo;
import com.calnovia.ehome.listener.SafeClickListener;

import java.util.List;
import com.calnovia.ehome.R;

public class AreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AreaBo> items;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public AreaAdapter(Context context, List<AreaBo> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AreaViewHolder areaViewHolder = (AreaViewHolder) holder;
        areaViewHolder.title.setText(items.get(position).name);
        // The handler reports the index captured when this row was last bound. It looks for a
        // listener at tap time, so a listener set after binding still receives taps.
        areaViewHolder.container.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // Both branches are needed because a recycled container keeps the selected state of the
        // row it showed before.
        if (items.get(position).isSelected) {
            areaViewHolder.container.setSelected(true);
        } else {
            areaViewHolder.container.setSelected(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new AreaViewHolder(inflater.inflate(R.layout.l_area_adapter, parent, false));
    }


    /**
     * Holds the row's name text and its container, found by numeric id, which takes both the tap
     * and the selected state.
     */
    public class AreaViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public LinearLayout container;

        public AreaViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.name);
            container = (LinearLayout) view.findViewById(2131297072);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
