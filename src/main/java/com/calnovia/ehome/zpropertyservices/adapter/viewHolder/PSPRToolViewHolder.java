/*
 * Keeps the container, label and icon of one repair tool cell, so an adapter binding many cells
 * reuses these references instead of repeating the lookups.
 */
package com.calnovia.ehome.zpropertyservices.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;

public class PSPRToolViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;
    public TextView label;
    public ImageView icon;

    public PSPRToolViewHolder(View itemView) {
        super(itemView);

        // Each lookup runs once here, but the holder is reused across positions, so binding code
        // must overwrite every field it sets.
        container = (LinearLayout) itemView.findViewById(R.id.ps_repair_tool_container);
        label = (TextView) itemView.findViewById(R.id.ps_repair_tool_label);
        icon = (ImageView) itemView.findViewById(R.id.ps_repair_tool_icon);
    }
}
