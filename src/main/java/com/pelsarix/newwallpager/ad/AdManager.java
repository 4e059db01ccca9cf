/*
 * Singleton that loads and shows three kinds of ad through the ad SDK: a banner, a preloaded
 * reward video, and a native insert shown either by the SDK or in a dialog built here. Callers
 * call setActivity first; it returns the same instance, and that activity serves every later load
 * and show until it is replaced. The reward and insert flows end by posting AdCloseEvent or
 * AdDialogCloseEvent on EventBus when the ad is closed, skipped by the AdConfig counters, switched
 * off, or fails to load. Waiting AdBaseFragment pages can then continue.
 */
package com.pelsarix.newwallpager.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.pelsarix.newwallpager.App;
import com.pelsarix.newwallpager.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdManager {

    /**
     * Set by setActivity and read for ad ids, Glide, dislike dialogs and showing. Every flow
     * shares it, so the most recent setActivity call applies to all of them.
     */
    private Activity activity;
    /**
     * Preloaded reward video. It is null before the first load succeeds and after showRewardVideo
     * takes it; a null value means there is nothing to show.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Loader created once in the constructor; every load call goes through it.
     */
    private TTAdNative adNative;
    /**
     * Count of consecutive reward load failures. A successful load resets it to 0, and retries
     * stop once it reaches 3.
     */
    private int rewardRetryCount = 0;

    private static AdManager instance;

    /**
     * Only an AdBaseFragment whose waitingRewardClose flag is set acts on this event.
     */
    private void postAdCloseEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    /**
     * Only an AdBaseFragment whose waitingDialogClose flag is set acts on this event.
     */
    private void postAdDialogCloseEvent() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    /**
     * 用于插屏广告
     * */
    private TextView mDislike;
    /**
     * Views of the dialog built here. They are reassigned whenever showNativeInsertAd takes the
     * non-express path, and the bind methods read them, so they must be found before binding.
     */
    private ViewGroup mDialogRoot;
    private Dialog mInsertDialog;
    private ImageView mInsertImage;
    private ImageView mCloseImage;

    /**
     * The dialog is not cancelable, so this close icon is its only exit and the only place this
     * dialog's flow posts AdDialogCloseEvent.
     */
    private void bindInsertCloseClick() {
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing ends the insert flow, so a waiting page continues.
                mInsertDialog.dismiss();
                postAdDialogCloseEvent();
            }
        });
    }

    /**
     * dislike 相关*/
    private void bindDislike(TTNativeAd nativeAd) {
        // The SDK's dislike dialog for this ad. It may be null, and then clicking the dislike text
        // does nothing; its callbacks take no action.
        final TTAdDislike ttSelfRenderDislike = nativeAd.getDislikeDialog(activity);
        if (ttSelfRenderDislike != null) {
            ttSelfRenderDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                }
                @Override
                public void onCancel() {
                }
                @Override
                public void onRefuse() {
                }
            });
        }
        // On the express path mDislike may not have been set by any dialog built here; with no
        // view, there is nothing to attach a click to.
        if(mDislike == null){
            return;
        }
        mDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ttSelfRenderDislike != null) {
                    ttSelfRenderDislike.showDislikeDialog();
                }
            }
        });
    }

    /**
     * Registers the insert image as the clickable, creative and extra-button view inside
     * mDialogRoot, with mDislike as the dislike view, so the SDK handles clicks on it. The
     * download listener only logs progress.
     */
    private void bindInteraction(TTNativeAd nativeAd) {
        //可以被点击的view
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(mInsertImage);
        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(mInsertImage);
        List<View> extraButList = new ArrayList<>();
        extraButList.add(mInsertImage);
        nativeAd.registerViewForInteraction(mDialogRoot, clickViewList, creativeViewList, extraButList, mDislike, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }
            @Override
            public void onAdShow(TTNativeAd ad) {
            }
        });
        nativeAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
            }

            @Override
            public void onIdle() {

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
            }
        });
    }

    private AdManager() {
        // Needs AdManager2 initialised and App.getAppContext() set, both done in App.onCreate
        // before anything can reach getInstance.
        adNative = AdManager2.getAdManager().createAdNative(App.getAppContext());
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Uses only the first image of the ad. With no image list, or an empty one, the flow ends at
     * once; otherwise the dialog appears only after Glide delivers the drawable.
     */
    private void loadInsertImage(TTNativeAd nativeAd) {
        if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            TTImage image = nativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(activity).load(image.getImageUrl()).into(mInsertImage);
            }
        } else {
            // No image, so no dialog: the insert flow ends here.
            postAdDialogCloseEvent();
            return;
        }
        // Loading into this custom target is what triggers showing the dialog once the drawable is
        // ready.
        String url = nativeAd.getImageList().get(0).getImageUrl();
        Glide.with(activity).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Shows nothing if the dialog's image view was never set up.
                if (mInsertImage != null) {
                    mInsertImage.setImageDrawable(resource);
                    showInsertDialogSafely();
                }
            }
        });
    }

    /**
     * With no activity, or a finishing one, the dialog is not shown. Calling from a thread other
     * than the main one throws, since Android windows must be shown on the main thread.
     */
    private void showInsertDialogSafely() {
        Activity current = activity;
        if (current == null || current.isFinishing()) {
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("不能在子线程调用 TTInteractionAd.showInteractionAd");
        }
        mInsertDialog.show();
    }

    /**
     * 模版渲染的广告不需要下面自建弹窗的代码，
     * 非模版渲染的才需要，
     * 而模版渲染也需要 dislike 相关的代码
     * */
    private void showNativeInsertAd(Activity activity, TTNativeAd nativeAd, boolean isExpress) {

        // isExpress comes from the SDK's render callback. Express ads are shown by the SDK, so
        // only dislike and interaction are bound; otherwise a dialog is built from
        // native_insert_ad_layout.
        if (isExpress) {
            bindDislike(nativeAd);
            bindInteraction(nativeAd);
            nativeAd.showInteractionExpressAd(activity);
        } else {
            mInsertDialog = new Dialog(activity, R.style.native_insert_dialog);
            // Not cancelable, so the back key does not close it.
            mInsertDialog.setCancelable(false);
            mInsertDialog.setContentView(R.layout.native_insert_ad_layout);
            mDialogRoot = mInsertDialog.findViewById(R.id.native_insert_ad_root);
            mInsertImage = mInsertDialog.findViewById(R.id.native_insert_ad_img);
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // Sizes come from the screen width in pixels: a 1080 px width gives a max width of
            // 1080 and a 360 by 360 minimum. Without display metrics both stay 0.
            int maxSize = 0;
            if (dm != null) {
                maxSize = dm.widthPixels;
            }
            int minSize = maxSize / 3;
            mInsertImage.setMaxWidth(maxSize);
            mInsertImage.setMinimumWidth(minSize);  //可根据实际需求设置 ImageView 尺寸
            mInsertImage.setMinimumHeight(minSize);
            mCloseImage = mInsertDialog.findViewById(R.id.native_insert_close_icon_img);
            mDislike = mInsertDialog.findViewById(R.id.native_insert_dislike_text);
            // logo 相关
            ImageView logoView = mInsertDialog.findViewById(R.id.native_insert_ad_logo);

            // The SDK logo bitmap becomes PNG bytes for Glide. Any failure, such as a null logo,
            // is swallowed and leaves the logo empty; the stream is closed either way.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try{
                Bitmap bitmap = nativeAd.getAdLogo();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                Glide.with(activity)
                        .asBitmap()
                        .load(baos.toByteArray()).into(logoView);
            } catch (Exception e) {
            } finally {
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Order matters: the bind calls need the views found above, and loadInsertImage runs
            // last because it is what shows the dialog.
            bindInsertCloseClick();
            bindDislike(nativeAd);
            bindInteraction(nativeAd);
            loadInsertImage(nativeAd);
        }
    }


    // 每一组 load() 和 show() 函数为一组，此处是插屏广告
    public void showNativeInsert() {
        // When ads are off, nothing is requested and the waiting page is released at once.
        if (!AdConfig.adEnabled) {
            postAdDialogCloseEvent();
            return;
        }
        // A counter of 0 means this call shows an ad. The counter is bumped before the
        // asynchronous load starts, so the next call counts as a skip even if this load is still
        // running.
        if (AdConfig.interstitialCounter == 0) {
            AdConfig.interstitialCounter += 1;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.getNativeInsertId(activity))
                    //模板广告需要设置期望个性化模板广告的大小,单位dp,代码位是否属于个性化模板广告，请在穿山甲平台查看
                    .setImageAcceptedSize(1080, 1920)
                    .supportRenderControl()
                    .setExpressViewAcceptedSize(350f, 300f)
                    //配置适宜的广告尺寸大小（单位dp）
                    .setNativeAdType(2)
                    .build();

            // Loads a native ad, renders the first one, and on render success passes it to
            // showNativeInsertAd with the SDK's express flag.
            adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
                @Override
                public void onError(int code, String message) {
                    // No ad to show, so the insert flow ends here.
                    Log.i("Adactivity", code + " : " + message);
                    postAdDialogCloseEvent();
                }

                @Override
                public void onNativeAdLoad(List<TTNativeAd> list) {
                    if (list.get(0) == null) {
                        return;
                    }
                    TTNativeAd nativeAd = list.get(0);
                    nativeAd.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                        @Override
                        public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                            // Reads the activity field at the moment rendering finishes, not its
                            // value when the request was made.
                            showNativeInsertAd(activity, nativeAd, isExpress);
                        }
                    });
                    nativeAd.render();
                }
            });
        } else {
            // 本次不展示广告，直接通知插屏流程结束
            AdConfig.interstitialCounter += 1;

            // Skip branch: the counter climbs to interstitialInterval + 1 and then resets to 0, so
            // the next call shows again. With interval 2, requests go show, skip, skip, show.
            if (AdConfig.interstitialCounter == AdConfig.interstitialInterval + 1) {
                AdConfig.interstitialCounter = 0;
            }
            postAdDialogCloseEvent();
        }
    }

    // 每一组 load() 和 show() 函数为一组，此处是激励视频广告
    public void loadRewardVideo() {
        // Preloads one reward video into rewardVideoAd so showRewardVideo can play it without
        // waiting.
        if (!AdConfig.adEnabled) {  // 如果全局开关为关闭状态
            return;
        }
        if (AdConfig.adBlocked) {  // 广告被屏蔽时不加载
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getRewardVideoId(activity))
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            private void reloadRewardVideo() {
                loadRewardVideo();
                rewardRetryCount++;
            }

            @Override
            public void onError(int code, String message) {
                Log.e("Adactivity", "Callback --> onError: " + code + ", " + message);
                // Each run of failures gets three delayed retries: counts 0, 1 and 2 each schedule
                // one reload after 500 ms, and at 3 no further retry is scheduled. Only a success
                // resets the count.
                if (rewardRetryCount < 3) {
                    new Handler().postDelayed(() -> reloadRewardVideo(), 500);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e("Adactivity", "Callback --> onRewardVideoAdLoad");
                // Clearing the count gives a later run of failures its full three retries again.
                rewardRetryCount = 0;
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow()
                    {
                        Log.d("Adactivity", "Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick()
                    {
                        Log.d("Adactivity", "Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose()
                    {
                        Log.d("Adactivity", "Callback --> rewardVideoAd close");
                        // Close is where a shown reward ad ends its flow. The reload replaces the
                        // ad that showRewardVideo dropped before showing.
                        postAdCloseEvent();  // 通知等待中的页面广告已关闭
                        loadRewardVideo();  // 预加载
                    }

                    @Override
                    public void onVideoComplete()
                    {
                        Log.d("Adactivity", "Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError()
                    {
                        Log.e("Adactivity", "Callback --> rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg)
                    {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e("Adactivity", "Callback --> " + logString);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e("Adactivity", "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Log.e("Adactivity", "Callback --> onRewardVideoCached");
            }
        });
    }

    /**
     * Stores the activity for all later calls and returns this, so calls chain as
     * getInstance().setActivity(a).showRewardVideo().
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    // Banner 广告
    public void loadBannerAd(final ViewGroup container) {
        // Banners post no close event because no page waits on them.
        if (!AdConfig.adEnabled) {  // 如果全局开关为关闭状态
            return;
        }
        if (AdConfig.adBlocked) {  // 广告被屏蔽时不加载
            return;
        }

        // Asks for three express banners sized 1080 by 60 dp; only the first one returned is used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerId(activity))
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(1080f,60f)
                //个性化模板广告需要传入期望广告view的宽、高，单位dp
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("DML", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads.get(0) == null) {
                    return;
                }
                // The slide interval is in milliseconds, so 15 * 1000 rotates the banner every 15
                // seconds.
                TTNativeExpressAd ad = ads.get(0);
                // 设置轮播间隔
                ad.setSlideIntervalTime(15 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {

                        // 添加前去掉其余 view
                        if (container != null) {
                            // Clearing first leaves only this banner in the container, replacing
                            // any earlier one.
                            container.removeAllViews();
                            container.addView(view);
                        }
                    }
                });
                //增加dislike逻辑
                List<FilterWord> words = ad.getFilterWords();
                // A custom dislike dialog is used only when the ad offers filter words; picking
                // one removes the banner.
                if (words != null && !words.isEmpty()) {
                    DislikeCustomDialog dislikeDialog = new DislikeCustomDialog(activity, words);
                    dislikeDialog.setListener(new DislikeCustomDialog.FilterListener() {
                        @Override
                        public void onFilterSelected(FilterWord filterWord) {
                            //用户选择不喜欢原因后，移除广告展示
                            if (container != null) {
                                container.removeAllViews();
                            }

                        }
                    });
                    ad.setDislikeDialog(dislikeDialog);
                }
                // The SDK's dislike callback also removes the banner on a selection; cancel and
                // refuse leave it in place.
                ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        if (container != null) {
                            container.removeAllViews();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onRefuse() {
                    }
                });
                // Nothing appears until rendering succeeds and onRenderSuccess adds the view.
                ad.render();
            }
        });
    }

    public void showRewardVideo() {
        // Checks run in order: no cached ad, ads off, ads blocked. Each one ends the flow at once
        // with AdCloseEvent. A missing ad returns before the counter moves, so it does not count
        // as a request.
        if (rewardVideoAd == null) {
            postAdCloseEvent();  // 没有可展示的广告，直接通知流程结束
            return;
        }
        if (!AdConfig.adEnabled) {  // 如果全局开关为关闭状态
            postAdCloseEvent();
            return;
        }
        if (AdConfig.adBlocked) {  // 广告被屏蔽时不展示
            postAdCloseEvent();
            return;
        }
        // With rewardInterval 1, the requests that get this far go show, skip, show, skip.
        if (AdConfig.rewardCounter == 0) {
            // 计数为 0 时展示激励视频
            AdConfig.rewardCounter += 1;
            // When an ad is shown, its close event arrives later from onAdClose, not from here.
            // A shown ad is used up, so it is dropped before the show; the reload after its close
            // brings the next one.
            TTRewardVideoAd shownAd = rewardVideoAd;
            rewardVideoAd = null;
            shownAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        } else {
            AdConfig.rewardCounter += 1;

            // Example with interval 1: the counter goes from 1 to 2, which equals 1 + 1, so it
            // resets and the next request shows.
            if (AdConfig.rewardCounter == AdConfig.rewardInterval + 1) {
                // 激励视频次数到达时，需清零重置。
                AdConfig.rewardCounter = 0;
            }
            // 本次不展示广告，直接通知流程结束
            postAdCloseEvent();
        }
    }
}
