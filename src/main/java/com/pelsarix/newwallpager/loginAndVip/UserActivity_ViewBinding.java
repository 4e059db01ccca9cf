package com.pelsarix.newwallpager.loginAndVip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.pelsarix.newwallpager.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds the profile text views and sends the three button clicks to btnClick.
 */
public class UserActivity_ViewBinding implements Unbinder {
    public UserActivity_ViewBinding(UserActivity target, View source) {
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.username = c.c(source, R.id.username, "field 'username'", TextView.class);
        target.nick = c.c(source, R.id.nick, "field 'nick'", TextView.class);
        target.vipState = c.c(source, R.id.vipState, "field 'vipState'", TextView.class);
        target.vipType = c.c(source, R.id.vipType, "field 'vipType'", TextView.class);
        target.vipAvailableDays = c.c(source, R.id.vipAvailableDays, "field 'vipAvailableDays'", TextView.class);

        // continueVip is both a field and a click target. The same view is bound as the field and
        // given the listener. showVipState toggles its visibility.
        View cView = c.b(source, R.id.continueVip, "field 'continueVip' and method 'btnClick'");
        target.continueVip = c.a(cView, R.id.continueVip, "field 'continueVip'", TextView.class);
        cView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.btnClick(view);
            }
        });
        // changePassword and loginOut have no fields. Only their clicks are wired.
        View cPView = c.b(source, R.id.changePassword, "method 'btnClick'");
        cPView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.btnClick(view);
            }
        });
        View lOView = c.b(source, R.id.loginOut, "method 'btnClick'");
        lOView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.btnClick(view);
            }
        });
    }
}
