/*
 * Shows BillBo entries mixed with time header rows. getItemViewType maps an entry's type flag to
 * view type 2 for a bill row or 1 for a time row, onCreateViewHolder inflates the layout for that
 * number, and onBindViewHolder fills the holder according to its class. Bill rows show the payment
 * state, amount and time, and a tap opens BillDetailActivity with the tapped entry.
 */
package com.calnovia.ehome.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.activity.BillDetailActivity;
import com.calnovia.ehome.entity.BillBo;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.ColorUtils;
import com.calnovia.ehome.view.LoadingIndicatorDrawable;

import java.util.List;
import com.calnovia.ehome.R;

public class BillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BillBo> bills;
    private LayoutInflater inflater;
    private Context context;
    private LoadingIndicatorDrawable placeholder;

    @Override
    public int getItemCount() {
        return bills == null ? 0 : bills.size();
    }

    @Override
    public int getItemViewType(int position) {
        // These codes must agree with the check in onCreateViewHolder, which builds a bill row
        // only for 2.
        if(bills.get(position).type) {
            return 2;  // billviewholder
        } else {
            return 1;  // billtimeviewholder
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BillViewHolder) {
            BillViewHolder billViewHolder = (BillViewHolder) holder;
            // Only state "1" gets the unpaid label and its colour, and every other value shows as
            // paid. A null state throws here.
            if(bills.get(position).state.equals("1")) {
                billViewHolder.state.setText("未缴");
                billViewHolder.state.setTextColor(ColorUtils.getColor(context, 2131099905));
            } else {
                billViewHolder.state.setText("已缴");
                billViewHolder.state.setTextColor(ColorUtils.getColor(context, 2131099950));
            }
            // The amount is concatenated as it is, with no formatting, so money 35.5 shows as
            // ￥35.5.
            billViewHolder.money.setText("￥" + bills.get(position).money);
            billViewHolder.time.setText(bills.get(position).time);
            // The image is set to the placeholder drawable; this method loads no other picture
            // into it.
            billViewHolder.image.setImageDrawable(placeholder);
            billViewHolder.container.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    // The entry is passed under the key "bo" after a cast to Parcelable, so BillBo
                    // must implement Parcelable or the tap throws ClassCastException.
                    Intent intent = new Intent(context, BillDetailActivity.class);
                    intent.putExtra("bo", (Parcelable) bills.get(position));
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof BillTimeViewHolder) {
            BillTimeViewHolder billTimeViewHolder = (BillTimeViewHolder) holder;
            billTimeViewHolder.time.setText(bills.get(position).time);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Any type other than 2, including 1, builds a BillTimeViewHolder.
        if(type == 2) {
            return new BillViewHolder(inflater.inflate(R.layout.l_bill_adapter, parent, false));
        } else {
            return new BillTimeViewHolder(inflater.inflate(2131493056, parent, false));
        }
    }


    /**
     * Bill row views, looked up by numeric ids and R.id.state in the bill layout.
     */
    public static class BillViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView time;
        TextView money;
        TextView state;
        ImageView image;

        public BillViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(2131296527);
            time = (TextView) view.findViewById(2131297684);
            money = (TextView) view.findViewById(2131297213);
            state = (TextView) view.findViewById(R.id.state);
            image = (ImageView) view.findViewById(2131296963);
        }
    }

    /**
     * Header row that holds only the time text.
     */
    public static class BillTimeViewHolder extends RecyclerView.ViewHolder {
        TextView time;

        public BillTimeViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(2131297684);
        }
    }

}
