/*
 * Login screen whose login, register and user-agreement views all share loginAction, which
 * branches on the clicked view's id. Login only checks that both fields are non-empty before
 * calling BmobUser.loginByAccount. On success, VIP state is restored and ads adjusted before the
 * screen closes. Register opens RegisterActivity on top of this screen, and the agreement link
 * opens PrivacyActivity.
 */
package com.pelsarix.newwallpager.loginAndVip;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.activty.PrivacyActivity;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_account)
    EditText account;
    @BindView(R.id.et_pass)
    EditText password;

    @Override
    protected void initData() {
        topBar.setTitle("登录");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(v -> finish());
    }

    @OnClick({R.id.login, R.id.register, R.id.userRule})
    public void loginAction(View view) {
        switch (view.getId()) {
            case R.id.login:
                String acc = account.getText().toString();
                String p = password.getText().toString();
                // Only emptiness is checked here; the 6-character rules are enforced at
                // registration, not at login.
                if (acc.isEmpty()) {
                    showErrorToast(view, "请输入账号");
                } else if (p.isEmpty()) {
                    showErrorToast(view, "请输入密码");
                } else {
                    //开始登入
                    showLoading("正在登录...");
                    BmobUser.loginByAccount(acc, p, new LogInListener<BmobUser>() {

                        @Override
                        public void done(BmobUser user, BmobException e) {
                            dismissLoading();
                            if (e == null) {
                                // Runs only after a successful login, calling restoreTempVip
                                // before disableAdsIfVip and both before finish().
                                VipHelper.restoreTempVip();
                                VipHelper.disableAdsIfVip();
                                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // Failure handling: an empty message falls back to a fixed text,
                                // and any other message is shown as a warning.
                                if (e.getMessage().isEmpty()) {
                                    showInfoToast(view, "登录失败");
                                } else {
                                    showWarningToast(view, e.getMessage());
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.register:
                // This screen is not finished, so Back returns here. RegisterActivity logs out
                // after signing up, so the user then logs in on this screen.
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.userRule:
                // 用户协议
                PrivacyActivity.start(this, 1);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_loginactivity;
    }
}
