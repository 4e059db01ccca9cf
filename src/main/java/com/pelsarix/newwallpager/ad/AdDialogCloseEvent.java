package com.pelsarix.newwallpager.ad;

/**
 * showNativeInsert posts this only when it requests no ad. Closing a shown insert dialog does not
 * post it.
 */
public class AdDialogCloseEvent {

    /**
     * 该空类表示插屏广告流程结束（未展示广告时发送），供等待的页面继续执行后续操作
     * 留空
     */

    public AdDialogCloseEvent() {
    }
}
