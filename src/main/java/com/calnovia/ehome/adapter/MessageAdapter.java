/*
 * Lists the user's messages, one item_message row per MyMessageBo. Each row's title and icon are
 * chosen from the message type, and unread messages get a marker. The context and
 * onItemClickListener come from BaseRcAdapter. The constructor keeps the caller's list by
 * reference, so changes to it appear after the caller notifies the adapter.
 */
package com.calnovia.ehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseRcAdapter;
import com.calnovia.ehome.entity.MyMessageBo;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.view.CircleImageView;

import java.util.List;

public class MessageAdapter extends BaseRcAdapter {
    private List<MyMessageBo> messages;

    public MessageAdapter(Context context, List<MyMessageBo> list) {
        super(context);
        messages=list;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because it is read without a null guard.
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MessageHolder holder1 = (MessageHolder) holder;
        holder1.bind(messages.get(position));
        // Row clicks go to the inherited onItemClickListener with the holder and the clicked view;
        // nothing happens when no listener is set.
        holder1.itemView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder, v);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    public class MessageHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.user_img_)
        CircleImageView userImg;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;    //消息时间
        @Bind(R.id.tv_content)
        TextView tvContent;    //消息内容

        public MessageHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields through ButterKnife right after the super call, before
            // bind() can use them.
            ButterKnife.bind(this, itemView);
        }

        void bind(MyMessageBo entity) {
            tvContent.setText(entity.getContent());
            tvTime.setText(entity.getAddTime());
            // Type codes choose the title and icon: 1 is the system notice, 2 to 4 are three kinds
            // of payment that share msg_pay_icon, and an empty type gets the plain notice title.
            // getType must be non-null, and a code outside these five sets neither title nor icon.
            if(entity.getType().equals("1")){//系统
                tvTitle.setText("系统通知");
                userImg.setImageResource(R.drawable.msg_system_icon);
            }else if(entity.getType().equals("2")){//物业缴费
                tvTitle.setText("物业缴费");
                userImg.setImageResource(R.drawable.msg_pay_icon);
            }else if(entity.getType().equals("3")){//停车缴费
                tvTitle.setText("停车缴费");
                userImg.setImageResource(R.drawable.msg_pay_icon);
            }else if(entity.getType().equals("4")){//房租缴费
                tvTitle.setText("房租缴费");
                userImg.setImageResource(R.drawable.msg_pay_icon);
            }else if(entity.getType().equals("")){//通知
                tvTitle.setText("通知");
                userImg.setImageResource(R.drawable.msg_system_icon);
            }
            // Read messages clear the compound drawables, and unread ones get read_icon at the
            // title's right end. Both branches set it, so a reused holder never keeps an outdated
            // marker.
            if(entity.isRead()){
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }else{
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.read_icon,0);
            }
        }
    }
}
