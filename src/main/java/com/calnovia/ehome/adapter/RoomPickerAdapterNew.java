/*
 * Shows rooms in a RecyclerView, each row with the room name and an initial-letter header, and
 * reports a tap on a name to a listener by position. A row's header is shown only when its initial
 * differs from the row above it, so the list is expected to be ordered by initial. While binding,
 * the adapter also records in a map the position where each run of equal initials starts.
 */
package com.calnovia.ehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.entity.RoomBean;
import com.calnovia.ehome.listener.SafeClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomPickerAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference. A null list gives zero rows, so onBindViewHolder is never called to read
     * it.
     */
    private List<RoomBean> rooms;

    private LayoutInflater inflater;

    /**
     * Receives the adapter position captured when the row was bound, not the room itself.
     */
    public interface OnRoomSelectListener {
        void onRoomSelected(int position);
    }

    // 每个首字母分组第一次出现的位置
    private Map<String, Integer> positions;
    private OnRoomSelectListener listener;

    public RoomPickerAdapterNew(Context context, List<RoomBean> rooms) {
        this.rooms = rooms;
        this.inflater = LayoutInflater.from(context);
        // The map starts empty and gains an entry only when a header row is bound, so it covers
        // just the groups that have been scrolled into view.
        this.positions = new HashMap<>();
    }

    public void setListener(OnRoomSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_community_area, parent, false);
        return new CommunityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomBean communityBean = rooms.get(position);
        // Stays null for the first row, which forces that row's header to show.
        RoomBean lastBean = null;
        if (position > 0) {
            lastBean = rooms.get(position - 1);
        }
        CommunityViewHolder communityViewHolder = (CommunityViewHolder) holder;
        communityViewHolder.nameView.setText(communityBean.getName());
        communityViewHolder.groupView.setText(communityBean.getNameInitial());
        // A new listener is set on each bind because holders are reused; it reports the position
        // captured at this bind.
        communityViewHolder.nameView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if (listener != null) {
                    listener.onRoomSelected(position);
                }
            }
        });
        if (lastBean != null) {
            // Example: initials A, A, B give headers visible, gone, visible and record A→0 and
            // B→2. The previous bean's initial must be non-null, since equals is called on it.
            if (lastBean.getNameInitial().equals(communityBean.getNameInitial())) {
                communityViewHolder.groupView.setVisibility(View.GONE);
            } else {
                // Visibility is set in every branch because a recycled holder may still be GONE
                // from an earlier row.
                communityViewHolder.groupView.setVisibility(View.VISIBLE);
                positions.put(communityBean.getNameInitial(), position);
            }
        } else {
            communityViewHolder.groupView.setVisibility(View.VISIBLE);
            positions.put(communityBean.getNameInitial(), position);
        }
    }

    /**
     * Looks up the name and group text views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class CommunityViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, groupView;

        public CommunityViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.community_name);
            groupView = (TextView) itemView.findViewById(R.id.community_group);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.community_icon);
        }
    }
}
