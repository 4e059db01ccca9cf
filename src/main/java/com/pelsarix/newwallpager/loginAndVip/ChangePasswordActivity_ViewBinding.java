/*
 * Wires ChangePasswordActivity to its layout. It fills the four view fields by id and sends clicks
 * on the edit button to editAction. unbind clears the fields again.
 */
package com.pelsarix.newwallpager.loginAndVip;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;
        // Throws if the id is missing from the layout or the view has a different type, naming the
        // quoted field in the message.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'password'", EditText.class);
        target.password1 = Utils.findRequiredViewAsType(source, R.id.et_pass1, "field 'password1'", EditText.class);
        target.password2 = Utils.findRequiredViewAsType(source, R.id.et_pass2, "field 'password2'", EditText.class);

        // The debouncing listener swallows a second click arriving in the same frame, so a double
        // tap does not send two password updates.
        Utils.findRequiredView(source, R.id.edit, "method 'editAction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.editAction(view);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // Because target is cleared first, a second unbind call finds null and does nothing. The
        // edit button's listener itself stays attached.
        this.target = null;
        if (target != null) {
            target.topBar = null;
            target.password = null;
            target.password1 = null;
            target.password2 = null;
        }
    }
}
