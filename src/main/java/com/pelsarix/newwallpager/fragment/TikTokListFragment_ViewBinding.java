package com.pelsarix.newwallpager.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;

public class TikTokListFragment_ViewBinding implements Unbinder {
  /**
   * Sets mRecyclerView from the rv_tiktok id of the given source view.
   */
  public TikTokListFragment_ViewBinding(TikTokListFragment target, View source) {
    target.mRecyclerView = Utils.c(source, R.id.rv_tiktok, "field 'mRecyclerView'", RecyclerView.class);
  }
}
