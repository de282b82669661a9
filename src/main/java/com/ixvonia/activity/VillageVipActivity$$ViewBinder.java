/*
 * Binds the VIP purchase screen's views to the activity's fields and sends clicks from the buy
 * button and the type-name view to onViewClicked. Four views become fields, while tv_type_name
 * gets only a listener. unbind clears the four fields but leaves the listeners on the views.
 */
package com.ixvonia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calnovia.ehome.R;

public class VillageVipActivity$$ViewBinder<T extends VillageVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the id is missing from the layout, so
    // binding stops rather than leaving a null field.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.tv_order_price = finder.castView(finder.findRequiredView(source, R.id.tv_order_price, "field 'tv_order_price'"), R.id.tv_order_price, "field 'tv_order_price'");
    target.tv_service = finder.castView(finder.findRequiredView(source, R.id.tv_service, "field 'tv_service'"), R.id.tv_service, "field 'tv_service'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onViewClicked'");
    target.btn_buy = finder.castView(view, R.id.btn_buy, "field 'btn_buy'");
    // The debouncing listener drops a click that comes right after another, so a double tap on buy
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type_name, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tv_order_price = null;
    target.tv_service = null;
    target.btn_buy = null;
  }
}
