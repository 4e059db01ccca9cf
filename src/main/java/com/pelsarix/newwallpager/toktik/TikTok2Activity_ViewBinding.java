/*
 * Looks up TikTok2Activity's three bound views and routes clicks on ivCollect, back, ivSetting and
 * ivDownload to onViewClick, the same ids listed in its @OnClick. findRequiredView fails when an
 * id is missing from the layout. DebouncingOnClickListener guards against rapid repeated clicks.
 */
package com.pelsarix.newwallpager.toktik;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;

public class TikTok2Activity_ViewBinding implements Unbinder {
  private TikTok2Activity target;

  public TikTok2Activity_ViewBinding(final TikTok2Activity target, View source) {
    this.target = target;
    View view;
    // ivCollect is both a field and a click source, so the same found view is cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'onViewClick'");
    target.ivCollect = Utils.castView(view, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.layoutRight = Utils.findRequiredView(source, R.id.layoutRight, "field 'layoutRight'");
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownload, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind find null and do nothing.
    TikTok2Activity target = this.target;
    this.target = null;
    if (target != null) {
      target.ivCollect = null;
      target.layoutRight = null;
      target.nodata = null;
    }
  }
}
