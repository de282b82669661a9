/*
 * Shows family members from a HomeUserResult list, each with an image, a name, auth status text
 * and a reminder switch. Row clicks go to the base class's listener. Switch clicks go to a
 * NotifySwitchListener made on each bind, which sends the new state to the server; its
 * NotifySwitchCallback then writes the value back into users and refreshes that row.
 */
package com.ixvonia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.base.BaseRcAdapter;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.http.HomeUserResult;
import com.calnovia.ehome.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.ixvonia.entity.NewUserBean;
import com.ixvonia.view.SwitchView;
import com.calnovia.ehome.R;

import java.util.List;

public class FamilyAdapterNew extends BaseRcAdapter {
    /**
     * Package-private so that NotifySwitchCallback can update an entry. A null list gives zero
     * rows.
     */
    List<HomeUserResult> users;
    private LayoutInflater inflater;
    private NewUserBean currentUser;

    public FamilyAdapterNew(Context context, List<HomeUserResult> users, NewUserBean currentUser) {
        super(context);
        this.users = users;
        this.currentUser = currentUser;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Null-safe count; onBindViewHolder is only called for positions below it.
        return users == null ? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final HomeUserResult result = users.get(position);
        final FamilyViewHolder holder = (FamilyViewHolder) viewHolder;
        holder.bindData(result);
        // The null check runs at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View view) {
                if (listener != null) {
                    listener.onItemClick(holder, view);
                }
            }
        });
        // Made anew on each bind, so it captures this row's result and the position at bind time,
        // which the callback later uses to update users and refresh the row.
        holder.switchViewOpenNotify.setOnClickListener(new NotifySwitchListener(this,holder, result, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FamilyViewHolder(inflater.inflate(R.layout.l_family_adapter_new, parent, false));
    }

    static class FamilyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.userImg)
        CircleImageView userImg;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.relationId)
        TextView relationId;

        @Bind(R.id.switchViewOpenNotify)
        SwitchView switchViewOpenNotify;

        public FamilyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData(HomeUserResult result) {
            name.setText(result.getName());
            relationId.setText(result.getAuthStatusText());
            // Glide shows default_user_img_new until the image loads.
            Glide.with(userImg.getContext()).load(result.getHeadImage()).placeholder(R.drawable.default_user_img_new).into(userImg);
            // Both states are set because holders are reused, so a row can't inherit the previous
            // member's switch position.
            if(result.isRemind()){
                switchViewOpenNotify.setOpened(true);
            }else{
                switchViewOpenNotify.setOpened(false);
            }
        }
    }
}
