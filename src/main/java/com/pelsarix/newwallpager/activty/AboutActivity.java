/*
 * Shows a static about screen: BaseActivity inflates the layout returned by getLayoutId, and
 * initData then titles the top bar, adds a back button that finishes the activity, and writes a
 * fixed version label.
 */
package com.pelsarix.newwallpager.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initData() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> onBackClick(v));

        version.setText("V1.0");
    }

    private void onBackClick(View v) {
        finish();
    }
}
