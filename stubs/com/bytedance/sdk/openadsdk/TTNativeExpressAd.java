/* Stand-in for the Pangle ads SDK (not served): an express (SDK-rendered) ad, here a plain view. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * An express banner ad. render() makes its view and hands it to the interaction listener.
 */
public class TTNativeExpressAd {

    /** Interaction type reported with clicks and shows: opens in a browser. */
    private static final int INTERACTION_TYPE_BROWSER = 2;

    private final Context context;
    private final AdSlot slot;
    private final List<FilterWord> filterWords;
    private int slideIntervalTime;
    private ExpressAdInteractionListener interactionListener;
    private TTDislikeDialogAbstract dislikeDialog;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot, List<FilterWord> filterWords) {
        this.context = context;
        this.slot = slot;
        this.filterWords = filterWords;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** Time between the ads of a carousel; the stand-in's banner holds one ad. */
    public void setSlideIntervalTime(int intervalMillis) {
        slideIntervalTime = intervalMillis;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    /** The app's own dialog, shown instead of the SDK's when the user dislikes the ad. */
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // activity is ignored, and this stub never shows a dislike dialog of its own. The callback
        // fires only through the dislike(int) test hook.
        dislikeCallback = callback;
    }

    /**
     * Makes the ad view and reports onRenderSuccess with the slot's express size in dp; onAdShow
     * follows once the view is attached, onAdClicked on a tap. The view's tag is this ad, so a test
     * can reach dislike(int) from the view.
     */
    public void render() {
        final TextView view = TTAdNative.plainAdView(context, slot.expressHeight);
        view.setTag(this);
        view.setOnClickListener(v -> interactionListener.onAdClicked(v, INTERACTION_TYPE_BROWSER));
        view.post(() -> interactionListener.onAdShow(view, INTERACTION_TYPE_BROWSER));
        // onRenderSuccess is called synchronously, before render() returns, whereas the SDK
        // renders in the background and reports later.
        interactionListener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
    }

    /**
     * Test hook: the user dislikes the ad and picks the reason at position. With an app dialog set,
     * the dialog is shown and its dislike list item at position is clicked; then the dislike
     * callback gets onSelected with that reason.
     */
    public void dislike(int position) {
        String reason;
        if (dislikeDialog != null) {
            dislikeDialog.show();
            ListView list = (ListView) dislikeDialog.findViewById(dislikeDialog.getTTDislikeListViewIds()[0]);
            ListAdapter adapter = list.getAdapter();
            Object item = adapter.getItem(position);
            reason = item instanceof FilterWord ? ((FilterWord) item).getName() : String.valueOf(item);
            list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        } else {
            reason = filterWords.get(position).getName();
        }
        if (dislikeCallback != null) {
            dislikeCallback.onSelected(position, reason);
        }
    }
}
