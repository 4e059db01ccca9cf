/*
 * Connects the three view fields of RvAdapter.ViewHolder to R.id.tv, R.id.more and R.id.list under
 * an inflated item view. unbind() clears them again.
 */
package com.pelsarix.newwallpager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;

public class RvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RvAdapter.ViewHolder target;

  public RvAdapter$ViewHolder_ViewBinding(RvAdapter.ViewHolder target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if an id is missing or has the wrong view type. The quoted
    // field name appears in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv_title'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.rvItemItem = Utils.findRequiredViewAsType(source, R.id.list, "field 'rvItemItem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reading target and then nulling it first makes a second unbind() call skip the field
    // clearing.
    RvAdapter.ViewHolder target = this.target;
    this.target = null;
    if (target != null) {
      target.tv_title = null;
      target.more = null;
      target.rvItemItem = null;
    }
  }
}
