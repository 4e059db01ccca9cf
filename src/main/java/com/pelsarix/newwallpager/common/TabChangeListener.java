package com.pelsarix.newwallpager.common;

/**
 * Told the position a tap moved to.
 */
public interface TabChangeListener {

    void onTabChanged(int position);
}
