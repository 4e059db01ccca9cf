/*
 * Takes a view out of its ViewGroup parent so it can be added to another container; a null view,
 * or one whose parent is not a ViewGroup, is left alone.
 */
package com.pelsarix.newwallpager.toktik;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers for moving the one shared player view between pages and rows.
 */
public class VideoPlayHelper {

    /**
     * Removes the view from its parent, so it can be added to another container. A view without a
     * parent is left as it is.
     */
    public static void detach(View v) {
        if (v == null) return;
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
