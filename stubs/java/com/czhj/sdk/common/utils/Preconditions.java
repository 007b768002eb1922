// Stand-in for the ad SDK's common library: argument checks.
package com.czhj.sdk.common.utils;

public class Preconditions {
    /** Checks that report instead of throwing. */
    public static class NoThrow {
        public static boolean checkNotNull(Object object) {
            return object != null;
        }
    }
}
