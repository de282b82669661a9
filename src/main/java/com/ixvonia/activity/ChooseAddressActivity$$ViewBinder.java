/*
 * Connects ChooseAddressActivity to its layout: bind finds each required view by id, stores it in
 * the matching activity field, and attaches listeners that forward to the activity's onTextChanged
 * and onClick methods. unbind clears the stored fields again. The location and back views have no
 * field and only get click listeners. bind must run before any of those fields are read.
 */
package com.ixvonia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

public class ChooseAddressActivity$$ViewBinder<T extends com.ixvonia.activity.ChooseAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_village_name, "field 'tvVillageName'");
    target.tvVillageName = finder.castView(view, R.id.tv_village_name, "field 'tvVillageName'");
    view = finder.findRequiredView(source, R.id.tv_choose_address, "field 'tvChooseAddress' and method 'onTextChanged'");
    target.tvChooseAddress = finder.castView(view, R.id.tv_choose_address, "field 'tvChooseAddress'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.scan_address, "field 'scanAddress' and method 'onClick'");
    target.scanAddress = finder.castView(view, R.id.scan_address, "field 'scanAddress'");
    // DebouncingOnClickListener calls doClick rather than onClick. All four click listeners go to
    // the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.location, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four views backed by fields are cleared here; the listeners set in bind stay on the
    // views.
    target.tvVillageName = null;
    target.tvChooseAddress = null;
    target.scanAddress = null;
    target.btnNext = null;
  }
}
