/*
 * Connects HouseDetailActivity's annotated fields and its click handler to the views of the
 * inflated layout. bind looks up each view by id in the given source. It casts the view to the
 * field's type and stores it on the target. For the seven clickable ids it also attaches a
 * DebouncingOnClickListener that forwards to target.onClick, so one switch on the view id handles
 * every click. unbind clears the seventeen view fields. The listeners stay on the views.
 */
package com.ixvonia.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

public class HouseDetailActivity$$ViewBinder<T extends HouseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Reused for each view that needs both a field and a listener, so the lookup happens only once
    // per id.
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent from the layout. castView fails in the same way when the view is not of the field's
    // type.
    target.ivHead = finder.castView((View) finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'"), R.id.ivHead, "field 'ivHead'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
    target.tvUserType = finder.castView((View) finder.findRequiredView(source, R.id.tvUserType, "field 'tvUserType'"), R.id.tvUserType, "field 'tvUserType'");
    target.editUserType = finder.castView((View) finder.findRequiredView(source, R.id.editUserType, "field 'editUserType'"), R.id.editUserType, "field 'editUserType'");
    target.tvHouseStatus = finder.castView((View) finder.findRequiredView(source, R.id.tvHouseStatus, "field 'tvHouseStatus'"), R.id.tvHouseStatus, "field 'tvHouseStatus'");
    target.tvBuildingName = finder.castView((View) finder.findRequiredView(source, R.id.tvBuildingName, "field 'tvBuildingName'"), R.id.tvBuildingName, "field 'tvBuildingName'");
    target.tvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'"), R.id.tvAddress, "field 'tvAddress'");
    // divideView is declared as a plain View, so no cast is needed and the lookup result is stored
    // directly.
    target.divideView = (View) finder.findRequiredView(source, R.id.divideView, "field 'divideView'");
    target.tvDefault = finder.castView((View) finder.findRequiredView(source, R.id.tvDefault, "field 'tvDefault'"), R.id.tvDefault, "field 'tvDefault'");
    target.defaultLayout = finder.castView((View) finder.findRequiredView(source, R.id.defaultLayout, "field 'defaultLayout'"), R.id.defaultLayout, "field 'defaultLayout'");
    // The description names both the field and the method, so a missing id is reported for both
    // uses.
    view = finder.findRequiredView(source, R.id.tbDefaultHouse, "field 'tbDefaultHouse' and method 'onClick'");
    target.tbDefaultHouse = finder.castView(view, R.id.tbDefaultHouse, "field 'tbDefaultHouse'");
    // The debouncing listener drops clicks that arrive too soon after a previous one. Only then
    // does it call doClick, which hands the view to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutHouseAddress, "field 'layoutHouseAddress' and method 'onClick'");
    target.layoutHouseAddress = finder.castView(view, R.id.layoutHouseAddress, "field 'layoutHouseAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.contactLayout = finder.castView((View) finder.findRequiredView(source, R.id.contactLayout, "field 'contactLayout'"), R.id.contactLayout, "field 'contactLayout'");
    view = finder.findRequiredView(source, R.id.tvContactMobile, "field 'tvContactMobile' and method 'onClick'");
    target.tvContactMobile = finder.castView(view, R.id.tvContactMobile, "field 'tvContactMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editAddressImage = finder.castView((View) finder.findRequiredView(source, R.id.editAddressImage, "field 'editAddressImage'"), R.id.editAddressImage, "field 'editAddressImage'");
    view = finder.findRequiredView(source, R.id.btReCheck, "field 'btReCheck' and method 'onClick'");
    target.btReCheck = finder.castView(view, R.id.btReCheck, "field 'btReCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.editLayout, "field 'editLayout' and method 'onClick'");
    target.editLayout = finder.castView(view, R.id.editLayout, "field 'editLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title-bar buttons are bound only for clicks and have no field on the target, which is
    // why unbind does not touch them.
    view = finder.findRequiredView(source, R.id.leftButton, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rightButton, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field that bind set, so that the target no longer holds references to its views
   * after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvUserType = null;
    target.editUserType = null;
    target.tvHouseStatus = null;
    target.tvBuildingName = null;
    target.tvAddress = null;
    target.divideView = null;
    target.tvDefault = null;
    target.defaultLayout = null;
    target.tbDefaultHouse = null;
    target.layoutHouseAddress = null;
    target.contactLayout = null;
    target.tvContactMobile = null;
    target.editAddressImage = null;
    target.btReCheck = null;
    target.editLayout = null;
  }
}
