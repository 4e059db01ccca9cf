package com.pelsarix.newwallpager.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;

public class Tab2SingleFragment_ViewBinding implements Unbinder {
  /**
   * Sets list from the list id of the source view; no click bindings here.
   */
  public Tab2SingleFragment_ViewBinding(Tab2SingleFragment target, View source) {
    target.list = Utils.c(source, R.id.list, "field 'list'", RecyclerView.class);
  }
}
