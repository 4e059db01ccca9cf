/*
 * Wires RegisterActivity to its layout. It fills the four view fields and attaches debouncing
 * listeners to the register and agreement views, both of which call registerAction, where the view
 * id picks the branch. unbind clears the fields again.
 */
package com.pelsarix.newwallpager.loginAndVip;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelsarix.newwallpager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;
        // Throws if an id is missing or the view type differs, citing the quoted field.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'password'", EditText.class);
        target.password1 = Utils.findRequiredViewAsType(source, R.id.et_pass1, "field 'password1'", EditText.class);

        // The register view's id must match the case in registerAction, or the click is silently
        // ignored by the switch.
        View rView = Utils.findRequiredView(source, R.id.register,"method 'registerAction'");
        // Debouncing drops a repeat click in the same frame, so a double tap does not submit two
        // sign-ups.
        rView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.registerAction(v);
            }
        });
        View uRView = Utils.findRequiredView(source, R.id.userRule,"method 'registerAction'");
        uRView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.registerAction(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // Clearing target first makes a second unbind a no-op; the listeners remain attached.
        this.target = null;
        if (target != null) {
            target.topBar = null;
            target.account = null;
            target.password = null;
            target.password1 = null;
        }
    }
}
