/*
 * Wires UserActivity to its layout. It fills seven TextView fields and attaches debouncing click
 * listeners for renewing membership, changing the password and logging out. Each listener forwards
 * to btnClick, which branches on the clicked view's id. unbind clears the seven fields but leaves
 * the listeners on their views.
 */
package com.pelsarix.newwallpager.loginAndVip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class UserActivity_ViewBinding implements Unbinder {
    private UserActivity target;

    public UserActivity_ViewBinding(UserActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view has the wrong type, naming the quoted
        // field.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
        target.vipState = Utils.findRequiredViewAsType(source, R.id.vipState, "field 'vipState'", TextView.class);
        target.vipType = Utils.findRequiredViewAsType(source, R.id.vipType, "field 'vipType'", TextView.class);
        target.vipAvailableDays = Utils.findRequiredViewAsType(source, R.id.vipAvailableDays, "field 'vipAvailableDays'", TextView.class);

        // continueVip serves as both a field and a click target. It is looked up once as a plain
        // View, cast to TextView for the field, and the same view receives the listener.
        View cView = Utils.findRequiredView(source, R.id.continueVip, "field 'continueVip' and method 'btnClick'");
        target.continueVip = Utils.castView(cView, R.id.continueVip, "field 'continueVip'", TextView.class);
        // Debouncing drops a repeat click in the same frame, so a double tap cannot open
        // VipActivity twice.
        cView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnClick(view);
            }
        });
        // changePassword and loginOut are click targets only, so no field is assigned for them.
        View cPView = Utils.findRequiredView(source, R.id.changePassword, "method 'btnClick'");
        cPView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnClick(view);
            }
        });
        // A debounced click here also protects against logging out twice from a double tap.
        View lOView = Utils.findRequiredView(source, R.id.loginOut, "method 'btnClick'");
        lOView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        UserActivity target = this.target;
        // target is cleared before the fields, so any later unbind call finds null and returns
        // without work.
        this.target = null;
        if (target != null) {
            target.topBar = null;
            target.username = null;
            target.nick = null;
            target.vipState = null;
            target.vipType = null;
            target.vipAvailableDays = null;
            target.continueVip = null;
        }
    }
}
