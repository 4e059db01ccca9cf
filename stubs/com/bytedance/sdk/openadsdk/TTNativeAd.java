/* Stand-in for the Pangle ads SDK (not served): a self-rendered ad the app lays out itself. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * A self-rendered (not express) ad: one image, a logo and dislike reasons; the app shows them in
 * its own views and registers those views here.
 */
public class TTNativeAd {

    private final Context context;
    private final AdSlot slot;
    private final TTImage image;
    private final List<FilterWord> filterWords;
    private final Bitmap adLogo = TTAdNative.adLogo();
    private ExpressRenderListener renderListener;
    private AdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;

    TTNativeAd(Context context, AdSlot slot, TTImage image, List<FilterWord> filterWords) {
        this.context = context;
        this.slot = slot;
        this.image = image;
        this.filterWords = filterWords;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public interface ExpressRenderListener {
        void onRenderSuccess(View view, float width, float height, boolean isExpress);
    }

    public List<TTImage> getImageList() {
        // This always gives a one-element list, even when image is null, whereas the SDK's list
        // follows the ad's creative.
        return Collections.singletonList(image);
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    /** The SDK's dislike dialog for this ad, tied to activity. */
    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(activity, filterWords);
    }

    /**
     * Taps on clickViews and extraViews report onAdClicked, taps on creativeViews
     * onAdCreativeClick (a view in both reports the creative click); onAdShow follows once the
     * container is attached. The dislikeView is left to the app.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           List<View> extraViews, View dislikeView, AdInteractionListener listener) {
        interactionListener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> interactionListener.onAdClicked(v, this));
        }
        for (View view : extraViews) {
            view.setOnClickListener(v -> interactionListener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> interactionListener.onAdCreativeClick(v, this));
        }
        // onAdShow is posted once, with no check that the ad can be seen, whereas the SDK reports
        // a show only when the ad is visible on screen.
        container.post(() -> interactionListener.onAdShow(this));
    }

    /** Kept for app downloads; the plain ad advertises no app, so it is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setExpressRenderListener(ExpressRenderListener listener) {
        renderListener = listener;
    }

    /** Makes the ad view and reports it as not express, so the app lays the ad out itself. */
    public void render() {
        View view = TTAdNative.plainAdView(context, slot.expressHeight);
        renderListener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight, false);
    }

    /** Shows the ad in a plain dialog over activity (the SDK's own layout for express ads). */
    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(TTAdNative.plainAdView(activity, slot.expressHeight));
        dialog.show();
    }
}
