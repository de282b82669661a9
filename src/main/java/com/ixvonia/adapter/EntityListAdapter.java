/*
 * Adapts a list of MultiItemEntity objects to an AbsListView, one row per entity, each row a
 * single text view filled from its entity. Rows are recycled: a holder stored in the view's tag
 * keeps the text view lookup, and every returned row gets the shared layout params.
 */
package com.ixvonia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnovia.ehome.R;
import com.ixvonia.entity.MultiItemEntity;

import java.util.List;

public class EntityListAdapter extends BaseAdapter {
    private Context context;
    private List<MultiItemEntity> entities;
    /**
     * Applied to every row on each getView call, so all rows, recycled or new, use this same
     * params object.
     */
    private AbsListView.LayoutParams layoutParams;

    public EntityListAdapter(Context context, List<MultiItemEntity> entities, AbsListView.LayoutParams layoutParams) {
        this.context = context;
        this.layoutParams = layoutParams;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MultiItemEntity baseEntity = entities.get(i);
        ItemHolder holder;
        if (view == null) {
            // Inflated without a parent, so the layout root's own params are dropped; the params
            // set near the end of this method replace them.
            view = LayoutInflater.from(context).inflate(R.layout.item_entity, null);
            holder = new ItemHolder();
            holder.textView = view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        holder.textView.setText(baseEntity.c());
        view.setLayoutParams(layoutParams);
        return view;
    }

    class ItemHolder{
        private TextView textView;
    }
}
