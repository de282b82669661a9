/*
 * Lists rental listings with a footer row after them. Each PSRent becomes a row showing its title,
 * monthly price, publish date and first image, and the last position is a footer whose text
 * follows the loading flag. Row taps pass the bound position to OnRentItemClickListener.
 */
package com.calnovia.ehome.zpropertyservices.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.adapter.viewholder.FootViewHolder;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.DateUtils;
import com.calnovia.ehome.zpropertyservices.adapter.viewHolder.PSRentViewHolder;
import com.calnovia.ehome.zpropertyservices.entity.PSRent;
import com.bumptech.glide.Glide;

import java.util.List;

public class PSRentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<PSRent> rents;
    /**
     * Defaults to false, so the footer shows the finished text unless the flag is set to true.
     */
    private boolean loading;
    private OnRentItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 is the footer, and every other type, which in practice is 1, gets a rental row.
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.layout_property_mine_order_footer, parent, false);
            FootViewHolder holder = new FootViewHolder(view);
            return holder;
        }
        View view = inflater.inflate(R.layout.ps_layout_rent_item, parent, false);
        PSRentViewHolder holder = new PSRentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PSRentViewHolder) {
            final PSRentViewHolder rentHolder = (PSRentViewHolder) holder;
            rentHolder.rentLayout.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (listener != null) {
                        listener.onRentClick(position);
                    }
                }
            });
            // The date gets a publish-time prefix and the price a yuan-per-month suffix, so a
            // price of 1500 shows as 1500元/月.
            rentHolder.rentArea.setText("发布时间:" + DateUtils.formatDate(rents.get(position).addTime));
            rentHolder.rentPrice.setText(rents.get(position).price + "元/月");
            rentHolder.rentTitle.setText(rents.get(position).title);
            // Only the first image's compressed version is loaded, and only when the image list is
            // non-empty; if loading fails, small_stub is shown.
            if (rents.get(position).imgList != null && rents.get(position).imgList.size() > 0) {
                Glide.with(context).load(rents.get(position).imgList.get(0).compressImage).
                        error(R.drawable.small_stub).into(rentHolder.rentImage);
            }
        } else if (holder instanceof FootViewHolder) {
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
        // Unlike the record adapters, this one counts the footer even for an empty list: 0 rents
        // give 1 item, and since position 0 equals size 0, that item is the footer.
        return rents == null ? 0 : rents.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == rents.size())
            return 2;
        return 1;
    }

    public interface OnRentItemClickListener {

        void onRentClick(int position);
    }
}
