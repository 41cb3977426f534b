// Stand-in for MobSDK (not rebuilt): only records the privacy-policy consent.
package com.mob;

public class MobSDK {

    private static Boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }

    /** Test hook: the last consent submitted, or null if none. */
    public static Boolean getPolicyGrantResult() {
        return policyGranted;
    }
}
