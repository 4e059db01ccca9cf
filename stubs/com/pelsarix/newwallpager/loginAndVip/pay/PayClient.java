/* Stand-in for the payment SDK's client (not served): billing always answers unpaid. */
package com.pelsarix.newwallpager.loginAndVip.pay;

import android.app.Activity;

/**
 * Answers every payment as not completed. Only a test can make it answer paid, through
 * setTestResult.
 */
public final class PayClient {
    private static int resultCode = -1;
    private static String resultMessage = "支付未完成";

    private PayClient() {
    }

    /**
     * Calls back synchronously, on the calling thread, with a non-zero code and "支付未完成"
     * unless a test set another answer.
     */
    public static void pay(Activity activity, String appId, String mchId, String apiKey,
                           PayOrder order, PayCallback callback) {
        callback.onResult(resultCode, resultMessage);
    }

    /**
     * Test hook: the answer every later pay gives (0 means paid). Tests restore the default with
     * setTestResult(-1, "支付未完成").
     */
    public static void setTestResult(int code, String message) {
        resultCode = code;
        resultMessage = message;
    }
}
