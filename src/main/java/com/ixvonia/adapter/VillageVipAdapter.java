/*
 * Shows VillageVipBo entries as single-choice rows with a name, a price, a struck-through original
 * price and an optional tip. The list starts empty and setItems replaces it. onBindViewHolder
 * passes each entry and whether its position equals selectedPosition to the holder's bind, which
 * switches the icon and name color. A tap records the row as selected, notifies the inherited
 * onItemClickListener and redraws every row, so the highlight moves to the tapped row.
 */
package com.ixvonia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseRcAdapter;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.entity.VillageVipBo;

import java.util.ArrayList;
import java.util.List;

public class VillageVipAdapter extends BaseRcAdapter {

    private List<VillageVipBo> items;
    private LayoutInflater inflater;
    /**
     * Defaults to 0, so the first row starts selected; only taps change it, and setItems leaves it
     * as it is.
     */
    private int selectedPosition;

    public VillageVipAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // Null yields 0, so setItems may be given null to show nothing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VillageVipViewHolder viewHolder = (VillageVipViewHolder) holder;
        viewHolder.bind(items.get(position), position == selectedPosition);
        viewHolder.itemView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                // getAdapterPosition returns RecyclerView.NO_POSITION while the holder's position
                // is pending, and then no row is highlighted after the refresh.
                // notifyDataSetChanged runs after the callback, so every row is rebound against
                // the new selection.
                selectedPosition = viewHolder.getAdapterPosition();
                if (onItemClickListener != null) onItemClickListener.onItemClick(viewHolder, v);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the adapter's context so the holder can look up colors in bind.
        return new VillageVipViewHolder(inflater.inflate(R.layout.adapter_village_vip, parent, false), context);
    }

    public void setItems(List<VillageVipBo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    static class VillageVipViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_img)
        ImageView item_img;
        @Bind(R.id.item_name_tv)
        TextView item_name_tv;
        @Bind(R.id.item_price_tv)
        TextView item_price_tv;
        @Bind(R.id.item_price_tv2)
        TextView item_price_tv2;
        @Bind(R.id.item_img_tip)
        ImageView item_img_tip;
        @Bind(R.id.item_tv_tip)
        TextView item_tv_tip;
        private Context context;

        public VillageVipViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        void bind(VillageVipBo bo, boolean isSelect) {
            if (isSelect) {
                item_img.setImageResource(R.mipmap.single_selected);
                item_name_tv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                item_img.setImageResource(R.mipmap.single_select);
                item_name_tv.setTextColor(context.getResources().getColor(R.color.c3));
            }
            item_name_tv.setText(bo.getName());
            // The currency sign is at index 0, so the span over 0..1 draws only it at half size;
            // price 99 gives ¥99 with the sign shrunk.
            SpannableString spannableString = new SpannableString("¥" + bo.getPrice());
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            item_price_tv.setText(spannableString);

            item_price_tv2.setText("¥" + bo.getOriginalPrice());
            // ORing keeps the view's existing paint flags and adds strike-through.
            item_price_tv2.setPaintFlags(item_price_tv2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // getType must not be null. "1" hides the tip image but keeps its space, and "2" and
            // "3" show it with their own label. Other types change neither view, and "1" leaves
            // the label alone, so those views keep what the holder's last bind set.
            if (bo.getType().equals("1")) {
                item_img_tip.setVisibility(View.INVISIBLE);
            } else if (bo.getType().equals("2")) {
                item_img_tip.setVisibility(View.VISIBLE);
                item_tv_tip.setText("专属折扣");
            } else if (bo.getType().equals("3")) {
                item_img_tip.setVisibility(View.VISIBLE);
                item_tv_tip.setText("首开优惠");
            }
        }
    }
}
