/*
 * RecyclerView adapter whose rows are all inflated from one layout and wrapped in a ViewHolder
 * bound by ButterKnife; the row count follows the items list.
 */
package com.ixvonia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseRcAdapter;

import java.util.List;

public class zBaseAdapter extends BaseRcAdapter  {

    private LayoutInflater inflater;

    private List<Object> items;

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent still
        // supplies the layout params.
        return new ViewHolder(inflater.inflate(R.layout.vh_json_viewer_normal, parent, false));
    }

    protected zBaseAdapter() {
        super(null);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
