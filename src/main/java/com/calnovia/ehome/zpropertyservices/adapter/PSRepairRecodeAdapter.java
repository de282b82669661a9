/*
 * Shows a paged list of repair records with a loading footer after them, in the same way as the
 * payment record list. setRecords replaces the list, appendRecords adds a page at its end, and
 * setLoading sets the footer text for its next bind. A record row shows the time, the category or
 * public-repair label, the type, the note and, when present, the repair worker, and rows that are
 * waiting for repair get an action button. Taps on a row go to onItemClick and taps on the button
 * to onActionClick, both with the bound position.
 */
package com.calnovia.ehome.zpropertyservices.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.adapter.viewholder.FootViewHolder;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.DateUtils;
import com.calnovia.ehome.zpropertyservices.adapter.viewHolder.PSRepairRecodeViewHolder;
import com.calnovia.ehome.zpropertyservices.entity.PSRepairRecode;

import java.util.ArrayList;
import java.util.List;

// 报修记录
public class PSRepairRecodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<PSRepairRecode> records = new ArrayList<>();
    /**
     * Starts as true, so the footer reads as loading until setLoading(false) is called and the
     * footer is bound again.
     */
    private boolean loading = true;
    private OnRepairRecordClickListener listener;

    public PSRepairRecodeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setRecords(List<PSRepairRecode> newRecords) {
        records.clear();
        // The old list is emptied, and then the adapter keeps newRecords itself; appendRecords
        // later adds to that same list.
        records = newRecords;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.ps_layout_repair_recode_item, parent, false);
            PSRepairRecodeViewHolder holder = new PSRepairRecodeViewHolder(view);
            return holder;
        }
        View view = inflater.inflate(R.layout.layout_property_mine_order_footer, parent, false);
        FootViewHolder holder = new FootViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PSRepairRecodeViewHolder) {
            PSRepairRecodeViewHolder repairHolder = (PSRepairRecodeViewHolder) holder;
            // The views show different data from their names: repairCategory shows the add time,
            // repairAddTime the status text, repairTime the category label, repairStatus the type
            // and repairMobile the note.
            repairHolder.repairCategory.setText(DateUtils.formatDateTime(records.get(position).addTime));
            repairHolder.repairLayout.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            // Status "0" means waiting for repair, so the action button is shown, enabled and
            // wired to onActionClick. Any other status disables the button and hides it with
            // INVISIBLE, which keeps its space in the layout; "1" is shown as completed and
            // anything else as expired.
            if ("0".equals(records.get(position).status)) {
                repairHolder.repairContent.setEnabled(true);
                repairHolder.repairContent.setVisibility(View.VISIBLE);
                repairHolder.repairContent.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onClicks(View v) {
                        if (listener != null) {
                            listener.onActionClick(position);
                        }
                    }
                });
                repairHolder.repairAddTime.setText("正在等待维修...");
            } else {
                repairHolder.repairContent.setEnabled(false);
                repairHolder.repairContent.setVisibility(View.INVISIBLE);
                if ("1".equals(records.get(position).status)) {
                    repairHolder.repairAddTime.setText("已完成");
                } else {
                    repairHolder.repairAddTime.setText("已过期");
                }
            }
            // Style "1" is a public repair with a fixed icon; any other style shows the category
            // and uses PSPersonalRepairAdapter.setCategoryIcon, which hides the icon for an
            // unknown category.
            if ("1".equals(records.get(position).style)) {
                repairHolder.repairTime.setText("公共报修");
                repairHolder.repairImage.setImageResource(R.drawable.icon_repair_public);
            } else {
                repairHolder.repairTime.setText(records.get(position).category);
                PSPersonalRepairAdapter.setCategoryIcon(repairHolder.repairImage, records.get(position).category);
            }
            repairHolder.repairStatus.setText(records.get(position).type);
            // An empty or null note is shown as the note label followed by the word for none.
            if (TextUtils.isEmpty(records.get(position).content)) {
                repairHolder.repairMobile.setText("备注:无");
            } else {
                repairHolder.repairMobile.setText("备注:" + records.get(position).content);
            }
            // The worker line is shown only when serviceUser is non-empty and is hidden otherwise,
            // because the holder may come from a row that had a worker.
            if (!TextUtils.isEmpty(records.get(position).serviceUser)) {
                repairHolder.repairUser.setVisibility(View.VISIBLE);
                repairHolder.repairUser.setText("维修人员" + records.get(position).serviceUser);
            } else {
                repairHolder.repairUser.setVisibility(View.GONE);
            }
        } else {
            FootViewHolder footHolder = (FootViewHolder) holder;
            if (loading == true) {
                footHolder.loadingView.setVisibility(View.VISIBLE);
                footHolder.loadingText.setText("加载中...");
            } else {
                footHolder.loadingView.setVisibility(View.GONE);
                footHolder.loadingText.setText("加载完啦...");
            }
        }
    }

    @Override
    public int getItemCount() {
        // There is no footer for an empty list: 8 records give 9 items with the footer at position
        // 8, and zero or null records give 0 items.
        return records != null && records.size() > 0 ? records.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == records.size())
            return 3;
        return 1;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void appendRecords(List<PSRepairRecode> newRecords) {
        if (records != null) {
            records.addAll(newRecords);
            // The range starts at the previous size: 8 records plus 4 new ones make a size of 12,
            // rows 8 to 11 are inserted, and the footer moves to 12.
            notifyItemRangeInserted(records.size()-newRecords.size(), newRecords.size());
        }
    }

    public List<PSRepairRecode> getRecords() {
        return records;
    }

    public void setListener(OnRepairRecordClickListener listener) {
        this.listener = listener;
    }

    public interface OnRepairRecordClickListener {
        // 点击记录条目
        void onItemClick(int position);
        // 点击等待维修记录上的按钮
        void onActionClick(int position);
    }
}
