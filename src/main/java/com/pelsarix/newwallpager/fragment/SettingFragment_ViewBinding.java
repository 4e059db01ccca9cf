/*
 * Binds SettingFragment to its layout: the constructor stores the topbar view in the fragment and
 * gives each of six rows a click listener that forwards to viewClick, where the row id picks the
 * screen. unbind drops the fragment reference and the topbar field, while the listeners remain on
 * their views.
 */
package com.pelsarix.newwallpager.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Each required lookup fails if its id is absent, so the layout must hold the topbar and all six
   * rows.
   */
  public SettingFragment_ViewBinding(SettingFragment fragment, View view) {
    this.target = fragment;
    fragment.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    View view1 = Utils.findRequiredView(view, R.id.layoutVideoWall, "method 'viewClick'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap starts one activity, not two.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.viewClick(view);
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.layoutImgWall, "method 'viewClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.viewClick(view);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.layoutFeedback, "method 'viewClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.viewClick(view);
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.layoutPrivacy, "method 'viewClick'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.viewClick(view);
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.layoutPolicy, "method 'viewClick'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.viewClick(view);
      }
    });
    View view6 = Utils.findRequiredView(view, R.id.layoutAbout, "method 'viewClick'");
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.viewClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // target is cleared before the field is reset, so repeated unbind calls do nothing.
    this.target = null;
    if (target != null) {
      target.topbar = null;
    }
  }
}
