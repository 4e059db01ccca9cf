/* Stand-in for the Pangle ads SDK (not served): the SDK's own dislike dialog. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

/**
 * Lists an ad's dislike reasons and reports the user's choice.
 */
public class TTAdDislike {

    private final Activity activity;
    private final List<FilterWord> filterWords;
    private DislikeInteractionCallback callback;

    TTAdDislike(Activity activity, List<FilterWord> filterWords) {
        this.activity = activity;
        this.filterWords = filterWords;
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    /** A list of the reasons: a choice reports onSelected, backing out reports onCancel. */
    public void showDislikeDialog() {
        // Only first-level reasons are listed and their second options are never offered, unlike
        // the real dislike dialog, which lets the user open second-level reasons.
        final String[] names = new String[filterWords.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = filterWords.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    if (callback != null) {
                        callback.onSelected(which, names[which]);
                    }
                })
                .setOnCancelListener(dialog -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
