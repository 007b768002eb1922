/*
 * Tests the SDK's payment path against the local server. An account "payer" is put on the server
 * before each test, login brings it in through whichever dialog appears, pay starts an order for
 * 600 of product gem60, and payPage waits for the pay dialog and checks it against the single
 * server order and the device's saved orders. runDue runs tasks from the SDK's scheduled pool
 * early, so order polls and reports finish within await's time limit. Tests then count the host's
 * callback lines and the server's received requests.
 */
package com.fenmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.example.host.HostActivity;
import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.server.StandInServer;
import com.pridevio.AccountLoginDialog;
import com.pridevio.SavedAccountDialog;
import com.pridevio.sdk.utils.SharedPreferencesUtil;
import com.pridevio.sdk.utils.ThreadPoolUtil;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTestBase {
    private HostActivity act;

    @Before
    public void addAccount() {
        // JUnit runs the base class's @Before first, which resets the server, so the account is
        // added again for every test.
        StandInServer.Account a = new StandInServer.Account();
        a.uid = "20001";
        a.username = "payer";
        a.password = "secret1";
        server.accounts.put(a.uid, a);
    }

    /** Runs the SDK's tasks due within 5 s (order polls, pay reports, the login guard) now. */
    private static boolean runDue() {
        try {
            // The SDK's scheduled pool is private, so it is reached by reflection.
            Field f = ThreadPoolUtil.class.getDeclaredField("scheduledExecutorService");
            f.setAccessible(true);
            ScheduledThreadPoolExecutor pool = (ScheduledThreadPoolExecutor) f.get(null);
            for (Runnable task : pool.getQueue()) {
                // Only tasks with a delay of 5 s or less are taken. Each is removed before it runs
                // on this thread, and a task that remove does not find is skipped; later tasks
                // stay queued for a later call.
                if (((Delayed) task).getDelay(TimeUnit.SECONDS) <= 5 && pool.remove(task)) task.run();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Always true, so the call can sit inside an await condition with &&.
        return true;
    }

    private static long count(String line) {
        return HostActivity.CALLBACKS.stream().filter(line::equals).count();
    }

    /** Logs "payer" in through the dialog YJAPI.login opens: the account dialog, then the saved-account one. */
    private void login() {
        runDue();
        // Counting the earlier login lines first means the wait below ends only on a new login.
        long before = count("onLoginResult 20001 payer");
        YJAPI.getInstance().login(act);
        Dialog d = ShadowDialog.getLatestDialog();
        // Which dialog opens depends on whether "payer" already logged in earlier in the same
        // test.
        if (d instanceof SavedAccountDialog) {
            ((SavedAccountDialog) d).loginButton.performClick();
        } else {
            ((AccountLoginDialog) d).loginAccount.setText("payer");
            ((AccountLoginDialog) d).loginPassword.setText("secret1");
            ((AccountLoginDialog) d).loginButton.performClick();
        }
        await(() -> count("onLoginResult 20001 payer") > before);
    }

    private void pay() {
        YLPayParams p = new YLPayParams();
        p.setMoney(600);
        p.setProductid("gem60");
        p.setProductname("60 gems");
        p.setRoleid("r1");
        YJAPI.getInstance().startPay(act, p);
    }

    /**
     * Pay dialog found by the latest payPage call; a test clicks its close view through it.
     */
    private Dialog page;

    /** Waits for the pay page, checks it shows the server's order and that the order is saved; returns the order. */
    private String payPage() {
        // The pay dialog is recognized by containing the xj_pay_order view, since any dialog class
        // may be the latest.
        await(() -> ShadowDialog.getLatestDialog() != null && view(ShadowDialog.getLatestDialog(), "xj_pay_order") != null);
        page = ShadowDialog.getLatestDialog();
        // Each test creates at most one order, so the first server key is that order.
        String order = server.orders.keySet().iterator().next();
        assertEquals("订单号：" + order, ((TextView) view(page, "xj_pay_order")).getText().toString());
        assertEquals(server.baseUrl + "page/pay?out_trade_no=" + order, shadowOf((WebView) view(page, "xj_pay_webview")).getLastLoadedUrl());
        assertTrue(SharedPreferencesUtil.getPayOrders("20001").containsKey(order));
        return order;
    }

    private View view(Dialog d, String id) {
        // The SDK's view ids are looked up by name in the host's package resources at run time.
        return d.findViewById(act.getResources().getIdentifier(id, "id", act.getPackageName()));
    }

    @Test
    public void noOrderWithoutUserOrWhenTheServerRefuses() {
        act = launch();
        pay();
        assertEquals("请先登录游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("/orders/create").isEmpty());
        // Without a login the order stops on the device with a toast; no create request goes out
        // and the host gets only its init line.
        assertEquals(Arrays.asList("onInitResult 0"), HostActivity.CALLBACKS);

        login();
        server.fail("/orders/create", "商品已下架");
        pay();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // A refused create shows the server's message in an alert dialog, and no order is kept on
        // the server.
        assertEquals("商品已下架", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void paidOrderGivesSuccessOnceAndIsReported() {
        // The test expects one popup request on role upload and a second one after the payment.
        server.userExtra.addProperty("redpack_popup", 1);
        act = launch();
        login();
        YLUserExtraData role = new YLUserExtraData();
        role.setUid("20001");
        role.setDataType(1);
        role.setRoleID("r1");
        YJAPI.getInstance().uploadUserExtraData(act, role);
        await(() -> server.received("/RedPack/popup").size() == 1);
        pay();
        String order = payPage();
        server.orders.get(order).addProperty("report_times", 2);
        // Two purchase reports are asked for, and the order is marked paid before the page closes
        // so the next poll finds it paid.
        server.markPaid(order);
        AppLog.EVENTS.clear();
        view(page, "xj_pay_close").performClick();
        // Each round of the wait runs due tasks, which moves polls and reports forward, until both
        // purchase events for this order and the second popup request have arrived.
        await(() -> runDue() && AppLog.EVENTS.stream().filter(e -> e.startsWith("purchase") && e.contains(order)).count() == 2
                && server.received("/RedPack/popup").size() == 2);
        assertEquals(1, count("onPayResult -153"));
        assertFalse(called("onPayResult -150"));
        // One success line, no failure line, and the saved order is gone from the device.
        assertTrue(SharedPreferencesUtil.getPayOrders("20001").isEmpty());
    }

    @Test
    public void savedOrderPolledAfterTheNextLoginFailsWhenUnpaid() {
        act = launch();
        login();
        pay();
        payPage();
        // Logging in again while the unpaid order is still saved starts polling it.
        login();
        await(() -> runDue() && called("onPayResult -150"));
        // Five getOrder polls go out before the failure line.
        assertEquals(5, server.received("/orders/getOrder").size());
        assertFalse(called("onPayResult -153"));
        assertTrue(SharedPreferencesUtil.getPayOrders("20001").isEmpty());
    }
}
