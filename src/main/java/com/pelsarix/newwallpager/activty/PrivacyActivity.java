package com.pelsarix.newwallpager.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Shows one of the fixed texts under a title with a back button: type 0 the privacy policy,
 * 1 the user agreement, 2 the purchase notes.
 */
public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initData() {
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                topbar.setTitle("用户协议");
                tvContent.setText(R.string.user_agreement);
                break;
            case 2:
                topbar.setTitle("购买须知");
                tvContent.setText(R.string.purchase_notes);
                break;
            default:
                topbar.setTitle("隐私政策");
                tvContent.setText(R.string.privacy_policy);
                break;
        }
        topbar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> finish());
    }
}
