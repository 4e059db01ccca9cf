package com.pelsarix.newwallpager.toktik;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.pelsarix.newwallpager.R;

public class TikTok2Activity_ViewBinding implements Unbinder {
  public TikTok2Activity_ViewBinding(final TikTok2Activity target, View source) {
    View view;
    // ivCollect is both a field and a click source, so the view is looked up once and then cast.
    view = c.b(source, R.id.ivCollect, "field 'ivCollect' and method 'onViewClick'");
    target.ivCollect = c.a(view, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // layoutRight and nodata are bound as fields only and get no click listener.
    target.layoutRight = c.b(source, R.id.layoutRight, "field 'layoutRight'");
    target.nodata = c.c(source, R.id.nodata, "field 'nodata'", TextView.class);
    view = c.b(source, R.id.back, "method 'onViewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = c.b(source, R.id.ivSetting, "method 'onViewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = c.b(source, R.id.ivDownload, "method 'onViewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }
}
