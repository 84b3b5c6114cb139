/*
 * Binds and releases the fragment's rvMain field: bind finds the required view with id
 * rv_fragment02 through the ButterKnife finder and casts it onto the target, and unbind sets that
 * field back to null.
 */
package com.jallerix.addonsminecraft.fragment.pagesFragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jallerix.addonsminecraft.R;

public class PageFragment01$$ViewBinder<T extends PageFragment01> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_fragment02, "field 'rvMain'");
    target.rvMain = finder.castView(view, R.id.rv_fragment02, "field 'rvMain'");
  }

  @Override public void unbind(T target) {
    target.rvMain = null;
  }
}
