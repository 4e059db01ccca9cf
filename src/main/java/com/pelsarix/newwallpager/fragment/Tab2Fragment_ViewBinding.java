package com.pelsarix.newwallpager.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Fragment_ViewBinding implements Unbinder {
  public Tab2Fragment_ViewBinding(Tab2Fragment target, View source) {
    target.topbar = Utils.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = Utils.c(source, R.id.list, "field 'list'", RecyclerView.class);
  }
}
