/*
 * Lists MyMessageBo entries with title, content, time and an unread dot, inflating
 * l_message_new_adapter for each row. Each bind attaches a click listener that passes the holder
 * to the base class's listener if one is set at click time. The list is kept by reference and must
 * not be null, since getItemCount calls size on it.
 */
package com.ixvonia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.base.BaseRcAdapter;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.entity.MyMessageBo;
import com.calnovia.ehome.R;

import java.util.List;

public class MessageNewAdapter extends BaseRcAdapter{

    /**
     * Read on every count and bind, so after changing it the caller has to notify the adapter.
     */
    private List<MyMessageBo> messages;

    public MessageNewAdapter(Context context, List<MyMessageBo> messages) {
        super(context);
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final MessageHolder holder = (MessageHolder) viewHolder;
        holder.bindData(messages.get(position));
        // A new listener is set on each bind, replacing the one left by the holder's previous row.
        holder.itemView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View view) {
                if (listener != null) {
                    listener.onItemClick(holder, view);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row RecyclerView layout params without
        // adding it; RecyclerView adds the row itself.
        return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.l_message_new_adapter,parent,false));
    }

    public class MessageHolder extends RecyclerView.ViewHolder{
		@Bind(R.id.userImg)
		ImageView userImg;

        @Bind(R.id.iv_red_point)
        ImageView ivRedPoint;

        @Bind(R.id.tv_title)
        TextView tvTitle;

        @Bind(R.id.tv_time)
        TextView tvTime;

        @Bind(R.id.tv_content)
        TextView tvContent;

        public MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        void bindData(MyMessageBo message){
            tvTitle.setText(message.getTitle());
            tvContent.setText(message.getContent());
            tvTime.setText(message.getAddTime());
            // INVISIBLE keeps the dot's space, unlike GONE, so read and unread rows keep the same
            // layout. Both branches run because holders are reused.
            if (message.isRead()){
                ivRedPoint.setVisibility(View.INVISIBLE);
            }else{
                ivRedPoint.setVisibility(View.VISIBLE);
            }
        }
	}
}
