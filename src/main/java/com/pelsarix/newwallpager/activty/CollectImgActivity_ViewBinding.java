/*
 * Binds CollectImgActivity's top bar and grid fields by id, with the grid field list found under
 * R.id.recyclerView, and unbind nulls both fields once.
 */
package com.pelsarix.newwallpager.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CollectImgActivity_ViewBinding implements Unbinder {
  private CollectImgActivity target;

  public CollectImgActivity_ViewBinding(CollectImgActivity target, View source) {
    this.target = target;
    // A missing or mistyped view makes the lookup throw, so the bind fails before either field can
    // be used.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CollectImgActivity target = this.target;
    this.target = null;
    if (target != null) {
      target.topbar = null;
      target.list = null;
    }
  }
}
