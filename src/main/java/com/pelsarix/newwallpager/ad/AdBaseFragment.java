/*
 * Base for fragments that show an ad and continue once it ends. showRewardAd and showDialogAd set
 * a waiting flag, then ask AdManager to show or skip. AdManager posts a close event over EventBus
 * to every registered fragment, and only the fragment whose flag is set runs its callback.
 * Registration lasts from onCreate to onDestroy.
 */
package com.pelsarix.newwallpager.ad;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.pelsarix.newwallpager.base.BaseFragment;

public abstract class AdBaseFragment extends BaseFragment {

    private boolean waitingRewardClose = false;  // 激励视频广告，关闭后的回调方法是否被该Fragment调用
    private boolean waitingDialogClose = false;  // 插屏广告，关闭后的回调方法是否被该Fragment调用

    protected abstract void onRewardAdClosed();
    protected abstract void onAdDialogClosed();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // The flag is cleared before the callback, so one request yields at most one call, and
        // fragments that asked for nothing ignore the event.
        if (waitingRewardClose) {
            waitingRewardClose = false;
            onRewardAdClosed();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (waitingDialogClose) {
            waitingDialogClose = false;
            onAdDialogClosed();
        }
    }

    protected void showRewardAd() {
        // Set before the call because showRewardVideo can post AdCloseEvent at once.
        waitingRewardClose = true;
        AdManager.getInstance().setActivity(getActivity()).showRewardVideo();
    }

    protected void showDialogAd() {
        // Set before the show call too: showNativeInsert can post AdDialogCloseEvent at once.
        waitingDialogClose = true;
        AdManager.getInstance().setActivity(getActivity()).showNativeInsert();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
