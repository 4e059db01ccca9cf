/*
 * Connects RecyclerViewFragment to its layout: the constructor finds rv_tiktok in the source view
 * and stores it in mRecyclerView, failing if that view is missing or of another type.
 */
package com.pelsarix.newwallpager.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;

public class RecyclerViewFragment_ViewBinding implements Unbinder {
  private RecyclerViewFragment target;

  public RecyclerViewFragment_ViewBinding(RecyclerViewFragment target, View source) {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tiktok, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecyclerViewFragment target = this.target;
    // Because target is cleared before the field is reset, a second unbind call does nothing.
    this.target = null;
    if (target != null) {
      target.mRecyclerView = null;
    }
  }
}
