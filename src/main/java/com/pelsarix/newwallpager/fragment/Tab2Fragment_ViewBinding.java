/*
 * Connects Tab2Fragment to its layout: the constructor finds the topbar and list views by id and
 * stores them in the fragment, failing if either is missing or of the wrong type.
 */
package com.pelsarix.newwallpager.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Fragment_ViewBinding implements Unbinder {
  private Tab2Fragment target;

  public Tab2Fragment_ViewBinding(Tab2Fragment target, View source) {
    this.target = target;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Tab2Fragment target = this.target;
    // Clearing target first makes repeated unbind calls do nothing.
    this.target = null;
    if (target != null) {
      target.topbar = null;
      target.list = null;
    }
  }
}
