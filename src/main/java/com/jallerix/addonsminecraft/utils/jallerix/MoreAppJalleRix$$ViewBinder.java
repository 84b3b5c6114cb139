/*
 * Looks up the required web view by id in the source, casts it and stores it on the target; unbind
 * clears the field so the activity stops holding the view.
 */
package com.jallerix.addonsminecraft.utils.jallerix;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.jallerix.addonsminecraft.R;

/**
 * Fills MoreAppJalleRix's bound field from the inflated layout.
 */
public class MoreAppJalleRix$$ViewBinder<T extends MoreAppJalleRix> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
