/*
 * Binds the verification-code screen's views to the activity's fields and routes clicks from three
 * views to its one handler, oncClick. bind finds each view in source by id and casts it to the
 * field's type, and it gives each clickable view a listener that forwards to oncClick. unbind
 * later clears the same five fields, so bind must run before the activity uses them.
 */
package com.ixvonia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;
import com.ixvonia.widget.VerificationCodeInputView;

public class VerificationCodeActivity$$ViewBinder<T extends VerificationCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so binding stops here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.code_time_count, "field 'codeTimeCount' and method 'oncClick'");
    target.codeTimeCount = finder.castView(view, R.id.code_time_count, "field 'codeTimeCount'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncClick(p0);
      }
    });
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.verificationCode = finder.castView(finder.findRequiredView(source, R.id.verification_code, "field 'verificationCode'"), R.id.verification_code, "field 'verificationCode'");
    target.tvErrorInfo = finder.castView(finder.findRequiredView(source, R.id.tv_error_info, "field 'tvErrorInfo'"), R.id.tv_error_info, "field 'tvErrorInfo'");
    view = finder.findRequiredView(source, R.id.change_login_way, "field 'changeLoginWay' and method 'oncClick'");
    target.changeLoginWay = finder.castView(view, R.id.change_login_way, "field 'changeLoginWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncClick(p0);
      }
    });
    // The back view gets only a listener and no field holds it, so unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.back, "method 'oncClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.codeTimeCount = null;
    target.tvPhone = null;
    target.verificationCode = null;
    target.tvErrorInfo = null;
    target.changeLoginWay = null;
  }
}
