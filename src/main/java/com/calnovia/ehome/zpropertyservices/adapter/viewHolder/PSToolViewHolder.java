/*
 * Keeps six LinearLayouts, one for each tool slot, each found by its own ordinal id in the item
 * view.
 */
package com.calnovia.ehome.zpropertyservices.adapter.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;

public class PSToolViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout firstTool;
    public LinearLayout secondTool;
    public LinearLayout thirdTool;
    public LinearLayout fourthTool;
    public LinearLayout fifthTool;
    public LinearLayout sixthTool;

    public PSToolViewHolder(View itemView) {
        super(itemView);

        // The slots are fixed at six, so adding a seventh tool needs a new id in the layout and a
        // new field here.
        firstTool = (LinearLayout) itemView.findViewById(R.id.ps_tool_first_layout);
        secondTool = (LinearLayout) itemView.findViewById(R.id.ps_tool_second_layout);
        thirdTool = (LinearLayout) itemView.findViewById(R.id.ps_tool_third_layout);
        fourthTool = (LinearLayout) itemView.findViewById(R.id.ps_tool_fourth_layout);
        fifthTool = (LinearLayout) itemView.findViewById(R.id.ps_tool_fifth_layout);
        sixthTool = (LinearLayout) itemView.findViewById(R.id.ps_tool_sixth_layout);
    }
}
