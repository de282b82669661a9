/*
 * Holds a list footer row's views, looked up once by id when the holder is created; the "more"
 * label starts hidden.
 */
package com.calnovia.ehome.zcommunityservices.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;

public class FootViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout layoutFootContainer;
    public ImageView ivFootIcon;
    public TextView tvFootTitle;
    public TextView tvFootMore;

    public FootViewHolder(View itemView) {
        super(itemView);
        ivFootIcon = (ImageView) itemView.findViewById(R.id.iv_foot_icon);
        tvFootTitle = (TextView) itemView.findViewById(R.id.tv_foot_mark);
        tvFootMore = (TextView) itemView.findViewById(R.id.tv_more);
        //隐藏查看更多
        tvFootMore.setVisibility(View.GONE);
        layoutFootContainer= (LinearLayout) itemView.findViewById(R.id.layout_foot_container);

    }
}
