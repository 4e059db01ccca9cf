/* Stand-in for the Pangle ads SDK (not served): progress of an advertised app's download. */
package com.bytedance.sdk.openadsdk;

/**
 * Told about the download of an advertised app. The stand-in's plain ads download nothing.
 */
public interface TTAppDownloadListener {

    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
