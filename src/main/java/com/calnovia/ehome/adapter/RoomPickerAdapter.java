/*
 * Lists rooms under headers of their name initial: each row shows the room name, and the initial
 * appears above the first room of each run. Headers come from comparing each row with the one
 * before it, so rooms must be ordered by initial for each initial to get a single header. Binding
 * also records header positions in positionMap, and taps on a name report the row position to
 * RoomClickListener.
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
import com.calnovia.ehome.entity.RoomBo;
import com.calnovia.ehome.listener.SafeClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Maps each name initial to the position of its first row. It is filled only as rows are
     * bound, so initials that have not been scrolled to are missing.
     */
    private Map<String, Integer> positionMap;    // 每一项首字母对应列表中的位置

    /**
     * Receives the bind-time index into rooms when a room name is tapped.
     */
    public interface RoomClickListener {
        void onItemClick(int position);
    }

    private LayoutInflater inflater;
    private List<RoomBo> rooms;
    private RoomClickListener listener;

    public RoomPickerAdapter(Context context, List<RoomBo> rooms) {
        this.rooms = rooms;
        this.inflater = LayoutInflater.from(context);
        this.positionMap = new HashMap<>();
    }

    public void setListener(RoomClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RoomBo roomBo = rooms.get(position);
        RoomBo preRoomBo = null;
        if (position > 0) {
            preRoomBo = rooms.get(position - 1);
        }

        CommunityViewHolder _holder = (CommunityViewHolder) holder;

        _holder.nameView.setText(roomBo.name);
        // addressView shows the initial; the code below decides whether it is visible.
        _holder.addressView.setText(roomBo.getNameInitial());

        _holder.nameView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if (listener != null) {
                    // position is fixed at bind time, so the index reported is the one the row had
                    // when it was last bound.
                    listener.onItemClick(position);
                }
            }
        });

        // The first row always shows its initial. Later rows show it only when it differs from the
        // previous row's: initials A, A, B show headers on rows 0 and 2, and the map gets A to 0
        // and B to 2. getNameInitial must be non-null for the equals check.
        if (preRoomBo == null) {
            _holder.addressView.setVisibility(View.VISIBLE);
            positionMap.put(roomBo.getNameInitial(), position);
        } else {
            if (preRoomBo.getNameInitial().equals(roomBo.getNameInitial())) {
                _holder.addressView.setVisibility(View.GONE);
            } else {
                _holder.addressView.setVisibility(View.VISIBLE);
                // If the same initial appears in two separate runs, the run that is bound last
                // overwrites its entry.
                positionMap.put(roomBo.getNameInitial(), position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommunityViewHolder(inflater.inflate(R.layout.item_room, parent, false));
    }

    /**
     * Holds the room name view and the initial view, looked up once per holder so that binding
     * only sets text and visibility.
     */
    public class CommunityViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView addressView;

        public CommunityViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_room_name);
            addressView = (TextView) itemView.findViewById(R.id.tv_room_address);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.img_room);
        }
    }
}
