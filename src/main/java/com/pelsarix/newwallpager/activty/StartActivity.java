/*
 * Launch screen that decides whether the main screen opens: it asks DialogUtils to show a privacy
 * dialog, and opens MainActivity once the user confirms, or at once if no dialog appears.
 */
package com.pelsarix.newwallpager.activty;

import android.content.Intent;

import com.pelsarix.newwallpager.MainActivity;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.pelsarix.newwallpager.view.DialogUtils;

public class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initData() {
        // Returns false when no dialog is shown, in which case the main screen opens directly
        boolean dialogShown = DialogUtils.showPrivacyDialog(this, new DialogUtils.OnPrivacyListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                // Finishing removes the launch screen from the back stack, so Back from the main
                // screen does not return here.
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        if (!dialogShown) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
