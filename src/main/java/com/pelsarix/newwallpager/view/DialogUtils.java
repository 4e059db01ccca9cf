package com.pelsarix.newwallpager.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.activty.PrivacyActivity;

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
        final SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_AGREED, false)) {
            return false;
        }

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_privacy_consent);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView message = dialog.findViewById(R.id.privacy_message);
        message.setText(buildMessage(activity));
        message.setMovementMethod(LinkMovementMethod.getInstance());

        dialog.findViewById(R.id.privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /** The message, with 《用户协议》 and 《隐私政策》 opening their texts. */
    private static SpannableString buildMessage(final Context context) {
        String text = "欢迎使用本应用！在使用前，请您仔细阅读《用户协议》和《隐私政策》，了解我们如何收集、使用和保护您的信息。"
                + "点击“同意”即表示您已阅读并同意上述条款；点击“不同意”将退出应用。";
        SpannableString content = new SpannableString(text);
        addLink(content, text, "《用户协议》", context, 1);
        addLink(content, text, "《隐私政策》", context, 0);
        return content;
    }

    private static void addLink(SpannableString content, String text, String part, final Context context, final int type) {
        int start = text.indexOf(part);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(context, type);
            }
        }, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
