/* Stand-in for the Pangle ads SDK (not served): one ad request's settings. */
package com.bytedance.sdk.openadsdk;

/**
 * What an ad request asks for. The stand-in reads only the express view size.
 */
public class AdSlot {

    float expressWidth;
    float expressHeight;

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            // The code id is dropped here; the real SDK uses it to choose which ad slot is served.
            return this;
        }

        /** Accepted image size in pixels. */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder supportRenderControl() {
            return this;
        }

        /** Wanted express view size in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setNativeAdType(int type) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
