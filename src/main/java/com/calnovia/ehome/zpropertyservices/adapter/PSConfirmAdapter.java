/*
 * Shows local image files as square thumbnails, one per path in the list, using the confirm footer
 * layout for every row, sizing each row to a third of the usable screen width and loading it with
 * Glide from the file. The list passed to the constructor is kept by reference and nothing here
 * copies it.
 */
package com.calnovia.ehome.zpropertyservices.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.zpropertyservices.adapter.viewHolder.PSConfirmViewHolder;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class PSConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<String> imagePaths;
    private Context context;

    public PSConfirmAdapter(Context context, List<String> imagePaths) {
        this.inflater = LayoutInflater.from(context);
        this.imagePaths = imagePaths;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ps_layout_repair_confirm_footer, parent, false);
        PSConfirmViewHolder holder = new PSConfirmViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PSConfirmViewHolder confirmHolder = (PSConfirmViewHolder) holder;
        // 三列正方形，扣除24dp间距
        int width = (AppConstants.screenWidth - (int) (AppConstants.density * 24)) / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        confirmHolder.confirmLayout.setLayoutParams(params);
        // If the file is missing or cannot be decoded, the ps_confirm_icon image is shown instead.
        Glide.with(context).load(new File(imagePaths.get(position))).
                error(R.mipmap.ps_confirm_icon).into(confirmHolder.confirmIcon);
    }

    @Override
    public int getItemCount() {
        return imagePaths == null ? 0 : imagePaths.size();
    }




}
