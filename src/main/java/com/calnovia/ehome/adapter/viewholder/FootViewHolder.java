/*
 * Looks up the progress view and its text once per footer row, so the adapter can switch between
 * loading and finished by setting them. A field is null if the layout lacks its id.
 */
package com.calnovia.ehome.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;

/**
 * Footer row of a paged list: a progress view and its text ("加载中..." / "加载完啦...").
 */
public class FootViewHolder extends RecyclerView.ViewHolder {
    public View loadingView;
    public TextView loadingText;

    public FootViewHolder(View itemView) {
        super(itemView);
        loadingView = itemView.findViewById(R.id.loading_view);
        loadingText = (TextView) itemView.findViewById(R.id.loading_text);
    }
}
