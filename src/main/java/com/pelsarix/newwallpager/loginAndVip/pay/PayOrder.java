package com.pelsarix.newwallpager.loginAndVip.pay;

/**
 * An order handed to PayClient: the order id, the price in fen as text, the description shown to
 * the payer, the paying app's package name and the url told of the result.
 */
public class PayOrder {
    public final String orderId;
    public final String price;
    public final String body;
    public final String packageName;
    public final String notifyUrl;

    public PayOrder(String orderId, String price, String body, String packageName, String notifyUrl) {
        this.orderId = orderId;
        this.price = price;
        this.body = body;
        this.packageName = packageName;
        this.notifyUrl = notifyUrl;
    }
}
