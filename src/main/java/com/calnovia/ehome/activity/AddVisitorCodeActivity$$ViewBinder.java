/*
 * Connects AddVisitorCodeActivity's view fields and handlers to a source by resource id. bind
 * looks up each view, casts it into the matching field and, for clickable ids, attaches a
 * debouncing click listener that forwards to onViewClicked. The three radio buttons also get check
 * listeners that forward to onRadioCheck, and rb_customize receives both kinds. unbind only nulls
 * the fields again, so bind must run before any field is used.
 */
package com.calnovia.ehome.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

/**
 * Generic over T so bind and unbind receive the activity type directly and can assign its
 * package-private fields without casts.
 */
public class AddVisitorCodeActivity$$ViewBinder<T extends AddVisitorCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is absent from source, so a
    // layout missing any of these ids fails at bind time rather than later through a null field.
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    // castView converts to the field's declared type; a widget of another class fails here with
    // the same description.
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.edit_mobile, "field 'editMobile'");
    target.editMobile = finder.castView(view, R.id.edit_mobile, "field 'editMobile'");
    view = finder.findRequiredView(source, R.id.tv_house, "field 'tvHouse' and method 'onViewClicked'");
    target.tvHouse = finder.castView(view, R.id.tv_house, "field 'tvHouse'");
    // The debouncing listener drops repeat clicks that arrive in quick succession; doClick hands
    // on the tapped view so the activity's switch on its id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.iv_end_time, "field 'ivEndTime'");
    target.ivEndTime = finder.castView(view, R.id.iv_end_time, "field 'ivEndTime'");
    view = finder.findRequiredView(source, R.id.tv_open_way, "field 'tvOpenWay' and method 'onViewClicked'");
    target.tvOpenWay = finder.castView(view, R.id.tv_open_way, "field 'tvOpenWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_face, "field 'ivAddFace' and method 'onViewClicked'");
    target.ivAddFace = finder.castView(view, R.id.iv_add_face, "field 'ivAddFace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_add_face, "field 'layoutAddFace'");
    target.layoutAddFace = finder.castView(view, R.id.layout_add_face, "field 'layoutAddFace'");
    view = finder.findRequiredView(source, R.id.rb_that_day, "field 'rbThatDay' and method 'onRadioCheck'");
    target.rbThatDay = finder.castView(view, R.id.rb_that_day, "field 'rbThatDay'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Fires on both checking and unchecking; onRadioCheck acts only when isChecked is true.
      @Override public void onCheckedChanged(
        CompoundButton button,
        boolean isChecked
      ) {
        target.onRadioCheck(button, isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_a_week, "field 'rbAWeek' and method 'onRadioCheck'");
    target.rbAWeek = finder.castView(view, R.id.rb_a_week, "field 'rbAWeek'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(
        CompoundButton button,
        boolean isChecked
      ) {
        target.onRadioCheck(button, isChecked);
      }
    });
    // The check listener reaches onRadioCheck, which has no case for this id, so the validity
    // chooser is opened by the click listener below, which is routed to onViewClicked.
    view = finder.findRequiredView(source, R.id.rb_customize, "field 'rbCustomize', method 'onRadioCheck', and method 'onViewClicked'");
    target.rbCustomize = finder.castView(view, R.id.rb_customize, "field 'rbCustomize'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(
        CompoundButton button,
        boolean isChecked
      ) {
        target.onRadioCheck(button, isChecked);
      }
    });
    // This is the same view as the check listener above: a tap on an unchecked button first checks
    // it, then delivers this debounced click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Listeners attached in bind stay on the views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.editName = null;
    target.editMobile = null;
    target.tvHouse = null;
    target.tvDate = null;
    target.tvEndDate = null;
    target.ivEndTime = null;
    target.tvOpenWay = null;
    target.ivAddFace = null;
    target.layoutAddFace = null;
    target.rbThatDay = null;
    target.rbAWeek = null;
    target.rbCustomize = null;
    target.btnConfirm = null;
  }
}
