/*
 * Looks up ImgListActivity's top bar and grid by id when bound, and nulls both fields on unbind;
 * either view missing from the layout makes the lookup throw.
 */
package com.pelsarix.newwallpager.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ImgListActivity_ViewBinding implements Unbinder {
  private ImgListActivity target;

  public ImgListActivity_ViewBinding(ImgListActivity target, View source) {
    this.target = target;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Swapping target to null first means a second unbind finds nothing to clear.
    ImgListActivity target = this.target;
    this.target = null;
    if (target != null) {
      target.topbar = null;
      target.list = null;
    }
  }
}
