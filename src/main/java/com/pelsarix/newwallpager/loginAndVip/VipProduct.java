package com.pelsarix.newwallpager.loginAndVip;

/**
 * One VIP plan as read by Gson from a row of the backend's vipProducts table. type is "forever",
 * "year" or "month"; prices are whole yuan.
 */
public class VipProduct {
    private String type;
    private String name;
    private int price;
    private int originalPrice;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }
}
