/*
 * Binds PageFragment02's two view fields. bind looks up rv_fragment02 and tv_hour_update in the
 * source view, and fails with the quoted field name if either one is absent.
 */
package com.jallerix.addonsminecraft.fragment.pagesFragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jallerix.addonsminecraft.R;
import com.jallerix.addonsminecraft.utils.customComponents.TextViewPlus;

public class PageFragment02$$ViewBinder<T extends PageFragment02> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_fragment02, "field 'rvMain'");
    target.rvMain = finder.castView(view, R.id.rv_fragment02, "field 'rvMain'");
    view = finder.findRequiredView(source, R.id.tv_hour_update, "field 'tvHour'");
    target.tvHour = finder.castView(view, R.id.tv_hour_update, "field 'tvHour'");
  }

  /**
   * Setting both fields to null drops the fragment's references to the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.rvMain = null;
    target.tvHour = null;
  }
}
