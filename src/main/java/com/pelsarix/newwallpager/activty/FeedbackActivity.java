/*
 * Presents a feedback form whose submit button shows a toast and empties the text field; the
 * entered text is not sent or stored by this code. The top bar's back button finishes the
 * activity.
 */
package com.pelsarix.newwallpager.activty;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent)
    EditText etContent;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        topBar.setTitle("建议反馈");
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> onBackClick(v));

    }

    private void onBackClick(View v) {
        finish();
    }

    @OnClick({R.id.btnSubmit})
    public void onViewClick(View v) {
        switch (v.getId()) {
            // The switch has a single case because btnSubmit is the only id bound to this handler.
            case R.id.btnSubmit:
                showWarningToast(etContent,"提交成功");
                // Clearing after the toast leaves the field empty for another entry.
                etContent.setText("");
                break;

        }
    }
}
