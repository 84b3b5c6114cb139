/*
 * Binds the detail screen's views into the fields of a DetailAddonFragment and wires their click
 * handlers through ButterKnife's Finder. bind looks up each view by id in source, casts it to the
 * field's type and stores it on the target. findRequiredView fails when an id is missing, and the
 * quoted text names the field and method for that error. Four views also get a
 * DebouncingOnClickListener that forwards the click to a target method, so rapid repeated taps are
 * not all delivered. unbind nulls each of the nine fields that bind set, so the target stops
 * referring to the old views.
 */
package com.jallerix.addonsminecraft.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallerix.addonsminecraft.R;
import com.jallerix.addonsminecraft.utils.customComponents.TextViewPlus;

public class DetailAddonFragment$$ViewBinder<T extends DetailAddonFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that the fragment passes to ButterKnife.bind, and the local view is
   * reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_main, "field 'imgMain'");
    target.imgMain = finder.castView(view, R.id.img_main, "field 'imgMain'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.tv_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.txt_description, "field 'txtDescription'");
    view = finder.findRequiredView(source, R.id.btn_install_map, "field 'btnInstallMap' and method 'clickInstallMap'");
    target.btnInstallMap = finder.castView(view, R.id.btn_install_map, "field 'btnInstallMap'");
    // The listener goes on the view just bound, so clickInstallMap receives that same button as
    // p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.clickInstallMap(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnDeletePubli, "field 'btnDeletePubli' and method 'onClickDeleteAdd'");
    target.btnDeletePubli = finder.castView(view, R.id.btnDeletePubli, "field 'btnDeletePubli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickDeleteAdd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    // iv_fav_check is an ImageView, yet it takes a click handler like the buttons.
    view = finder.findRequiredView(source, R.id.iv_fav_check, "field 'iBtnFavAdd' and method 'onClickFavAdd'");
    target.iBtnFavAdd = finder.castView(view, R.id.iv_fav_check, "field 'iBtnFavAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickFavAdd(p0);
      }
    });
    // The premium icon gets no listener; the fragment only shows or hides it.
    view = finder.findRequiredView(source, R.id.iv_premium_check, "field 'iBtnPremiumAdd'");
    target.iBtnPremiumAdd = finder.castView(view, R.id.iv_premium_check, "field 'iBtnPremiumAdd'");
    view = finder.findRequiredView(source, R.id.ll_addon_builder, "field 'llAddonBuilder' and method 'onClickAddonBuilder'");
    target.llAddonBuilder = finder.castView(view, R.id.ll_addon_builder, "field 'llAddonBuilder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClickAddonBuilder(p0);
      }
    });
  }

  /**
   * The listeners set in bind stay on the views, and only the target's fields are cleared.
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
    target.llAddonBuilder = null;
  }
}
