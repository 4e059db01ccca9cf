/* Stand-in for the Pangle ads SDK (not served): SDK constants the app names. */
package com.bytedance.sdk.openadsdk;

/**
 * Constants of the SDK.
 */
public class TTAdConstant {

    /** Where a reward video is shown. */
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
