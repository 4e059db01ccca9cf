/* Stand-in for the Pangle ads SDK (not served): the SDK's start-up settings. */
package com.bytedance.sdk.openadsdk;

/**
 * Settings given to TTAdSdk.init. The plain stand-in serves every request alike, so it keeps none of them.
 */
public class TTAdConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder needClearTaskReset(String... activities) {
            return this;
        }

        public TTAdConfig build() {
            // Every setting is dropped here, unlike the real SDK, which keeps them, including the
            // app id it starts with.
            return new TTAdConfig();
        }
    }
}
