/*
 * Keeps the views of one payment record row: text views for title, date, status, month, type, sum
 * and note, plus row, detail and footer layouts and an icon. All lookups run once in the
 * constructor. RecyclerView then reuses the holder for other positions, so binding code works
 * through these references.
 */
package com.calnovia.ehome.zpropertyservices.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;

public class PSPayRecodeViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout rowLayout;
    public LinearLayout detailLayout;
    public ImageView payIcon;
    public TextView titleText;
    public TextView dateText;
    public TextView statusText;
    public TextView monthText;
    public TextView typeText;
    public TextView priceText;
    public TextView noteText;
    public RelativeLayout footerLayout;

    public PSPayRecodeViewHolder(View itemView) {
        super(itemView);

        // Seven text views come from the ps_payment_recode ids, and field names differ from some
        // ids: priceText, for example, reads the sum view.
        titleText = (TextView) itemView.findViewById(R.id.ps_payment_recode_title);
        dateText = (TextView) itemView.findViewById(R.id.ps_payment_recode_date);
        statusText = (TextView) itemView.findViewById(R.id.ps_payment_recode_status);
        monthText = (TextView) itemView.findViewById(R.id.ps_payment_recode_month);
        typeText = (TextView) itemView.findViewById(R.id.ps_payment_recode_type);
        priceText = (TextView) itemView.findViewById(R.id.ps_payment_recode_sum);
        noteText = (TextView) itemView.findViewById(R.id.ps_payment_recode_note);

        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.ps_confirm_layout);
        // detailLayout is found with the repair tool container id, so the row layout must include
        // a view with that id or the field is null.
        detailLayout = (LinearLayout) itemView.findViewById(R.id.ps_repair_tool_container);
        rowLayout = (LinearLayout) itemView.findViewById(R.id.ps_payment_recode_layout);
        payIcon = (ImageView) itemView.findViewById(R.id.ps_payment_recode_icon);

        // footerLayout is cast to RelativeLayout, so a view of another class at that id would
        // throw ClassCastException when the holder is built.
        footerLayout = (RelativeLayout) itemView.findViewById(R.id.ps_payment_recode_footer);
        View line = itemView.findViewById(R.id.ps_payment_recode_line);
    }
}
