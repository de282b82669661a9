/*
 * Shows the repair categories from which a personal repair is started, one tile per PSPReapir with
 * its name as the label and an icon chosen by setCategoryIcon. Tiles with an empty name are
 * disabled, and taps on enabled tiles pass the adapter position to OnRepairItemClickListener.
 * setCategoryIcon is static and is also used by PSRepairRecodeAdapter to pick icons for repair
 * records.
 */
package com.calnovia.ehome.zpropertyservices.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.zpropertyservices.adapter.viewHolder.PSPRToolViewHolder;
import com.calnovia.ehome.zpropertyservices.entity.PSPReapir;

import java.util.ArrayList;
import java.util.List;

// 发起个人报修
public class PSPersonalRepairAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<PSPReapir> repairs;
    private OnRepairItemClickListener listener;

    public PSPersonalRepairAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        // Starts as an empty list, so getItemCount returns 0 before setRepairs is called.
        this.repairs = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ps_layout_personal_repair_tool, parent ,false);
        PSPRToolViewHolder holder = new PSPRToolViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PSPRToolViewHolder toolHolder = (PSPRToolViewHolder) holder;
        toolHolder.label.setText(repairs.get(position).name);
        // The listener is read at tap time and receives the position captured when the row was
        // bound.
        toolHolder.container.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if (listener != null) {
                    listener.onRepairClick(position);
                }
            }
        });
        // A disabled view does not deliver clicks, so a tile whose name is empty or null cannot
        // trigger onRepairClick; both branches set the state because holders are reused.
        if (TextUtils.isEmpty(repairs.get(position).name)) {
            toolHolder.container.setEnabled(false);
        } else {
            toolHolder.container.setEnabled(true);
        }
        // An empty name matches no category, so that tile's icon is hidden as well.
        setCategoryIcon(toolHolder.icon, repairs.get(position).name);
    }

    @Override
    public int getItemCount() {
        return repairs == null ? 0 : repairs.size();
    }

    public void setRepairs(List<PSPReapir> repairs) {
        this.repairs = repairs;
        notifyDataSetChanged();
    }

    public List<PSPReapir> getRepairs() {
        return repairs;
    }

    public void setListener(OnRepairItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnRepairItemClickListener {
        void onRepairClick(int position);
    }

    /**
     * Maps a category name to its icon by exact match through TextUtils.equals, which accepts
     * null. The view is made visible first so that a reused view hidden by an earlier call shows
     * again; a null or unknown name hides it.
     */
    public static void setCategoryIcon(ImageView view, String type) {
        view.setVisibility(View.VISIBLE);
        if (TextUtils.equals(type, "电视机")) {
            view.setImageResource(R.drawable.icon_tv);
        } else if (TextUtils.equals(type, "洗衣机")) {
            view.setImageResource(R.drawable.icon_wash);
        } else if (TextUtils.equals(type, "空调")) {
            view.setImageResource(R.drawable.icon_air_condition);
        } else if (TextUtils.equals(type, "油烟机")) {
            view.setImageResource(R.drawable.icon_in_one);
        } else if (TextUtils.equals(type, "消毒柜")) {
            view.setImageResource(R.drawable.icon_disinfection_cabinet);
        } else if (TextUtils.equals(type, "燃气灶")) {
            view.setImageResource(R.drawable.icon_gas_cooker);
        } else if (TextUtils.equals(type, "水龙头")) {
            view.setImageResource(R.drawable.icon_tap);
        } else if (TextUtils.equals(type, "热水器")) {
            view.setImageResource(R.drawable.icon_water_heater);
        } else if (TextUtils.equals(type, "马桶")) {
            view.setImageResource(R.drawable.icon_closestool);
        } else if (TextUtils.equals(type, "其它")) {
            view.setImageResource(R.drawable.icon_others);
        } else if (TextUtils.equals(type, "报修记录")) {
            view.setImageResource(R.drawable.icon_repair_record);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
