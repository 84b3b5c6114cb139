/*
 * Attaches the two annotated views of a PageFragment03. bind looks up each id in source as a
 * required view, casts it and stores it on the target. unbind nulls both fields so the target no
 * longer holds the views.
 */
package com.jallerix.addonsminecraft.fragment.pagesFragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jallerix.addonsminecraft.R;
import com.jallerix.addonsminecraft.utils.customComponents.TextViewPlus;

public class PageFragment03$$ViewBinder<T extends PageFragment03> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The recycler field is tied to the rv_fragment02 id, the same id as its annotation.
    view = finder.findRequiredView(source, R.id.rv_fragment02, "field 'rvMain'");
    target.rvMain = finder.castView(view, R.id.rv_fragment02, "field 'rvMain'");
    view = finder.findRequiredView(source, R.id.tv_hour_update, "field 'tvHour'");
    target.tvHour = finder.castView(view, R.id.tv_hour_update, "field 'tvHour'");
  }

  @Override
  public void unbind(T target) {
    target.rvMain = null;
    target.tvHour = null;
  }
}
