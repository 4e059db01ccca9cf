package com.pelsarix.newwallpager.loginAndVip;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.pelsarix.newwallpager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds the four sign-up views and sends register and userRule clicks to registerAction.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.account = c.c(source, R.id.et_account, "field 'account'", EditText.class);
        target.password = c.c(source, R.id.et_pass, "field 'password'", EditText.class);
        target.password1 = c.c(source, R.id.et_pass1, "field 'password1'", EditText.class);

        // These ids must match the cases in registerAction. A clicked view whose id has no case
        // falls through the switch and does nothing.
        View rView = c.b(source, R.id.register,"method 'registerAction'");
        rView.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.registerAction(v);
            }
        });
        View uRView = c.b(source, R.id.userRule,"method 'registerAction'");
        uRView.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.registerAction(v);
            }
        });
    }
}
