/*
 * Shows DoorBo entries as rows with a name, a picture loaded by Glide and a toggle. The toggle's
 * state is written back into the entry's checked flag, and each change is announced to the
 * caller's Handler. Unchecked rows are drawn at half opacity. getCheckedItems rebuilds the
 * caller-supplied list from the checked flags in list order, so it reflects every toggle made so
 * far.
 */
package com.calnovia.ehome.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.entity.DoorBo;
import com.calnovia.ehome.listener.SafeClickListener;
import com.bumptech.glide.Glide;

import java.util.List;
import com.calnovia.ehome.R;

public class DoorSortRecycleViewAdapter extends RecyclerView.Adapter<DoorSortRecycleViewAdapter.MyViewHolder> {

    private Context context;
    private List<DoorBo> items;
    private Handler handler;
    /**
     * A list owned by the caller that getCheckedItems clears and refills; the adapter has no other
     * record of the selection.
     */
    private List<DoorBo> checkedItems;

    public DoorSortRecycleViewAdapter(Context context, List<DoorBo> items, List<DoorBo> checkedItems, Handler handler) {
        this.context = context;
        this.items = items;
        this.checkedItems = checkedItems;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        // items must be non-null, because size() is called without a check.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // An empty list binds nothing.
        if (items.size() > 0) {
            final DoorBo door = items.get(position);
            holder.name.setText(door.name);
            // Glide loads the entry's originalImage into the row and shows the no_door_place
            // drawable if loading fails.
            Glide.with(context)
                    .load(door.image.originalImage)
                    .error(R.drawable.no_door_place)
                    .into(holder.image);
            // Both the check and the alpha are set in each branch because a recycled row still
            // shows the previous door's state.
            if(door.isChecked) {
                holder.checkBox.setChecked(true);
                holder.container.setAlpha(1);
            } else {
                holder.checkBox.setChecked(false);
                holder.container.setAlpha(0.5f);
            }

            holder.checkBox.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    // A ToggleButton flips its own checked state before the click listener runs,
                    // so isChecked() here already returns the new value, which is copied into the
                    // door.
                    if (holder.checkBox.isChecked()) {
                        door.setChecked(true);
                        holder.container.setAlpha(1);
                    } else {
                        door.setChecked(false);
                        holder.container.setAlpha(0.5f);
                    }
                    // Each toggle sends one message whose data bundle has isChange set to true. It
                    // carries no index or door, so the receiver learns only that a change
                    // happened.
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isChange", true);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            });
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with the parent's context, not the stored context field.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.l_door_sort_recycle_view_adapter, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private ToggleButton checkBox;
        private FrameLayout container;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(2131297592);
            name = (TextView) itemView.findViewById(2131296761);
            checkBox = (ToggleButton) itemView.findViewById(R.id.check_box);
            container = (FrameLayout) itemView.findViewById(2131296892);
        }
    }

    /**
     * Rebuilds the caller's list in list order. For example, items A checked, B unchecked and C
     * checked give [A, C]. The same list instance passed to the constructor is returned.
     */
    public List<DoorBo> getCheckedItems() {
        checkedItems.clear();
        for(DoorBo bo : items) {
            if(bo.isChecked) {
                checkedItems.add(bo);
            }
        }
        return checkedItems;
    }

}
