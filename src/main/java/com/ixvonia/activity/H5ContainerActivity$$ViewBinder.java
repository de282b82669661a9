package com.ixvonia.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

public class H5ContainerActivity$$ViewBinder<T extends H5ContainerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131298011, "field 'webView'");
    target.webView = finder.castView(view, 2131298011, "field 'webView'");
    view = finder.findRequiredView(source, 2131297377, "field 'progressBar'");
    target.progressBar = finder.castView(view, 2131297377, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
  }
}
