/*
 * Builds the property-services home list from PSHomeType entries. Each entry's type field picks
 * one of four row layouts: a six-button tool grid, a banner carousel, a hot section or a message
 * row. getItemViewType returns that type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder branches on the holder class to fill it. Taps on tools and message rows go to
 * the OnHomeItemClickListener given to setListener, and until one is set those taps do nothing.
 */
package com.calnovia.ehome.zpropertyservices.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.entity.BannerBo;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.zpropertyservices.adapter.viewHolder.PSBannerViewHolder;
import com.calnovia.ehome.zpropertyservices.adapter.viewHolder.PSHotViewHolder;
import com.calnovia.ehome.zpropertyservices.adapter.viewHolder.PSToolViewHolder;
import com.calnovia.ehome.zpropertyservices.entity.PSHomeType;
import com.calnovia.ehome.zpropertyservices.view.BannerView;
import com.bumptech.glide.Glide;

import java.util.List;

// 物业服务首页
public class PSMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<PSHomeType> homeTypes;
    private Context context;
    /**
     * Optional; every click handler checks it for null at tap time, so it can be set before or
     * after rows are bound.
     */
    private OnHomeItemClickListener listener;

    public PSMainAdapter(Context context, List<PSHomeType> homeTypes) {
        this.inflater = LayoutInflater.from(context);
        this.homeTypes = homeTypes;
        this.context = context;
    }

    public void setListener(OnHomeItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the tool grid, 2 the banner and 3 the hot section; any other value, for
        // example 0 or 4, falls through to a MessageViewHolder.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.ps_layout_main_tool, parent, false);
            PSToolViewHolder holder = new PSToolViewHolder(view);
            return holder;
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.l_psmain_adapter, parent, false);
            PSBannerViewHolder holder = new PSBannerViewHolder(view);
            return holder;
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.ps_layout_main_hot, parent, false);
            PSHotViewHolder holder = new PSHotViewHolder(view);
            return holder;
        } else {
            View view = inflater.inflate(R.layout.layout_property_main_message, parent, false);
            MessageViewHolder holder = new MessageViewHolder(view);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PSToolViewHolder) {
            PSToolViewHolder toolHolder = (PSToolViewHolder) holder;
            // The six tool buttons report fixed indices 1 to 6 rather than the adapter position,
            // so the listener maps each index to its own action.
            toolHolder.firstTool.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (listener != null) {
                        listener.onToolClick(1);
                    }
                }
            });
            toolHolder.secondTool.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (listener != null) {
                        listener.onToolClick(2);
                    }
                }
            });
            toolHolder.thirdTool.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (listener != null) {
                        listener.onToolClick(3);
                    }
                }
            });
            toolHolder.fourthTool.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (listener != null) {
                        listener.onToolClick(4);
                    }
                }
            });
            toolHolder.fifthTool.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (listener != null) {
                        listener.onToolClick(5);
                    }
                }
            });
            toolHolder.sixthTool.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (listener != null) {
                        listener.onToolClick(6);
                    }
                }
            });
        } else if (holder instanceof PSBannerViewHolder) {
            PSBannerViewHolder bannerHolder = (PSBannerViewHolder) holder;
            // A new BannerView is built on every bind and given this row's bannerList.
            bannerHolder.banner = new BannerView(context);
            bannerHolder.banner.setList(homeTypes.get(position).bannerList);
            // The container is cleared first so that it holds only one banner when a recycled
            // holder is bound again.
            bannerHolder.bannerLayout.removeAllViews();
            bannerHolder.bannerLayout.addView(bannerHolder.banner);
        } else if (!(holder instanceof PSHotViewHolder)) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            // Message entries need bannerBo with name, imageUrl and clickContent, because all
            // three are read here; clickContent passes through StringUtils.stripHtml before it is
            // shown.
            messageViewHolder.subtitle.setText(StringUtils.stripHtml(
                    homeTypes.get(position).bannerBo.clickContent));
            messageViewHolder.title.setText(homeTypes.get(position).bannerBo.name);
            // If the compressed image fails to load, the small_stub drawable is shown instead.
            Glide.with(context).load(homeTypes.get(position).bannerBo.imageUrl.compressImage).
                    error(R.drawable.small_stub).into(messageViewHolder.icon);
            messageViewHolder.container.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if (listener != null) {
                        // The entry is looked up with the position captured at bind time, and the
                        // whole BannerBo is passed to the listener.
                        listener.onBannerClick(homeTypes.get(position).bannerBo);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return homeTypes == null ? 0 : homeTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type is returned unchanged, so the numbering in onCreateViewHolder decides
        // which layout each value gets.
        return homeTypes.get(position).type;
    }

    /**
     * Holder for message rows: it finds its views once and hides the sp_space spacer, and nothing
     * here makes the spacer visible again.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public RelativeLayout container;
        public Space spacer;

        public MessageViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            spacer = (Space) itemView.findViewById(R.id.sp_space);
            spacer.setVisibility(View.GONE);
        }
    }
    /**
     * Callbacks for the home list: onToolClick receives the fixed tool index from 1 to 6, and
     * onBannerClick receives the tapped message's BannerBo.
     */
    public interface OnHomeItemClickListener {

        // 点击图标
        void onToolClick(int position);

        // 点击消息条目
        void onBannerClick(BannerBo bannerBo);
    }
}
