// Stand-in for MobSDK (not rebuilt): takes the privacy-policy consent and does nothing with it.
package com.mob;

public class MobSDK {

    /**
     * The callback is never called here, while MobSDK reports the submission's result to it.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
