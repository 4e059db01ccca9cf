/* Stand-in for the Pangle ads SDK (not served): a reward video ad that plays through at once. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;

/**
 * A loaded reward video. Showing it reports show, complete, reward granted and close, after the
 * show call returns. As in the SDK, an ad shows once: a second show call does nothing.
 */
public class TTRewardVideoAd {

    private final Handler handler;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private boolean shown;

    TTRewardVideoAd(Handler handler) {
        this.handler = handler;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Kept for app downloads; the plain ad advertises no app, so it is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** Plays the video to its end on the main looper: show, complete, reward verified, close. */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String sceneName) {
        if (shown) {
            return;
        }
        shown = true;
        final RewardAdInteractionListener current = listener;
        // activity, scenes and sceneName are ignored, and no video plays. The whole sequence, with
        // a fixed reward of 1 "reward", runs in one posted task. The SDK spreads these events over
        // the real playback and takes the reward from the ad's settings.
        handler.post(() -> {
            if (current == null) {
                return;
            }
            current.onAdShow();
            current.onVideoComplete();
            current.onRewardVerify(true, 1, "reward", 0, "");
            current.onAdClose();
        });
    }
}
