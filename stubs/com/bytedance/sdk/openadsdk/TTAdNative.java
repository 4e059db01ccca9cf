/* Stand-in for the Pangle ads SDK (not served): ad loading, filled with one plain ad per request. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Loads ads. Every request is answered on the main looper, after the load call returns, with one
 * plain local ad (or with onError while failNextLoads is above 0).
 */
public class TTAdNative {

    /**
     * Test hook: the next N loads, of any kind, answer onError(NO_AD_CODE, NO_AD_MESSAGE). Nothing
     * in the app sets it.
     */
    public static int failNextLoads = 0;

    public static final int NO_AD_CODE = 20001;
    public static final String NO_AD_MESSAGE = "no ad";

    private static final int AD_COLOUR = 0xFF3F7FBF;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context.getApplicationContext();
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /** Answers with one self-rendered ad whose image is a PNG in the cache folder. */
    public void loadNativeAd(final AdSlot slot, final NativeAdListener listener) {
        final boolean fail = takeFailure();
        handler.post(() -> {
            if (fail) {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                return;
            }
            TTImage image;
            try {
                // The image is a solid-colour PNG in the app's cache, where the real SDK gives the
                // URL of a served creative.
                image = writeAdImage();
            } catch (IOException e) {
                listener.onError(-1, "ad image: " + e.getMessage());
                return;
            }
            // Always exactly one ad, whatever ad count the slot asks for, where the real SDK can
            // return several.
            listener.onNativeAdLoad(Collections.singletonList(new TTNativeAd(context, slot, image, filterWords())));
        });
    }

    /** Answers with one reward video, then reports it cached. */
    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        final boolean fail = takeFailure();
        handler.post(() -> {
            if (fail) {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                return;
            }
            // Cached is reported straight after the load, with nothing downloaded in between,
            // unlike the real SDK.
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(handler));
            listener.onRewardVideoCached();
        });
    }

    /** Answers with one express banner ad, whatever ad count the slot asks for. */
    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        final boolean fail = takeFailure();
        handler.post(() -> {
            if (fail) {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                return;
            }
            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot, filterWords())));
        });
    }

    private static boolean takeFailure() {
        if (failNextLoads > 0) {
            failNextLoads--;
            return true;
        }
        return false;
    }

    /** The dislike reasons every plain ad offers: one with two second options, one plain. */
    private static List<FilterWord> filterWords() {
        return Arrays.asList(
                new FilterWord("不感兴趣", new FilterWord("看过了"), new FilterWord("内容太差")),
                new FilterWord("关闭此广告"));
    }

    /** Writes the ad image (360 x 240 px) once and gives its file URL. */
    private TTImage writeAdImage() throws IOException {
        int width = 360;
        int height = 240;
        File file = new File(context.getCacheDir(), "pangle_ad.png");
        if (file.length() == 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(AD_COLOUR);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return new TTImage(width, height, Uri.fromFile(file).toString());
    }

    /** The plain ad view: "AD" on a coloured band, full width and heightDp high. */
    static TextView plainAdView(Context context, float heightDp) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(AD_COLOUR);
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (heightDp * density)));
        return view;
    }

    /** The ad logo: a small square in the ad colour. */
    static Bitmap adLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        logo.eraseColor(AD_COLOUR);
        return logo;
    }
}
