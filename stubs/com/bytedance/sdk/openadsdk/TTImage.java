/* Stand-in for the Pangle ads SDK (not served): an ad's image. */
package com.bytedance.sdk.openadsdk;

/**
 * An image of an ad: its size in pixels and its URL.
 */
public class TTImage {

    private final int width;
    private final int height;
    private final String imageUrl;

    TTImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    /** True when the image has a URL and a size. */
    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty() && width > 0 && height > 0;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
