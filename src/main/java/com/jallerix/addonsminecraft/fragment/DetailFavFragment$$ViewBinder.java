/*
 * Connects the views of a DetailFavFragment layout to the fragment's fields and click handlers.
 * bind looks up each view by id in source and casts it into the matching field of target. For four
 * views it also attaches a listener that forwards the click to a target method. unbind clears the
 * same eight fields so the fragment stops holding its views.
 */
package com.jallerix.addonsminecraft.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallerix.addonsminecraft.R;

public class DetailFavFragment$$ViewBinder<T extends DetailFavFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, and the quoted text names the field or method
    // in that failure, so each id must exist in whatever layout source holds.
    view = finder.findRequiredView(source, R.id.img_main, "field 'imgMain'");
    target.imgMain = finder.castView(view, R.id.img_main, "field 'imgMain'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.tv_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.txt_description, "field 'txtDescription'");
    view = finder.findRequiredView(source, R.id.btn_install_map, "field 'btnInstallMap' and method 'clickInstallMap'");
    target.btnInstallMap = finder.castView(view, R.id.btn_install_map, "field 'btnInstallMap'");
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one is handled,
    // so a double tap calls clickInstallMap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickInstallMap(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnDeletePubli, "field 'btnDeletePubli' and method 'onClickDeleteAdd'");
    target.btnDeletePubli = finder.castView(view, R.id.btnDeletePubli, "field 'btnDeletePubli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDeleteAdd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.iv_fav_check, "field 'iBtnFavAdd' and method 'onClickFavAdd'");
    target.iBtnFavAdd = finder.castView(view, R.id.iv_fav_check, "field 'iBtnFavAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFavAdd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_premium_check, "field 'iBtnPremiumAdd'");
    target.iBtnPremiumAdd = finder.castView(view, R.id.iv_premium_check, "field 'iBtnPremiumAdd'");
    // This view has a handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_addon_builder, "method 'onClickAddonBuilder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAddonBuilder(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.imgMain = null;
    target.txtName = null;
    target.txtDescription = null;
    target.btnInstallMap = null;
    target.btnDeletePubli = null;
    target.coordinatorLayout = null;
    target.iBtnFavAdd = null;
    target.iBtnPremiumAdd = null;
  }
}
