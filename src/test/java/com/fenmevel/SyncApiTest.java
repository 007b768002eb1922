/*
 * Checks the SDK's request methods against `server` from SdkTestBase. The blocking GameApiService
 * and UserApi calls return beans built from its answers. LoginHelper runs register and login off
 * the test thread and reports each one through its listener. The server's records, sent codes and
 * stored passwords, confirm that each request arrived. A failure set on an endpoint makes the
 * blocking fetch return null.
 */
package com.fenmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.host.HostActivity;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.server.StandInServer;
import com.pridevio.DriverType;
import com.pridevio.GameApiService;
import com.pridevio.LoginHelper;
import com.pridevio.PhoneActionType;
import com.pridevio.UserApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class SyncApiTest extends SdkTestBase {
    @Test
    public void blockingCallsReturnTheServersBeans() throws Exception {
        HostActivity act = launch();
        GameApiService game = new GameApiService();
        assertEquals(server.baseUrl + "page/privacy", game.fetchPackageDetail(act, "g1").getPrivacy());
        assertTrue(game.fetchRandomAccount().getUsername().startsWith("yj"));
        assertEquals(200, game.sendVerifyCode(DriverType.MOBILE, PhoneActionType.LOGIN, "13800138000").getCode());
        assertTrue(server.codes.containsKey("13800138000"));

        List<String> results = new CopyOnWriteArrayList<>();
        LoginHelper helper = new LoginHelper(act);
        helper.setListener((code, data) -> results.add(code + " " + ((BaseBean) data).getCode()));
        helper.register("player9", "secret9", "nick", "");
        // Each listener call adds one line, so waiting on the list size keeps the three requests
        // in order: the next one starts only after the previous one has answered.
        await(() -> results.size() == 1);
        helper.login("player9", "wrong");
        await(() -> results.size() == 2);
        helper.login("player9", "secret9");
        await(() -> results.size() == 3);
        // The first number is the helper's code, 220 after register and 223 after login. The
        // second is the server's code, so the wrong password gives 223 400.
        assertEquals("[220 200, 223 400, 223 200]", results.toString());

        StandInServer.Account player = server.account("player9");
        // resetPassword takes the uid and token that the server stored for the registered account.
        // The stored password must then read secret10.
        assertEquals(200, new UserApi().resetPassword(player.uid, "secret9", "secret10", player.token).getCode());
        assertEquals("secret10", player.password);

        server.fail("/packages/detail", "no such package");
        assertNull(game.fetchPackageDetail(act, "g1"));
    }
}
