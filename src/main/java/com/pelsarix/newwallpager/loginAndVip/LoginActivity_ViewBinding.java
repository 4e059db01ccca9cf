package com.pelsarix.newwallpager.loginAndVip;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.pelsarix.newwallpager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds account, password and top bar, and sends login, register and userRule clicks all to
 * loginAction.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.account = c.c(source, R.id.et_account, "field 'account'", EditText.class);
        target.password = c.c(source, R.id.et_pass, "field 'password'", EditText.class);

        // Each button gets its own listener, but all forward the clicked view. A new button needs
        // a listener here and a matching case in loginAction.
        View loginView = c.b(source, R.id.login, "method 'loginAction'");
        loginView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.loginAction(view);
            }
        });
        View registerView = c.b(source, R.id.register, "method 'loginAction'");
        registerView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.loginAction(view);
            }
        });
        View userRuleView = c.b(source, R.id.userRule, "method 'loginAction'");
        userRuleView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.loginAction(view);
            }
        });
    }
}
