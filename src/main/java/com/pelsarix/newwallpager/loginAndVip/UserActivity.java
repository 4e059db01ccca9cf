/*
 * Personal centre for the logged-in user. It shows the username and a membership summary built
 * from the current user's vipType and vipDeadline keys. Its three buttons renew membership, change
 * the password or log out. When VipActivity returns RESULT_OK for request 100, fresh user data is
 * fetched and both sections are redrawn. Ads are then adjusted for VIP status.
 */
package com.pelsarix.newwallpager.loginAndVip;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;

import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Date;

public class UserActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.vipState)
    TextView vipState;
    @BindView(R.id.vipType)
    TextView vipType;
    @BindView(R.id.vipAvailableDays)
    TextView vipAvailableDays;
    @BindView(R.id.continueVip)
    TextView continueVip;

    @Override
    protected void initData() {
        topBar.setTitle("个人中心");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(v -> finish());
        showUserInfo();
        showVipState();
    }

    private void showVipState() {
        Object date = BmobUser.getObjectByKey("vipDeadline");
        Object type = BmobUser.getObjectByKey("vipType");
        // Without a vipType the method returns early, leaving the membership views as the layout
        // defines them.
        if (type == null) {
            return;
        }
        long time;
        // The stored deadline can arrive as an Integer or a Long. An Integer is widened, and
        // anything else is cast to long.
        if (date instanceof Integer) {
            time = (int) date;
        } else {
            time = (long) date;
        }
        // Besides the two fixed values -1 and 0, the deadline is treated as a millisecond
        // timestamp and compared with the current time.
        if (time == -1L) {// 永久会员
            vipType.setText("永久会员");
            vipState.setText("已开通会员");
            vipAvailableDays.setText("长期");
            continueVip.setVisibility(View.GONE);
        } else if (time == 0L) {// 普通用户
            vipType.setText("普通用户");
            vipState.setText("未开通会员");
            vipAvailableDays.setText("0");
            continueVip.setVisibility(View.VISIBLE);
        } else {// 会员用户
            Date cd = new Date();
            if (cd.getTime() > time) {/// 已过期
                vipType.setText("普通用户");
                vipState.setText("未开通会员");
                vipAvailableDays.setText("0");
                continueVip.setVisibility(View.VISIBLE);
            } else {//未过期
                continueVip.setVisibility(View.GONE);
                vipState.setText("已开通会员");
                // Only the exact text "month" shows the monthly label; any other type shows the
                // yearly one.
                if (((String) type).equals("month")) {
                    vipType.setText("月度会员");
                } else {
                    vipType.setText("年度会员");
                }
                double d = time - cd.getTime();
                // Remaining days are rounded up. 129,600,000 ms (1.5 days) shows 2, and exactly
                // 86,400,000 ms shows 1. The divisor 86,400,000 fits in an int.
                int days = (int) Math.ceil((d * 1.0) / (1000 * 60 * 60 * 24));
                vipAvailableDays.setText(String.valueOf(days));
            }
        }
    }

    private void showUserInfo() {
        // Both text views show the username. The screen expects a user to be logged in.
        BmobUser user = BmobUser.getCurrentUser(BmobUser.class);
        username.setText(user.getUsername());
        nick.setText(user.getUsername());
    }

    @OnClick({R.id.continueVip, R.id.changePassword, R.id.loginOut})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.continueVip:
                // Request code 100 must match the check in onActivityResult for the refresh to
                // happen.
                startActivityForResult(new Intent(this, VipActivity.class), 100);
                break;
            case R.id.changePassword:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.loginOut:
                BmobUser.logOut();
                // finish() only schedules the close, so the activity can still serve as the
                // toast's context on the next line.
                finish();
                Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires both RESULT_OK and code 100, so a cancelled purchase screen leaves the display
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 100) {
            fetchUserInfo();
        }
    }

    private void fetchUserInfo() {
        showLoading("请稍后...");
        BmobUser.fetchUserInfo(new FetchUserInfoListener<BmobUser>() {
            @Override
            public void done(BmobUser user, BmobException e) {
                dismissLoading();
                if (e == null) {
                    // Re-renders from the freshly fetched user before the ad state is updated.
                    showVipState();
                    showUserInfo();
                    VipHelper.disableAdsIfVip();
                } else {
                    showInfoToast(topBar, e.getMessage());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_userinfoactivity;
    }
}
