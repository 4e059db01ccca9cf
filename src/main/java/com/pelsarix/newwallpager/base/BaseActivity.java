package com.pelsarix.newwallpager.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.pelsarix.newwallpager.ad.AdCloseEvent;
import com.pelsarix.newwallpager.ad.AdManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens: sets the layout, binds the views, then calls initData. It stays on
 * the event bus from onCreate to onDestroy so that a reward ad it asked for can hand control back
 * through onAdClosed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected AppCompatActivity activity;
    protected Context context;

    private QMUITipDialog loadingDialog;
    /** Set by loadVideoAd; only then does an AdCloseEvent reach onAdClosed. */
    private boolean waitingAdClose = false;

    protected abstract int getLayoutId();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        activity = this;
        context = this;
        // Registered before initData, because a show call there may post its close event at once.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdClose(AdCloseEvent event) {
        // Cleared before the callback, so one ad runs the deferred action once.
        if (waitingAdClose) {
            waitingAdClose = false;
            onAdClosed();
        }
    }

    /**
     * Runs after the reward video asked for by loadVideoAd has closed, or was not shown.
     * Subclasses put the deferred action here.
     */
    protected void onAdClosed() {
        waitingAdClose = false;
    }

    /** Shows a reward video; onAdClosed follows when it ends. */
    protected void loadVideoAd() {
        // Set before the show call, which may post the close event within the same call.
        waitingAdClose = true;
        AdManager.getInstance().setActivity(this).showRewardVideo();
    }

    /** Loads and shows one insert (dialog) ad. */
    protected void loadDialogAd() {
        AdManager.getInstance().setActivity(this).showNativeInsert();
    }

    /** Shows a loading tip with the given words, replacing one already shown. */
    public void showLoading(String msg) {
        dismissLoading();
        if (isFinishing()) {
            return;
        }
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    /** Hides the loading tip; does nothing when none is shown. */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showInfoToast(View view, String msg) {
        showToast(view, msg);
    }

    public void showWarningToast(View view, String msg) {
        showToast(view, msg);
    }

    public void showErrorToast(View view, String msg) {
        showToast(view, msg);
    }

    /** The view is the control the message is about; the toast is shown in its window's context. */
    private void showToast(View view, String msg) {
        Context ctx = view != null ? view.getContext() : this;
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }
}
