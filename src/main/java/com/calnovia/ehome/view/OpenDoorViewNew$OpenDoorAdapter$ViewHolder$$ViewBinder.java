/*
 * ButterKnife binder for the door view holder. bind finds R.id.iv_door in the source view and
 * stores it in ivDoor, and fails if the view is absent; unbind clears the field.
 */
package com.calnovia.ehome.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calnovia.ehome.R;

public class OpenDoorViewNew$OpenDoorAdapter$ViewHolder$$ViewBinder<T extends OpenDoorViewNew.OpenDoorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        target.ivDoor = finder.castView((View) finder.findRequiredView(source,R.id.iv_door,"field 'ivDoor'"),R.id.iv_door,"field 'ivDoor'");
    }

    @Override
    public void unbind(T target)
    {
        target.ivDoor = null;
    }
}
