package com.pelsarix.newwallpager.common;

/**
 * Told which list position was chosen.
 */
public interface PositionListener {

    void onSelected(int position);
}
