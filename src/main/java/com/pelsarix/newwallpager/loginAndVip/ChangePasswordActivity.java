/*
 * Lets the logged-in user change their password. editAction checks the three fields in order and
 * stops at the first failure with an error toast. Only when every check passes does it show a
 * loading dialog and send the old and new passwords through BmobUser.updateCurrentUserPassword.
 * The callback closes the screen on success, or shows the server's message on failure.
 */
package com.pelsarix.newwallpager.loginAndVip;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_pass)
    EditText password;
    @BindView(R.id.et_pass1)
    EditText password1;
    @BindView(R.id.et_pass2)
    EditText password2;

    @Override
    protected void initData() {
        topBar.setTitle("修改密码");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(v -> finish());
    }

    @OnClick(R.id.edit)
    public void editAction(View view) {
        // The texts are used as typed, without trimming, so spaces count toward the length and
        // must match exactly.
        String p = password.getText().toString();
        String p1 = password1.getText().toString();
        String p2 = password2.getText().toString();

        if (p.isEmpty()) {
            showErrorToast(view, "请输入旧密码");
        } else if (p1.isEmpty()) {
            showErrorToast(view, "请输入新密码");
        } else if (p1.length() < 6) {
            showErrorToast(view, "新密码的长度不能少于6个字符");
        } else if (!p2.equals(p1)) {
            showErrorToast(view, "密码不一致");
        } else {
            // 修改密码
            showLoading("请稍后...");
            BmobUser.updateCurrentUserPassword(p, p1, new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    // The dialog is dismissed before branching, so it closes on both success and
                    // failure.
                    dismissLoading();
                    if (e == null) {// 成功
                        Toast.makeText(ChangePasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {// 失败
                        // An empty server message falls back to a fixed text in an info toast;
                        // otherwise the server text is shown as a warning.
                        if (e.getMessage().isEmpty()) {
                            showInfoToast(view, "密码修改失败");
                        } else {
                            showWarningToast(view, e.getMessage());
                        }
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_changepasswordactivity;
    }
}
