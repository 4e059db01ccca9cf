package com.pelsarix.newwallpager.common;

import com.pelsarix.newwallpager.entity.ImgBean;

/**
 * Taps in the sectioned image list: a section's title or "more", or one of its images.
 */
public interface ImageListener {

    void onSectionClick(int position);

    void onImageClick(ImgBean bean);
}
