/*
 * Shows City entries, using each entry's type field directly as the view type. Type 1 builds a
 * location row, type 4 a hot-city row, and every other value a plain city row. Only plain rows get
 * data in onBindViewHolder: the name, an optional initial-letter header and a tap handler that
 * passes the index to an optional listener.
 */
package com.calnovia.ehome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.adapter.viewholder.CityHotViewHolder;
import com.calnovia.ehome.adapter.viewholder.CityLocationViewHolder;
import com.calnovia.ehome.adapter.viewholder.CityViewHolder;
import com.calnovia.ehome.entity.City;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.InitialLetterHelper;

import java.util.List;
import com.calnovia.ehome.R;

public class CityPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<City> cities;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The field is returned unchanged, so its values must match the numbers tested in
        // onCreateViewHolder. For example, type 3 falls through to the plain row, which then shows
        // a letter header.
        return cities.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Location and hot rows are only cast here; nothing in them is set from the list.
        if(holder instanceof CityLocationViewHolder) {
            CityLocationViewHolder cityLocationViewHolder = (CityLocationViewHolder) holder;
        } else if(holder instanceof CityHotViewHolder) {
            CityHotViewHolder cityHotViewHolder = (CityHotViewHolder) holder;
        } else if(holder instanceof CityViewHolder) {
            CityViewHolder cityViewHolder = (CityViewHolder) holder;
            cityViewHolder.title.setText(cities.get(position).name);
            // type 3 items show their initial letter as a section header
            if(cities.get(position).type == 3) {
                // The header letter comes from the pinyin field through InitialLetterHelper, not
                // from the displayed name.
                String letter = InitialLetterHelper.getInitialLetter(cities.get(position).pinyin);
                cityViewHolder.letter.setText(letter);
                cityViewHolder.letter.setVisibility(View.VISIBLE);
            } else {
                // GONE both frees the header's space and clears a letter that a recycled row may
                // still show for another city.
                cityViewHolder.letter.setVisibility(View.GONE);
            }
            // Only the title text takes taps, and it reports the index captured at bind time.
            cityViewHolder.title.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    if(listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if(type == 1) {
            return new CityLocationViewHolder(inflater.inflate(2131493307, parent, false));
        } else if(type == 4) {
            return new CityHotViewHolder(inflater.inflate(2131493304, parent, false));
        } else {
            return new CityViewHolder(inflater.inflate(R.layout.l_city_picker_adapter, parent, false));
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
