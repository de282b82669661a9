/*
 * Holds the state of a door carousel: the door list, a selection listener, a row of indicator dots
 * and the size of each door image. updateIndicator colors the dots. The nested adapter inflates
 * item_open_door and loads each door's image with Glide at the owner's item size. The adapter and
 * its holders reach this shared state through an owner field, which must be set before binding.
 */
package com.calnovia.ehome.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseRcAdapter;
import com.calnovia.ehome.entity.DoorBo;
import com.bumptech.glide.Glide;

import java.util.List;

public class OpenDoorViewNew {

    List<DoorBo> doors;
    OnDoorSelectedListener listener;
    private LinearLayout indicatorContainer;
    private int itemWidth; // 每个条目的宽度
    private int itemHeight; // 每个条目的高度

    public interface OnDoorSelectedListener {
        void onDoorSelected(int position);
    }

    /**
     * indicatorContainer must hold at least doors.size() children. A position outside the list
     * leaves every dot unhighlighted.
     */
    final void updateIndicator(int position) {
        for (int i = 0; i < doors.size(); i++) {
            View indicator = indicatorContainer.getChildAt(i);
            if (position == i) {
                indicator.setBackgroundResource(R.drawable.circle_blue); // 高亮选中的
            } else {
                indicator.setBackgroundResource(R.drawable.circle_step); // 未选中的正常显示
            }
        }
    }

    public class OpenDoorAdapter extends BaseRcAdapter {
        /**
         * This list is separate from the outer doors field, and getItemCount and onBindViewHolder
         * use only this one.
         */
        private List<DoorBo> doors;
        OpenDoorViewNew owner;
        protected OpenDoorAdapter() {
            super(null);
        }
        @Override
        public int getItemCount() {

            return doors.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            ((ViewHolder) holder).bind(doors.get(position));
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_open_door, parent, false);
            return new ViewHolder(view);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.iv_door) ImageView ivDoor;
            ViewHolder(@NonNull View itemView) {
                super(itemView);
                // The view is looked up directly here, so the holder works without a ButterKnife
                // bind call.
                ivDoor=itemView.findViewById(R.id.iv_door);

            }

            void bind(DoorBo door) {
                // Sizes are read from the owner on each bind, so changed item sizes apply to rows
                // bound afterward.
                ivDoor.getLayoutParams().width = owner.itemWidth;
                ivDoor.getLayoutParams().height = owner.itemHeight;

                Glide.with(itemView.getContext()).load(door.image.originalImage)
                        .error(R.mipmap.door_img_default)
                        .placeholder(R.mipmap.door_img_default)
                        .centerCrop()
                        .into(ivDoor);
            }
        }
    }
}
