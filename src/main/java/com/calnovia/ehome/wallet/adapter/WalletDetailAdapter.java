/*
 * Lists wallet balance records with one footer row under them that reports paging state. Records
 * fill positions from 0 and the footer takes the single position after the last record, with view
 * type 2 for records and 1 for the footer; an empty or null list shows nothing, footer included.
 * Callers replace the list through setData or setRecords, which redraw all rows, and keep the
 * loadingMore and loadFinished flags current. Those flags are only read when the footer is bound,
 * so a change appears on the next bind of the footer.
 */
package com.calnovia.ehome.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.wallet.model.WalletBalanceRecord;
import com.calnovia.ehome.wallet.viewholder.WalletDetailViewHolder;
import com.calnovia.ehome.zcommunityservices.viewholder.FootViewHolder;

import java.util.ArrayList;
import java.util.List;
import com.calnovia.ehome.R;

public class WalletDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<WalletBalanceRecord> records;

    /**
     * Starts true, so an adapter from the one-argument constructor reports no further pages.
     */
    private boolean loadFinished = true;
    private boolean loadingMore;

    public WalletDetailAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Starting with an empty list lets counting and type lookups run before any data arrives.
        records = new ArrayList<>();
    }

    /** A paged list of the given kind ("1" income, else expenditure), more pages to come. */
    public WalletDetailAdapter(Context context, String type) {
        this(context);
        // Marks more pages as pending, so hasMore returns true until a caller changes it.
        loadFinished = false;
    }

    public void setData(List<WalletBalanceRecord> records) {
        setRecords(records);
    }

    /**
     * hasMore and loadFinished are two readings of one flag: hasMore is true exactly when
     * loadFinished is false.
     */
    public boolean hasMore() {
        return !loadFinished;
    }

    public void setHasMore(boolean hasMore) {
        setLoadFinished(!hasMore);
    }

    public boolean isLoading() {
        return loadingMore;
    }

    public void setLoading(boolean loading) {
        setLoadingMore(loading);
    }

    public void setRecords(List<WalletBalanceRecord> records) {
        // Replaces the list reference and redraws every row; null or an empty list gives zero
        // items, which hides the footer too.
        this.records = records;
        notifyDataSetChanged();
    }

    public boolean getLoadingMore() {
        return loadingMore;
    }

    @Override
    public int getItemCount() {
        // Example: 3 records give 4 items, positions 0 to 2 for records and 3 for the footer; 0
        // records give 0 items, so no footer is shown.
        if (records == null || records.size() == 0) {
            return 0;
        } else {
            return records.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the record count are record rows; the one position equal to the count is
        // the footer.
        if (position < records.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, which matches the view type because onCreateViewHolder
        // builds exactly one holder class per type.
        if (holder instanceof WalletDetailViewHolder) {
            bindRecordItem((WalletDetailViewHolder) holder, position);
        } else if (holder instanceof FootViewHolder) {
            bindFootView((FootViewHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new WalletDetailViewHolder(inflater.inflate(R.layout.l_merchant_points_record_adapter, parent, false));
        } else {
            return new FootViewHolder(inflater.inflate(R.layout.l_wallet_detail_adapter, parent, false));
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public boolean getLoadFinished() {
        return loadFinished;
    }

    public void setLoadFinished(boolean loadFinished) {
        this.loadFinished = loadFinished;
    }

    private void bindRecordItem(WalletDetailViewHolder holder, int position) {
        WalletBalanceRecord record = records.get(position);

        holder.timeView.setText(StringUtils.formatTimestampString(record.getAddTime()));

        // Type "1" is shown as incoming, with a plus sign and the detail as title without a status
        // suffix; any other type, null included, is shown as outgoing.
        if ("1".equals(record.getType())) {
            // The price string is parsed as a double and shown with two decimals, so "12.5"
            // becomes "+12.50"; a price that is not a number makes Double.valueOf throw.
            holder.amountView.setText("+" + String.format("%.2f", Double.valueOf(record.getPrice())));
            holder.amountView.setTextColor(context.getResources().getColor(2131099904));
            // A null detail becomes an empty title, so the text "null" never appears.
            String title = record.getDetail() != null ? record.getDetail() : "";
            holder.titleView.setText(title);

        } else {
            String title = record.getDetail() != null ? record.getDetail() : "";
            holder.amountView.setText("-" + String.format("%.2f", Double.valueOf(record.getPrice())));
            // This outgoing color is the default; statuses "0", "2", "3" and "5" set the same
            // color again, while "1" and "4" keep it as set here.
            holder.amountView.setTextColor(context.getResources().getColor(2131099788));
            // Switching on a String throws NullPointerException for a null status, and a status
            // other than "0" to "5" matches no case and leaves the title view unchanged in this
            // bind.
            String status = record.getStatus();
            /*
             status:
               0未支付
               1已完成
               2审核中
               3驳回
               4失败
               5提现失败
             */
            switch (status) {
                case "0":
                    holder.titleView.setText(title + "(未支付)");
                    holder.amountView.setTextColor(context.getResources().getColor(2131099788));
                    break;
                case "1":
                    holder.titleView.setText(title + "(已完成)");
                    break;
                case "2":
                    holder.titleView.setText(title + "(审核中)");
                    holder.amountView.setTextColor(context.getResources().getColor(2131099788));
                    break;
                case "3":
                    holder.titleView.setText(title + "(驳回)");
                    holder.amountView.setTextColor(context.getResources().getColor(2131099788));
                    break;
                case "4":
                    holder.titleView.setText(title + "(失败)");
                    break;
                case "5":
                    holder.titleView.setText(title + "(提现失败)");
                    holder.amountView.setTextColor(context.getResources().getColor(2131099788));
                    break;
            }
        }
    }

    private void bindFootView(FootViewHolder holder) {
        // While a page is loading, the icon and text both show, with the loading message only when
        // records exist.
        if (loadingMore) {
            holder.tvFootTitle.setVisibility(View.VISIBLE);
            holder.ivFootIcon.setVisibility(View.VISIBLE);
            holder.tvFootTitle.setText(records.size() != 0 ? "正在加载更多" : "");
        } else {
            holder.ivFootIcon.setVisibility(View.GONE);
            holder.tvFootTitle.setVisibility(View.VISIBLE);
            // When loading has finished the footer shows the finished message; otherwise, with
            // more pages pending but none loading, it shows the no-more text, or hides the whole
            // container when there are no records.
            if (getLoadFinished()) {
                holder.tvFootTitle.setText("加载完成");
            } else {
                holder.layoutFootContainer.setVisibility(records.size() != 0 ? View.VISIBLE : View.GONE);
                holder.tvFootTitle.setText(records.size() != 0 ? "没有更多了哦" : "");
            }
        }
    }
}
