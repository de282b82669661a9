/*
 * Lists CommunityBo entries as rows with a radio button and keeps one chosen row. selectedPosition
 * holds the chosen index and selectedButton the radio button currently showing it. Binding sets
 * each row's check from selectedPosition, while a tap unchecks the previous button directly and
 * checks the tapped one without rebinding. The layout and view ids resolve through the imported
 * library R class rather than the app's own.
 */
package com.calnovia.ehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavex.sdk.R;
import com.calnovia.ehome.entity.CommunityBo;
import com.calnovia.ehome.listener.SafeClickListener;

import java.util.List;

public class DefaultHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CommunityBo> items;
    private LayoutInflater inflater;
    private RadioButton selectedButton;
    /**
     * -1 means no choice has been made yet.
     */
    private int selectedPosition = -1;

    public DefaultHouseAdapter(Context context, List<CommunityBo> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HouseViewHolder houseViewHolder = (HouseViewHolder) holder;
        houseViewHolder.title.setText(items.get(position).getDisplayName());
        // Until a row is tapped, the item whose flag is "0" is the choice; a null flag throws
        // here. A rebound row is checked only if it holds the choice, and a button reused for
        // another row is no longer the current one.
        if (selectedPosition == -1 && this.items.get(position).flag.equals("0")) {
            selectedPosition = position;
        }
        if (position == selectedPosition) {
            houseViewHolder.radioButton.setChecked(true);
            // Keeping this button lets a later tap uncheck it without a rebind.
            this.selectedButton = houseViewHolder.radioButton;
        } else {
            houseViewHolder.radioButton.setChecked(false);
            if (this.selectedButton == houseViewHolder.radioButton) {
                this.selectedButton = null;
            }
        }
        houseViewHolder.container.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                // selectedButton is null when the chosen row's button has been reused for another
                // row; in that case there is no visible check to clear.
                if (selectedButton != null) {
                    selectedButton.setChecked(false);
                }
                selectedButton = houseViewHolder.radioButton;
                selectedButton.setChecked(true);
                // Recording the position lets rows bound later show the right check; the
                // previously chosen row is not rebound here.
                selectedPosition = position;
            }
        });
        // The last row hides its divider. With 3 items, position 2 hides it while positions 0 and
        // 1 show it. Both branches are needed for recycled rows.
        if(position == this.items.size() - 1) {
            houseViewHolder.divider.setVisibility(View.GONE);
        } else {
            houseViewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new HouseViewHolder(inflater.inflate(R.layout.l_default_house_adapter, parent, false));
    }



    /**
     * Row views: the title is found by numeric id, and the container, radio button and divider
     * through the imported R.
     */
    private static class HouseViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RelativeLayout container;
        public RadioButton radioButton;
        public View divider;

        public HouseViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(2131296936);
            container = (RelativeLayout) view.findViewById(R.id.swipe_menu_layout);
            radioButton = (RadioButton) view.findViewById(R.id.radio_button);
            divider = view.findViewById(R.id.line);
        }
    }

}
