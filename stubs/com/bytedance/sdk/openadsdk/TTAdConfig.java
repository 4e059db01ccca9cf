/* Stand-in for the Pangle ads SDK (not served): the SDK's start-up settings. */
package com.bytedance.sdk.openadsdk;

/**
 * Settings given to TTAdSdk.init, kept as given.
 */
public class TTAdConfig {

    String appId;
    boolean useTextureView;
    boolean allowShowNotify;
    boolean debug;
    boolean supportMultiProcess;
    String[] clearTaskActivities;

    public static class Builder {

        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean use) {
            config.useTextureView = use;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            config.allowShowNotify = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        /** Activities whose task is cleared when an ad's landing page opens. */
        public Builder needClearTaskReset(String... activities) {
            config.clearTaskActivities = activities;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
