/*
 * Shows merchant points records in a RecyclerView, one row per record. onCreateViewHolder inflates
 * the row layout into a PointsHolder, whose constructor binds its text views through ButterKnife.
 * onBindViewHolder fills that holder from the record at its position and sets a click listener
 * that forwards to the base adapter's item listener. The list given to the constructor is kept as
 * passed, not copied, and its size sets the row count.
 */
package com.calnovia.ehome.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.base.BaseRcAdapter;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.wallet.model.MerchantPointsRecord;

import java.util.List;

public class MerchantPointsRecordAdapter extends BaseRcAdapter {
    private List<MerchantPointsRecord> records;

    public MerchantPointsRecordAdapter(Context context, List<MerchantPointsRecord> records) {
        super(context);
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // The records list must be non-null; each record is exactly one row, with no header or
        // footer.
        return records.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        PointsHolder pointsHolder = (PointsHolder) holder;
        pointsHolder.bindRecord(records.get(position));
        // A new listener is set on every bind and replaces the one left from the holder's previous
        // record; it passes the holder, so the receiver can read the holder's current position.
        pointsHolder.itemView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                // The listener field is read at click time, not bind time, so a listener set after
                // rows were bound still receives clicks.
                if (MerchantPointsRecordAdapter.this.onItemClickListener != null) {
                    MerchantPointsRecordAdapter.this.onItemClickListener.onItemClick(holder, v);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PointsHolder(LayoutInflater.from(context).inflate(R.layout.l_merchant_points_record_adapter, parent, false));
    }

    public class PointsHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.title)
        TextView title;
        @Bind(2131297212)
        TextView money;

        public PointsHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        /**
         * The time line joins mobile and add time with three spaces, so mobile "A" and time "B"
         * give "A   B"; only status "1" adds the deducted marker, and any other status, null
         * included, takes the plain branch.
         */
        void bindRecord(MerchantPointsRecord record) {
            title.setText(record.getMchName());
            time.setText(record.getMobile()+"   "+record.getAddTime());

            //status 为 "1" 时表示已抵扣
            if("1".equals(record.getStatus())){
                money.setText(record.getAmount()+"(已抵扣)");
                // Both branches set a color, so a recycled holder never keeps the color of the
                // record it showed before.
                money.setTextColor(MerchantPointsRecordAdapter.this.context.getResources().getColor(2131099788));
            }else{
                money.setText(record.getAmount());
                money.setTextColor(MerchantPointsRecordAdapter.this.context.getResources().getColor(2131099904));
            }

        }
    }
}
