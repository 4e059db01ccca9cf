package com.pelsarix.newwallpager.loginAndVip;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.pelsarix.newwallpager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds the four password-screen views by id and sends clicks on R.id.edit to editAction.
 */
public class ChangePasswordActivity_ViewBinding implements Unbinder {
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.password = c.c(source, R.id.et_pass, "field 'password'", EditText.class);
        target.password1 = c.c(source, R.id.et_pass1, "field 'password1'", EditText.class);
        target.password2 = c.c(source, R.id.et_pass2, "field 'password2'", EditText.class);

        // The edit button has no field. Only its click is wired.
        c.b(source, R.id.edit, "method 'editAction'").setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.editAction(view);
            }
        });
    }
}
