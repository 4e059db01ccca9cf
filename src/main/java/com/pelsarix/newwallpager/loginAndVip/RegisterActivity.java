/*
 * Registration screen that shares one handler between the register button and the agreement link.
 * Register validates five rules in order and reports only the first that fails. It then signs up a
 * new BmobUser carrying just the username and password. After a successful sign-up the session is
 * ended and the screen closes, leaving the user to log in from LoginActivity.
 */
package com.pelsarix.newwallpager.loginAndVip;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.activty.PrivacyActivity;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_account)
    EditText account;
    @BindView(R.id.et_pass)
    EditText password;
    @BindView(R.id.et_pass1)
    EditText password1;

    @Override
    protected void initData() {
        topBar.setTitle("注册");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(v -> finish());
    }

    @OnClick({R.id.register, R.id.userRule})
    public void registerAction(View view) {
        switch (view.getId()) {
            case R.id.register:
                // The raw field texts are used without trimming, so spaces count toward the length
                // and must match exactly.
                String acc = account.getText().toString();
                String p = password.getText().toString();
                String p1 = password1.getText().toString();
                // Checked in order: account "abc" fails on length (3 < 6), and account "alice01"
                // with "123456" and "123457" passes every check up to the mismatch.
                if (acc.isEmpty()) {
                    showErrorToast(view, "请输入账号");
                } else if (acc.length() < 6) {
                    showErrorToast(view, "账号的长度不能少于6个字符");
                } else if (p.isEmpty()) {
                    showErrorToast(view, "请输入密码");
                } else if (p.length() < 6) {
                    showErrorToast(view, "密码的长度不能少于6个字符");
                } else if (!p.equals(p1)) {
                    showErrorToast(view, "密码不一致");
                } else {
                    // 开始注册
                    showLoading("请稍后...");
                    // Only the username and password are set on the new user before sign-up.
                    BmobUser user = new BmobUser();
                    user.setUsername(acc);
                    user.setPassword(p);
                    user.signUp(new SaveListener<BmobUser>() {
                        @Override
                        public void done(BmobUser signedUpUser, BmobException e) {
                            // Dismissed before branching, so the dialog closes on every outcome.
                            dismissLoading();
                            if (e == null) {// 成功
                                // Logging out right after sign-up leaves no current user, so the
                                // new account has to be logged into explicitly.
                                BmobUser.logOut();
                                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {// 失败
                                // Only error code 202 gets a fixed text. Every other failure shows
                                // the server message, or a generic text when that is empty, and
                                // all failures here use info toasts.
                                if(e.getErrorCode() == 202) {// 账号已存在
                                    showInfoToast(view, "账号已存在");
                                } else {
                                    if(e.getMessage().isEmpty()) {
                                        showInfoToast(view, "注册失败");
                                    } else {
                                        showInfoToast(view, e.getMessage());
                                    }
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.userRule:
                // 用户协议
                PrivacyActivity.start(this, 1);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_registeractivity;
    }
}
