/*
 * Lists the line items of one bill, with each PSPDetail filling one row from the pay-detail item
 * layout. The list starts unset, so no rows appear until setDetails supplies one and redraws every
 * row.
 */
package com.calnovia.ehome.zpropertyservices.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.zpropertyservices.adapter.viewHolder.PSPDetailViewHolder;
import com.calnovia.ehome.zpropertyservices.entity.PSPDetail;

import java.util.List;

// 账单详情
public class PSPDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<PSPDetail> details;

    public PSPDetailAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list by reference and refreshes all rows; passing null empties the view,
     * because getItemCount treats null as zero.
     */
    public void setDetails(List<PSPDetail> dates) {
        this.details = dates;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ps_layout_pay_detail_item, parent, false);
        PSPDetailViewHolder holder = new PSPDetailViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PSPDetailViewHolder detailHolder = (PSPDetailViewHolder) holder;
        // The view names differ from the data they show: detailNote gets price, detailValue gets
        // content and detailTitle gets payMonth.
        detailHolder.detailNote.setText(details.get(position).price);
        detailHolder.detailValue.setText(details.get(position).content);
        detailHolder.detailTitle.setText(details.get(position).payMonth);
    }

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }
}
