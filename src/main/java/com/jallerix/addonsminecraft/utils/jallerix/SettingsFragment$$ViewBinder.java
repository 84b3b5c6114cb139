/*
 * Binds the settings fragment's views and click handlers from its inflated layout. For each id,
 * bind finds the required view in the source, casts it to the field's type and stores it on the
 * target; rows that trigger an action also get a debouncing click listener that forwards to the
 * matching fragment method. unbind clears the stored fields, so the fragment drops its references
 * to the views.
 */
package com.jallerix.addonsminecraft.utils.jallerix;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jallerix.addonsminecraft.R;
import com.jallerix.addonsminecraft.utils.customComponents.TextViewPlus;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The descriptor strings name the field and method for ButterKnife's error message when a view
   * is missing or of the wrong type; the single view variable is reused for each id in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_feedback_state, "field 'llFeedback' and method 'onClickFeedback'");
    target.llFeedback = finder.castView(view, R.id.ll_feedback_state, "field 'llFeedback'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has finished
    // dispatching on the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through unchanged as the handler's argument.
        target.onClickFeedback(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_state, "field 'llShare' and method 'onClickShare'");
    target.llShare = finder.castView(view, R.id.ll_share_state, "field 'llShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickShare(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_delete_adds, "field 'llDeleteAds' and method 'onClickDeleteAdd'");
    target.llDeleteAds = finder.castView(view, R.id.ll_delete_adds, "field 'llDeleteAds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDeleteAdd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fullversion, "field 'llFullversion' and method 'onClickFullVersion'");
    target.llFullversion = finder.castView(view, R.id.ll_fullversion, "field 'llFullversion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFullVersion(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_more_apps, "field 'llMoreApps' and method 'onClickMoreApps'");
    target.llMoreApps = finder.castView(view, R.id.ll_more_apps, "field 'llMoreApps'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMoreApps(p0);
      }
    });
    // These views are only stored as fields; no click handler is attached to them.
    view = finder.findRequiredView(source, R.id.btn_sound_state, "field 'btnSoundState'");
    target.btnSoundState = finder.castView(view, R.id.btn_sound_state, "field 'btnSoundState'");
    view = finder.findRequiredView(source, R.id.tv_sound, "field 'tvSoundState'");
    target.tvSoundState = finder.castView(view, R.id.tv_sound, "field 'tvSoundState'");
    view = finder.findRequiredView(source, R.id.tv_version_mode, "field 'tvVersionMode'");
    target.tvVersionMode = finder.castView(view, R.id.tv_version_mode, "field 'tvVersionMode'");
    view = finder.findRequiredView(source, R.id.tv_version_sub, "field 'tvVersionSub'");
    target.tvVersionSub = finder.castView(view, R.id.tv_version_sub, "field 'tvVersionSub'");
    view = finder.findRequiredView(source, R.id.tv_version_up, "field 'tvVersionUp'");
    target.tvVersionUp = finder.castView(view, R.id.tv_version_up, "field 'tvVersionUp'");
    view = finder.findRequiredView(source, R.id.tv_cont, "field 'tvCont'");
    target.tvCont = finder.castView(view, R.id.tv_cont, "field 'tvCont'");
    view = finder.findRequiredView(source, R.id.btnDeletePubli, "field 'btnDeleteAdds'");
    target.btnDeleteAdds = finder.castView(view, R.id.btnDeletePubli, "field 'btnDeleteAdds'");
    // The coordinator layout is stored so the fragment can replace its layout params when a
    // purchase flag is set.
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.ll_privacy, "field 'll_privacy' and method 'onClickPrivacy'");
    target.ll_privacy = finder.castView(view, R.id.ll_privacy, "field 'll_privacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPrivacy(p0);
      }
    });
    // This row carries only a click handler and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.ll_sound_state, "method 'onClickSound'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSound(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind; the click listeners set in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.llFeedback = null;
    target.llShare = null;
    target.llDeleteAds = null;
    target.llFullversion = null;
    target.llMoreApps = null;
    target.btnSoundState = null;
    target.tvSoundState = null;
    target.tvVersionMode = null;
    target.tvVersionSub = null;
    target.tvVersionUp = null;
    target.tvCont = null;
    target.btnDeleteAdds = null;
    target.coordinatorLayout = null;
    target.ll_privacy = null;
  }
}
