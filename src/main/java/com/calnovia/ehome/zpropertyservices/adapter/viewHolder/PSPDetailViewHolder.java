/*
 * Keeps three TextViews of a payment detail row (key, value and note), each looked up once from
 * the item view when the holder is created.
 */
package com.calnovia.ehome.zpropertyservices.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;

public class PSPDetailViewHolder extends RecyclerView.ViewHolder {

    public TextView detailTitle;
    public TextView detailValue;
    public TextView detailNote;

    public PSPDetailViewHolder(View itemView) {
        super(itemView);

        // The title field reads the view with the key id, so each key and value pair maps onto
        // detailTitle and detailValue.
        detailTitle = (TextView) itemView.findViewById(R.id.ps_payment_detail_key);
        detailValue = (TextView) itemView.findViewById(R.id.ps_payment_detail_value);
        detailNote = (TextView) itemView.findViewById(R.id.ps_payment_detail_note);
    }
}
