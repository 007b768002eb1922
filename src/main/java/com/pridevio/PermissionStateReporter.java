package com.pridevio;

import com.pridevio.sdk.base.BaseMethodPasser;

/**
 * Hands the outcome of PermissionsActivity's prompt to the passer of the request that started it.
 */
public class PermissionStateReporter {
    private static BaseMethodPasser passer;

    static synchronized void setPasser(BaseMethodPasser methodPasser) {
        passer = methodPasser;
    }

    /**
     * 1 = granted (onPass), anything else = denied (onFail). Each request is answered once.
     */
    public static void report(int state) {
        BaseMethodPasser current;
        synchronized (PermissionStateReporter.class) {
            current = passer;
            passer = null;
        }
        if (current == null) {
            return;
        }
        if (state == 1) {
            current.onPass();
        } else {
            current.onFail();
        }
    }
}
