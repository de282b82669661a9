/*
 * Looks up the title, time and amount text views of a wallet detail row once, in the constructor,
 * so binding code can set them directly through the public fields.
 */
package com.calnovia.ehome.wallet.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;

public class WalletDetailViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView timeView;
    public TextView amountView;

    public WalletDetailViewHolder(View itemView) {
        super(itemView);

        // findViewById returns null when the id is not in the inflated layout, and the field then
        // stays null.
        titleView = itemView.findViewById(R.id.title);
        timeView = itemView.findViewById(R.id.time);
        amountView = itemView.findViewById(2131297212);
        TextView line = itemView.findViewById(com.milavex.sdk.R.id.line);
    }
}
