/*
 * Wires AboutActivity's two view fields to views found in a source hierarchy, and clears them
 * again on unbind.
 */
package com.pelsarix.newwallpager.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain both views before any field is used.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing the stored target before nulling the fields makes a second unbind call do nothing.
    AboutActivity target = this.target;
    this.target = null;
    if (target != null) {
      target.topBar = null;
      target.version = null;
    }
  }
}
