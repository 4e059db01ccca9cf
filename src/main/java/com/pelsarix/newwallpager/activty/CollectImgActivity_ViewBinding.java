package com.pelsarix.newwallpager.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * The topbar and recyclerView ids must exist in activity_collect with these view types.
 */
public class CollectImgActivity_ViewBinding implements Unbinder {
  public CollectImgActivity_ViewBinding(CollectImgActivity target, View source) {
    target.topbar = Utils.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = Utils.c(source, R.id.recyclerView, "field 'list'", RecyclerView.class);
  }
}
