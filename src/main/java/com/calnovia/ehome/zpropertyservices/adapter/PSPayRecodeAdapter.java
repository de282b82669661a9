/*
 * Shows a paged list of payment records with a loading footer after them. setRecords replaces the
 * list and appendRecords adds a later page at its end, while setLoading decides the footer text
 * the next time the footer is bound. Record rows are type 1 and the footer is type 3, at position
 * records.size(). A row can be expanded to show its detail section, and the open state is stored
 * on the record.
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
import com.calnovia.ehome.zpropertyservices.adapter.viewHolder.PSPayRecodeViewHolder;
import com.calnovia.ehome.zpropertyservices.entity.PSPayRecode;

import java.util.ArrayList;
import java.util.List;

// 账单记录
public class PSPayRecodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<PSPayRecode> records = new ArrayList<>();
    /**
     * Starts as true, so the footer reads as loading until setLoading(false) is called and the
     * footer is bound again.
     */
    private boolean loading = true;

    public PSPayRecodeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The current list is emptied, and then the adapter holds newRecords itself; appendRecords
     * later adds to that same list.
     */
    public void setRecords(List<PSPayRecode> newRecords) {
        records.clear();
        records = newRecords;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.ps_layout_pay_recode_item, parent, false);
            PSPayRecodeViewHolder holder = new PSPayRecodeViewHolder(view);
            return holder;
        }
        View view = inflater.inflate(R.layout.layout_property_mine_order_footer, parent, false);
        FootViewHolder holder = new FootViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PSPayRecodeViewHolder) {
            final PSPayRecodeViewHolder payHolder = (PSPayRecodeViewHolder) holder;
            // The views are filled differently from their names: titleText shows the add time,
            // monthText the status, dateText the payment kind, statusText the price, typeText the
            // pay month and priceText the order number.
            payHolder.titleText.setText(DateUtils.formatDateTime(records.get(position).addTime));
            // Status "1" is shown as completed, and any other value, null included, is shown as
            // cancelled.
            if ("1".equals(records.get(position).status)) {
                payHolder.monthText.setText("已完成");
            } else {
                payHolder.monthText.setText(" 已取消");
            }
            // Type "1" is a property-fee payment and "3" a rent payment, and both hide the footer
            // section; any other type is shown as a parking-fee payment with carNo in that
            // section.
            if ("1".equals(records.get(position).type)) {
                payHolder.dateText.setText("缴物业费");
                payHolder.footerLayout.setVisibility(View.GONE);
            } else if ("3".equals(records.get(position).type)){
                payHolder.dateText.setText("缴房租");
                payHolder.footerLayout.setVisibility(View.GONE);
            } else {
                payHolder.dateText.setText("缴停车费");
                payHolder.footerLayout.setVisibility(View.VISIBLE);
                payHolder.noteText.setText(records.get(position).carNo);
            }
            payHolder.statusText.setText(records.get(position).price);
            payHolder.typeText.setText(records.get(position).payMonth);
            // An empty or null order number is shown as the word for none.
            if (!TextUtils.isEmpty(records.get(position).orderNo)) {
                payHolder.priceText.setText(records.get(position).orderNo);
            } else {
                payHolder.priceText.setText("无");
            }
            // The expanded flag is kept on the record itself, not on the holder, so a reused row
            // shows its own record's state.
            payHolder.payIcon.setImageResource(records.get(position).visibility ? R.drawable.arrow_right : R.drawable.arrow_down);
            payHolder.detailLayout.setVisibility(records.get(position).visibility ? View.VISIBLE : View.GONE);
            // A tap flips the record's flag and updates this holder's arrow and detail section
            // directly, without notifying the adapter.
            payHolder.rowLayout.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (records.get(position).visibility) {
                        records.get(position).visibility = false;
                        payHolder.payIcon.setImageResource(R.drawable.arrow_down);
                        payHolder.detailLayout.setVisibility(View.GONE);
                    } else {
                        records.get(position).visibility = true;
                        payHolder.payIcon.setImageResource(R.drawable.arrow_right);
                        payHolder.detailLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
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
        // The footer counts only when there is at least one record: 10 records give 11 items with
        // the footer at position 10, while an empty or null list gives 0 items and no footer.
        return records != null && records.size() > 0 ? records.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == records.size())
            return 3;
        return 1;
    }

    /**
     * Only stores the flag and sends no notify, so the footer text changes the next time that row
     * is bound.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void appendRecords(List<PSPayRecode> newRecords) {
        if (records != null) {
            records.addAll(newRecords);
            // The insert starts at the old size: 10 records plus 5 new ones make a size of 15,
            // rows 10 to 14 are inserted, and the footer moves to 15.
            notifyItemRangeInserted(records.size()-newRecords.size(), newRecords.size());
        }
    }

    public List<PSPayRecode> getRecords() {
        return records;
    }
}
