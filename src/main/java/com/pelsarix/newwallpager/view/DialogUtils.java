/*
 * Shows a consent dialog until the user agrees once. The stored boolean in a private preferences
 * file decides on every call whether the dialog appears, and the listener gets the user's choice
 * after the dialog closes.
 */
package com.pelsarix.newwallpager.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;

import com.pelsarix.newwallpager.R;

/**
 * The consent dialog shown on the first start, before the app is used.
 */
public class DialogUtils {

    private static final String PREFS = "privacy_consent";
    private static final String KEY_AGREED = "agreed";

    public interface OnPrivacyListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Shows the consent dialog unless the user has already agreed. Agreeing stores the choice and
     * calls onConfirm; disagreeing stores nothing and calls onCancel. The dialog cannot be
     * dismissed any other way.
     *
     * @return true when the dialog is shown, false when consent was given before
     */
    public static boolean showPrivacyDialog(final Activity activity, final OnPrivacyListener listener) {
        // The file and key outlive the process, so once the flag is true every later call returns
        // at once without building a dialog.
        final SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_AGREED, false)) {
            return false;
        }

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_privacy_consent);
        // Both back-press and outside-touch cancelling are turned off, so only the two buttons can
        // close the dialog; otherwise the dialog could vanish with neither callback run.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.findViewById(R.id.privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before onConfirm runs, and apply updates the in-memory
                // preferences at once, so code run from the callback already sees consent.
                sp.edit().putBoolean(KEY_AGREED, true).apply();
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        dialog.findViewById(R.id.privacy_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        dialog.show();
        return true;
    }
}
