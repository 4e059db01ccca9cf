/*
 * Shows the settings page. initData titles the top bar, and viewClick, reached through the row
 * listeners set up in the binding, opens one screen for each tapped row.
 */
package com.pelsarix.newwallpager.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.activty.AboutActivity;
import com.pelsarix.newwallpager.activty.CollectImgActivity;
import com.pelsarix.newwallpager.activty.FeedbackActivity;
import com.pelsarix.newwallpager.activty.PrivacyActivity;
import com.pelsarix.newwallpager.base.BaseFragment;
import com.pelsarix.newwallpager.toktik.CollectVideoActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected void initData() {
        topbar.setTitle("我的");
    }


    /**
     * Overrides onResume with only the super call, so resuming behaves as in BaseFragment.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only these six ids reach viewClick. layoutPrivacy and layoutPolicy both open
     * PrivacyActivity, told apart only by the int passed, 0 or 1, while the other rows start their
     * activity through an Intent.
     */
    @OnClick({R.id.layoutVideoWall, R.id.layoutImgWall, R.id.layoutFeedback, R.id.layoutPrivacy, R.id.layoutPolicy, R.id.layoutAbout})
    public void viewClick(View view) {
        // An id outside the six cases matches no branch and does nothing.
        switch (view.getId()) {
            case R.id.layoutVideoWall:
                //我的视频壁纸
                startActivity(new Intent(getActivity(), CollectVideoActivity.class));
                break;
            case R.id.layoutImgWall:
                //我的图片壁纸
                startActivity(new Intent(getActivity(), CollectImgActivity.class));
                break;
            case R.id.layoutFeedback:
                //问题反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.layoutPrivacy:
                //隐私协议
                PrivacyActivity.start(getContext(), 0);

                break;
            case R.id.layoutPolicy:
                //服务条款
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.layoutAbout:
                //关于我们
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }
}
