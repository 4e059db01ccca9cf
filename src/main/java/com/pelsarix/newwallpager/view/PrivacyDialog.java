/*
 * Dialog that shows the user agreement and privacy notice, with the two titles in the text tinted
 * blue and clickable to open PrivacyActivity. The message view is built in initViews and again in
 * refreshContent, which also runs on every show. Both buttons only dismiss the dialog.
 * showIfFirstLaunch uses a stored flag so the dialog appears only once, until that preference is
 * cleared.
 */
package com.pelsarix.newwallpager.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.activty.PrivacyActivity;

public class PrivacyDialog extends Dialog {
    private Button negativeButton;
    private Button positiveButton;
    private View divider;
    private TextView messageView;
    private String message;
    /**
     * When true, refreshContent hides the negative button and the divider, leaving only the
     * positive button.
     */
    private boolean hideButtons = false;

    public PrivacyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog_layout);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        initViews();
        refreshContent();
        bindClickListeners();
    }


    private void initViews() {
        negativeButton = findViewById(R.id.negtive);
        positiveButton = findViewById(R.id.positive);
        messageView = findViewById(R.id.message);
        divider = findViewById(R.id.column_line);
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan clickProtocol=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PrivacyActivity.start(getContext(),1);
            }
        };
        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PrivacyActivity.start(getContext(),0);
            }
        };
        // Ranges 9 to 13 and 16 to 20 cover the four characters of the user agreement and privacy
        // policy titles inside their brackets. The first span opens PrivacyActivity with 1 and the
        // second with 0, so changing the text means changing these offsets.
        content.setSpan(clickProtocol,9,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(clickPrivacy,16,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(content);

        ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ForegroundColorSpan blue2 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        // The blue spans use the same ranges as the clickable spans, so each link is tinted.
        content.setSpan(blue2,9,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(blue,16,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets taps reach the ClickableSpans; without it the titles would not
        // respond.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(content);

    }

    private void refreshContent() {
        messageView.setText(message);
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan clickProtocol=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PrivacyActivity.start(getContext(),1);
            }
        };
        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PrivacyActivity.start(getContext(),0);
            }
        };
        content.setSpan(clickProtocol,9,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(clickPrivacy,16,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(content);
        ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ForegroundColorSpan blue2 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        content.setSpan(blue2,9,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(blue,16,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(content);
        if (hideButtons) {
            divider.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners() {

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
    }

    @Override
    public void show() {
        super.show();
        // Called after super.show because the first show runs onCreate, which finds the views
        // refreshContent uses; calling it earlier would find them unset.
        refreshContent();
    }

    /**
     * Reads the "first" flag from the "LuckyPrivacy" preferences, defaulting to true. The flag is
     * set to false before the dialog is shown, so the dialog does not return even if the app is
     * closed before a button is pressed.
     */
    public static void showIfFirstLaunch(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        boolean isFirst = sp.getBoolean("first", true);
        if (isFirst) {
            sp.edit().putBoolean("first", false).apply();
            new PrivacyDialog(context).show();
        }
    }
}
