/*
 * Binds the four views of a RewardPacketDialog by resource id and clears them in unbind. ivRedBg
 * and ivRedOpen are stored as found because their fields are plain View. ivClose and tvInfo pass
 * through castView. A missing id fails in findRequiredView.
 */
package com.ixvonia.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.calnovia.ehome.R;

public class RewardPacketDialog$$ViewBinder<T extends RewardPacketDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_red_bg, "field 'ivRedBg'");
    target.ivRedBg = view;
    view = finder.findRequiredView(source, R.id.iv_red_open, "field 'ivRedOpen'");
    target.ivRedOpen = view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
  }

  @Override public void unbind(T target) {
    target.ivRedBg = null;
    target.ivRedOpen = null;
    target.ivClose = null;
    target.tvInfo = null;
  }
}
