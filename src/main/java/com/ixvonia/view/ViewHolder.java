/*
 * Holds one gallery item and loads the door's original image into it with Glide, showing the
 * default drawable while loading and on failure.
 */
package com.ixvonia.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calnovia.ehome.R;
import com.calnovia.ehome.entity.DoorBo;

/**
 * One item of the door gallery: the door image. bind stores the position as the item's tag,
 * which OpenDoorAdapter reads back on click.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private ImageView ivDoor;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        ivDoor = itemView.findViewById(R.id.iv_door);
    }

    public void bind(DoorBo door, int position) {
        // The tag is set before the null checks, so an item with no image or no ImageView still
        // reports its position on click.
        itemView.setTag(position);
        if (ivDoor != null && door.image != null) {
            Glide.with(itemView.getContext()).load(door.image.originalImage)
                    .placeholder(R.drawable.img_default)
                    .error(R.drawable.img_default)
                    .into(ivDoor);
        }
    }
}
