/*
 * Binds and clears the three text views of a points-record row holder: bind finds each view in the
 * source by id through the finder and casts it into the target's field, and unbind nulls the same
 * three fields so the holder drops its view references.
 */
package com.calnovia.ehome.wallet.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.media.R;

import butterknife.ButterKnife;

public class MerchantPointsRecordAdapter$PointsHolder$$ViewBinder<T extends MerchantPointsRecordAdapter.PointsHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used in the finder's error message when the view is missing or
    // has another type.
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, 2131297212, "field 'money'");
    target.money = (TextView) finder.castView(view, 2131297212, "field 'money'");
  }

  @Override
  public void unbind(T target) {
    target.time = null;
    target.title = null;
    target.money = null;
  }
}
