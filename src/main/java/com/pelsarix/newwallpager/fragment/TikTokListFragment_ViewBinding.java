/*
 * Connects TikTokListFragment to its layout: the constructor finds rv_tiktok and stores it in
 * mRecyclerView, failing if that view is missing or is not a RecyclerView.
 */
package com.pelsarix.newwallpager.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;

public class TikTokListFragment_ViewBinding implements Unbinder {
  private TikTokListFragment target;

  public TikTokListFragment_ViewBinding(TikTokListFragment target, View source) {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_tiktok, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TikTokListFragment target = this.target;
    // Clearing target first makes repeated unbind calls do nothing.
    this.target = null;
    if (target != null) {
      target.mRecyclerView = null;
    }
  }
}
