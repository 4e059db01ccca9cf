package com.pelsarix.newwallpager.loginAndVip.pay;

/**
 * Result of a payment: code 0 means paid; any other code comes with a message for the user.
 */
public interface PayCallback {

    void onResult(int code, String message);
}
