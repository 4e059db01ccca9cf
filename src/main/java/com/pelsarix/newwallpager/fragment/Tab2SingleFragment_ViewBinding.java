/*
 * Connects Tab2SingleFragment to its layout: the constructor finds the list view by id and stores
 * it in the fragment, failing if it is missing or is not a RecyclerView.
 */
package com.pelsarix.newwallpager.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;

public class Tab2SingleFragment_ViewBinding implements Unbinder {
  private Tab2SingleFragment target;

  public Tab2SingleFragment_ViewBinding(Tab2SingleFragment target, View source) {
    this.target = target;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Tab2SingleFragment target = this.target;
    // Clearing target first makes a second unbind call do nothing.
    this.target = null;
    if (target != null) {
      target.list = null;
    }
  }
}
