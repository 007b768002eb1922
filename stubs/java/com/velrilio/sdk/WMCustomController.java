// Stand-in for the ad mediation SDK: lets the host deny the SDK access to private data.
package com.velrilio.sdk;

public abstract class WMCustomController {
    /** Whether the SDK may read the list of installed apps. */
    public boolean isCanUseAppList() {
        return true;
    }
}
