/*
 * Wires LoginActivity to its layout. It fills the three view fields and attaches debouncing click
 * listeners to the login, register and agreement views. Every listener forwards to loginAction,
 * which decides what to do from the clicked view's id.
 */
package com.pelsarix.newwallpager.loginAndVip;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view has the wrong type.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'password'", EditText.class);

        // Each of the three views passes itself to the handler, so it must keep the id loginAction
        // switches on.
        View loginView = Utils.findRequiredView(source, R.id.login, "method 'loginAction'");
        // Debouncing drops a repeat click in the same frame, preventing a double login request
        // from a double tap.
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.loginAction(view);
            }
        });
        View registerView = Utils.findRequiredView(source, R.id.register, "method 'loginAction'");
        registerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.loginAction(view);
            }
        });
        View userRuleView = Utils.findRequiredView(source, R.id.userRule, "method 'loginAction'");
        userRuleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.loginAction(view);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // target is nulled first, so repeated unbind calls are no-ops; the click listeners are
        // left on the views.
        this.target = null;
        if (target != null) {
            target.topBar = null;
            target.account = null;
            target.password = null;
        }
    }
}
