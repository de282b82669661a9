/*
 * Shows CommunityBo entries as selectable rows with a display name, an image and a container.
 * onCreateViewHolder inflates the community row, and onBindViewHolder sets the text from
 * getDisplayName(), puts the placeholder drawable in the image, wires the tap to an optional
 * OnItemClickListener, and sets the container's selected state from the entry's isSelected field.
 */
package com.calnovia.ehome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.entity.CommunityBo;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.view.LoadingIndicatorDrawable;

import java.util.List;
import com.calnovia.ehome.R;

public class CommunityPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CommunityBo> items;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private LoadingIndicatorDrawable placeholder;

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CommunityViewHolder communityViewHolder = (CommunityViewHolder) holder;
        communityViewHolder.title.setText(items.get(position).getDisplayName());
        // The image receives the placeholder drawable field; no other picture is loaded here.
        communityViewHolder.image.setImageDrawable(placeholder);
        // The tap passes the index captured at bind time, and only when a listener is set.
        communityViewHolder.container.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if(listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // Both branches are kept so that a recycled container does not carry over another
        // community's selection.
        if(items.get(position).isSelected) {
            communityViewHolder.container.setSelected(true);
        } else {
            communityViewHolder.container.setSelected(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new CommunityViewHolder(inflater.inflate(R.layout.l_community_picker_adapter, parent, false));
    }



    /**
     * Row holder: the name text, plus an image and a container found by numeric ids.
     */
    public class CommunityViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;
        public RelativeLayout container;

        public CommunityViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.name);
            image = (ImageView) view.findViewById(2131296493);
            container = (RelativeLayout) view.findViewById(2131297072);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
