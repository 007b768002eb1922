/*
 * Checks that launching reports init result 0, stores the package details from /packages/detail,
 * and sends pkgid 1001.
 */
package com.fenmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenmevel.core.YLManager;

import org.junit.Test;

public class InitTest extends SdkTestBase {
    @Test
    public void initStoresTheConfigOrFails() {
        server.config.addProperty("pointsurl", server.baseUrl + "page/points");
        launch();
        assertTrue(called("onInitResult 0"));
        assertEquals(server.baseUrl + "page/points", YLManager.getInstance().getPackageDetailBean().getPointsurl());
        assertEquals("1001", server.received("/packages/detail").get(0).get("pkgid"));

        // If /packages/detail fails, the next launch reports -6.
        server.fail("/packages/detail", "no such package");
        launch();
        assertTrue(called("onInitResult -6"));
    }
}
