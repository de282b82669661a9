/*
 * Looks up the WebView and ProgressBar that H5ContainerActivity uses by id and casts them into its
 * fields during bind, failing there if either id is missing. unbind sets both fields back to null.
 */
package com.ixvonia.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import com.calnovia.ehome.R;

public class H5ContainerActivity$$ViewBinder<T extends H5ContainerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
  }
}
