/*
 * Tests what the SDK sends when role data, registrations and chat monitoring are reported.
 * register starts the host and creates an account through the base class's login helper. role
 * builds the same role data with a chosen uid and data type, and comapi picks out the /comapi
 * requests with a given act value. Tests upload through YJAPI, wait until the server has received
 * the expected requests, then compare the requests' parameters and the recorded AppLog events.
 */
package com.fenmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bytedance.applog.AppLog;
import com.example.host.HostActivity;
import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLUserExtraData;
import com.pridevio.RegisterManager;
import com.pridevio.sdk.XJMonitoringParams;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ReportingTest extends SdkTestBase {
    private HostActivity act;

    /** Starts the host and registers a new account through the SDK's own account dialog; returns its uid. */
    private String register(String name) {
        act = launch();
        // Events are cleared before registering, so the register event can be the only one
        // afterwards.
        AppLog.EVENTS.clear();
        login(act, name);
        // The uid is taken from the SDK's user after login.
        return YLManager.getInstance().getUserBean().getUid();
    }

    private YLUserExtraData role(String uid, int dataType) {
        YLUserExtraData data = new YLUserExtraData();
        data.setUid(uid);
        data.setDataType(dataType);
        data.setRoleID("r1");
        data.setRoleName("Hero");
        data.setRoleLevel("7");
        data.setServerID("s1");
        data.setServerName("One");
        return data;
    }

    private List<Map<String, String>> comapi(String name) {
        // Every report here shares the /comapi path, so requests are told apart by their act
        // parameter.
        return server.received("/comapi").stream().filter(p -> name.equals(p.get("act"))).collect(Collectors.toList());
    }

    @Test
    public void roleDataReachesServerAndStatistics() {
        String uid = register("roleuser1");
        for (int type : new int[]{2, 4, 3}) YJAPI.getInstance().uploadUserExtraData(act, role(uid, type));
        String[] acts = {"createRole", "roleUp", "enterGame"};
        // The three data types together must give one request for each of the three act values;
        // the wait also covers the shop detail, fetched with the role id.
        await(() -> Arrays.stream(acts).allMatch(a -> comapi(a).size() == 1) && YLManager.getInstance().getShopDetailBean() != null);
        for (String a : acts) {
            Map<String, String> p = comapi(a).get(0);
            assertEquals(uid + " r1 Hero 7 s1 One", String.join(" ", p.get("uid"), p.get("roleid"), p.get("rolename"),
                    p.get("rolelevel"), p.get("sid"), p.get("servername")));
            assertNotNull(p.get("header_token"));
        }
        // Statistics get the role name as gamerole_id and the level as a number.
        assertTrue(AppLog.EVENTS.contains("create_gamerole {\"gamerole_id\":\"Hero\"}"));
        assertTrue(AppLog.EVENTS.contains("update_level {\"level\":7}"));
        assertEquals("r1", server.received("/packages/shopDetail").get(0).get("roleid"));
        assertEquals("r1", server.received("/packages/floatingWindow").get(0).get("roleid"));
    }

    @Test
    public void roleDataBranches() {
        server.userExtra.addProperty("redpack_popup", 1);
        String uid = register("roleuser2");
        server.fail("/comapi", "busy");
        YJAPI.getInstance().uploadUserExtraData(act, role(uid, 1));
        // With /comapi failing, the single enterServer upload is sent three times in all, and the
        // popup request still carries the role's name.
        await(() -> comapi("enterServer").size() == 3 && !server.received("/RedPack/popup").isEmpty());
        assertEquals("Hero", server.received("/RedPack/popup").get(0).get("rolename"));

        server.fail("/comapi", null);
        server.bodies.put("/comapi", "<html>busy</html>"); // not JSON: a failure, sent again
        YJAPI.getInstance().uploadUserExtraData(act, role(uid, 1));
        // Three more attempts, for six in total.
        await(() -> comapi("enterServer").size() == 6);
        server.bodies.clear();
        YJAPI.getInstance().uploadUserExtraData(act, role("other", 5));
        // A uid other than the logged-in one is refused with an alert.
        assertEquals("当前角色不属于已登录的账号，请切换账号", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        YLManager.getInstance().clear();
        YJAPI.getInstance().uploadUserExtraData(act, role(uid, 1));
        assertEquals("please login frist", ShadowToast.getTextOfLatestToast());
        // After the manager is cleared no user is known, so the upload is refused with a toast and
        // the enterServer count stays at six.
        assertEquals(6, comapi("enterServer").size());
    }

    @Test
    public void reportsReachTheirPaths() {
        String uid = register("reportuser");
        await(() -> !server.received("/Sdkcallback/getReg").isEmpty() && AppLog.EVENTS.size() == 1);
        // The register event is the only AppLog event, because the list was cleared before
        // registration.
        assertEquals("register {\"method\":\"userRegister\",\"is_success\":true}", AppLog.EVENTS.get(0));
        await(() -> comapi("mediaReport").stream().anyMatch(p -> p.get("extension").contains("registered")));
        // The registration is also copied to /comapi as a mediaReport whose extension mentions it
        // and holds the uid.
        Map<String, String> mirrored = comapi("mediaReport").stream().filter(p -> p.get("extension").contains("registered")).findFirst().get();
        assertEquals("jrtt", mirrored.get("media"));
        assertTrue(mirrored.get("extension").contains("\"uid\":\"" + uid + "\""));

        server.fail("/Sdkcallback/getReg", "down");
        RegisterManager.getInstance().registerAndReport("userRegister", uid);
        // Even with getReg failing, registerAndReport still records a second AppLog event.
        await(() -> AppLog.EVENTS.size() == 2);

        XJMonitoringParams chat = new XJMonitoringParams();
        chat.setRoleId("r9");
        chat.setContent("hello");
        chat.setToUid("42");
        YJAPI.getInstance().reportMonitoring(chat);
        await(() -> !server.received("/Channel/talk/1001").isEmpty());
        Map<String, String> talk = server.received("/Channel/talk/1001").get(0);
        assertEquals("r9 hello 42 " + uid, String.join(" ", talk.get("role_id"), talk.get("content"), talk.get("to_uid"), talk.get("uid")));
        // The first behavior report comes from the login and names the channel and the
        // onSuccessLogin point.
        Map<String, String> login = comapi("behavior").get(0);
        assertEquals("pridevio", login.get("channel"));
        assertTrue(login.get("extension").contains("\"point_position\":\"onSuccessLogin\""));
    }
}
