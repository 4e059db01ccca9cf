/*
 * Posted by AdManager over EventBus and received by AdBaseFragment.adClose.
 */
package com.pelsarix.newwallpager.ad;

public class AdCloseEvent {

    /**
     * 该空类表示激励视频流程结束（广告关闭或未展示），供等待的页面继续执行后续操作
     * 留空
     */

    public AdCloseEvent() {
    }
}
