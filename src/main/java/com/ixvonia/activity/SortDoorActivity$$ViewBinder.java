/*
 * Binds SortDoorActivity's views with ButterKnife. Two radio buttons, the door RecyclerView and
 * the help icon are stored in the activity. Five views forward clicks to onClick: both radio
 * buttons, the help icon, the title's right area and the back button. unbind nulls the four stored
 * fields, so the activity must not touch them afterwards.
 */
package com.ixvonia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.calnovia.ehome.R;

public class SortDoorActivity$$ViewBinder<T extends com.ixvonia.activity.SortDoorActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so a missing view in the layout
        // reports which binding failed.
        view = finder.findRequiredView(source, R.id.default_select, "field 'defaultSelect' and method 'onClick'");
        target.defaultSelect = finder.castView(view, R.id.default_select, "field 'defaultSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onClick(doClick);
            }
        });
        view = finder.findRequiredView(source, R.id.self_defined_select, "field 'selfDefinedSelect' and method 'onClick'");
        target.selfDefinedSelect = finder.castView(view, R.id.self_defined_select, "field 'selfDefinedSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onClick(doClick);
            }
        });
        // The recycler is stored but gets no click listener. Drag reordering is attached by the
        // activity itself through ItemTouchHelper.
        view = finder.findRequiredView(source, R.id.door_recycler, "field 'doorRecycler'");
        target.doorRecycler = finder.castView(view, R.id.door_recycler, "field 'doorRecycler'");
        view = finder.findRequiredView(source, R.id.sort_help, "field 'sortHelp' and method 'onClick'");
        target.sortHelp = finder.castView(view, R.id.sort_help, "field 'sortHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onClick(doClick);
            }
        });
        // layout_right and tv_back are only given listeners, not stored. They must still exist in
        // the layout or bind fails. The activity treats them as the save and back actions.
        view = finder.findRequiredView(source, R.id.layout_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onClick(doClick);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View doClick) {
                target.onClick(doClick);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the four fields assigned in bind, in the same order.
        target.defaultSelect = null;
        target.selfDefinedSelect = null;
        target.doorRecycler = null;
        target.sortHelp = null;
    }
}
