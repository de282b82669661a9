/*
 * Keeps the views of one repair record row: category, content, service time, status, service
 * mobile and user, add time, an image and the row layout. Several of these ids are shared with the
 * payment and confirm rows, so the repair row layout must declare those same ids.
 */
package com.calnovia.ehome.zpropertyservices.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;

public class PSRepairRecodeViewHolder extends RecyclerView.ViewHolder {

    public ImageView repairImage;
    public LinearLayout repairLayout;
    public TextView repairCategory;
    public TextView repairContent;
    public TextView repairTime;
    public TextView repairStatus;
    public TextView repairMobile;
    public TextView repairUser;
    public TextView repairAddTime;

    public PSRepairRecodeViewHolder(View itemView) {
        super(itemView);

        repairLayout = (LinearLayout) itemView.findViewById(R.id.ps_confirm_layout);
        // The category text is read from the payment record title id, and the add time below it
        // from the payment month id.
        repairCategory = (TextView) itemView.findViewById(R.id.ps_payment_recode_title);
        repairContent = (TextView) itemView.findViewById(R.id.ps_repair_recode_content);
        repairTime = (TextView) itemView.findViewById(R.id.ps_repair_recode_time);
        repairStatus = (TextView) itemView.findViewById(R.id.ps_repair_recode_status);

        repairMobile = (TextView) itemView.findViewById(R.id.ps_repair_recode_mobile);
        repairUser = (TextView) itemView.findViewById(R.id.ps_repair_recode_user);
        repairAddTime = (TextView) itemView.findViewById(R.id.ps_payment_recode_month);

        // The image comes from the confirm icon id, and a missing id would leave this field null.
        repairImage = (ImageView) itemView.findViewById(R.id.ps_confirm_icon);
    }
}
