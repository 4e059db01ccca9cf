package com.pelsarix.newwallpager.ad;

/**
 * AdManager posts this when the insert flow ends: no ad requested, the load failed, or the shown
 * dialog was closed.
 */
public class AdDialogCloseEvent {

    /**
     * 该空类表示插屏广告流程结束（未展示广告或广告关闭时发送），供等待的页面继续执行后续操作
     * 留空
     */

    public AdDialogCloseEvent() {
    }
}
