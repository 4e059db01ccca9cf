package com.pelsarix.newwallpager.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * fragment_tab2 must provide topbar and list views with these types.
 */
public class ImgListActivity_ViewBinding implements Unbinder {
  public ImgListActivity_ViewBinding(ImgListActivity target, View source) {
    target.topbar = Utils.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = Utils.c(source, R.id.list, "field 'list'", RecyclerView.class);
  }
}
