/*
 * Drives the SDK's login flows from start to finish through its own dialogs. Each test opens a
 * dialog with YJAPI.login, fills in fields and clicks buttons, then waits with await until the
 * server's accounts and the host's recorded callback lines show the result. The helpers chain
 * together: login launches the host once per test and reuses it, shown waits for a dialog of a
 * given class, and register, relogin, phone and enterCode each start from the dialog the previous
 * step left showing. logins counts one account's onLoginResult lines, so a test can wait for 1, 2
 * or 3 successive logins.
 */
package com.fenmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import com.example.host.HostActivity;
import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.PayBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridevio.AccountLoginDialog;
import com.pridevio.AfterNoticeDialog;
import com.pridevio.BeforeNoticeDialog;
import com.pridevio.SavedAccountDialog;
import com.pridevio.TipDialog;
import com.pridevio.sdk.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {
    /**
     * Host for the current test: set by the first login call and reused after each logout, so
     * launch runs at most once per test through login.
     */
    private HostActivity act;

    private YJAPI login() {
        // Launching again would wait for a new onInitResult line, so an existing host is kept and
        // only login is called on it.
        if (act == null) act = launch();
        YJAPI.getInstance().login(act);
        return YJAPI.getInstance();
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // Both the class and isShowing are checked, so a dialog that has just been dismissed, or
        // an older one of another class, is never returned.
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** The latest toast's text, also of the SDK's own toasts (a TextView). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Uses the text of the toast's view when that view is a TextView; with no toast, or a
        // different view, it falls back to the text the shadow recorded.
        return t != null && t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** How many times the host got onLoginResult for this account. */
    private long logins(String name) {
        // Zero while the server has no such account, because no uid can be looked up; otherwise a
        // line must equal "onLoginResult <uid> <name>" exactly, so other accounts' logins are not
        // counted.
        return server.account(name) == null ? 0
                : HostActivity.CALLBACKS.stream().filter(("onLoginResult " + server.account(name).uid + " " + name)::equals).count();
    }

    private void register(String name, String password, String confirm) {
        AccountLoginDialog d = shown(AccountLoginDialog.class);
        d.toRegister.performClick();
        d.registerAccount.setText(name);
        d.registerPassword.setText(password);
        // The confirmation is set separately from the password, so a caller can pass two different
        // values and get the local rejection.
        d.registerConfirm.setText(confirm);
        d.registerButton.performClick();
    }

    /** Logs out and in again: with the saved account, or (password given) through the account dialog. */
    private AccountLoginDialog relogin(String name, String password) {
        YJAPI.getInstance().logout(act);
        login();
        SavedAccountDialog s = shown(SavedAccountDialog.class);
        // After the logout, login is expected to open the saved-account dialog for the last
        // account, and this checks which account it names.
        assertEquals(name, s.username);
        (password == null ? s.loginButton : s.switchButton).performClick();
        // With no password the saved account logs in as it is; with one, the switch button opens
        // the account dialog, the credentials are typed there, and the dialog is returned so
        // callers can check whether it stayed open.
        if (password == null) return null;
        AccountLoginDialog d = shown(AccountLoginDialog.class);
        d.loginAccount.setText(name);
        d.loginPassword.setText(password);
        d.loginButton.performClick();
        return d;
    }

    /** Opens the phone dialog from the account dialog and logs in there. */
    private TipDialog phone(String number, String code) {
        shown(AccountLoginDialog.class).toPhone.performClick();
        return enterCode(shown(TipDialog.class), number, code);
    }

    /** Logs in through the phone dialog with the code, or with one it asks the server for. */
    private TipDialog enterCode(TipDialog t, String number, String code) {
        t.phoneInput.setText(number);
        // With no code given, the test asks for one and then waits until the server has stored a
        // code for that number; with a code given, the wait below ends at once.
        if (code == null) t.getCodeButton.performClick();
        await(() -> code != null || server.codes.containsKey(number));
        t.codeInput.setText(code != null ? code : server.codes.get(number));
        t.loginButton.performClick();
        return t;
    }

    @Test
    public void accountDialogRegistersThenLogsIn() {
        // Turning on the before notice makes login show a BeforeNoticeDialog first, which has to
        // be dismissed before the account dialog can be used.
        server.config.getAsJsonObject("before_notice").addProperty("state", 1);
        login();
        shown(BeforeNoticeDialog.class).dismiss();
        register("player1", "secret1", "secret1");
        await(() -> logins("player1") == 1);
        AccountLoginDialog d = relogin("player1", "secret1");
        // The second login, through the account form, must also close that form once the result
        // arrives.
        await(() -> logins("player1") == 2 && !d.isShowing());
    }

    @Test
    public void savedAccountLogsIn() {
        login();
        register("player2", "secret2", "secret2");
        await(() -> logins("player2") == 1);
        // With no password, the saved-account button alone gives the second login.
        relogin("player2", null);
        await(() -> logins("player2") == 2);
    }

    @Test
    public void phoneCodeLoginRegistersOnFirstLogin() {
        login();
        phone("13911112222", null);
        // The first phone-code login creates the account, so the register report to getReg is
        // expected as well as the login.
        await(() -> logins("13911112222") == 1 && !server.received("/Sdkcallback/getReg").isEmpty());
        await(() -> ShadowToast.showedToast("当前手机号暂无注册记录，已注册为新账号，如有疑问，请联系客服"));
        YJAPI.getInstance().logout(act);
        // Giving the account a password and dropping sent codes makes the next phone login go
        // through as an existing account with a freshly requested code.
        server.account("13911112222").password = "pw1";
        server.codes.clear();
        login();
        // After the logout, login is expected to reopen the phone dialog directly, so the code is
        // entered there.
        enterCode(shown(TipDialog.class), "13911112222", null);
        await(() -> logins("13911112222") == 2);
        assertEquals("", SharedPreferencesUtil.getPhoneLoginData().get("13911112222")); // the password stays off the device
    }

    @Test
    public void afterLoginAuthOrNoticeFloatAndUnpaidOrders() {
        // With these two config values, the first login should bring up the AuthDialog fragment,
        // and the later login an AfterNoticeDialog.
        server.config.addProperty("authtype", 1);
        server.config.getAsJsonObject("after_notice").addProperty("state", 1);
        login();
        register("player4", "secret4", "secret4");
        await(() -> logins("player4") == 1 && !server.received("/Sdkcallback/getReg").isEmpty());
        assertTrue(act.getFragmentManager().findFragmentByTag("AuthDialog") != null);
        assertTrue(YLManager.getInstance().floatBallView.attached);

        String uid = server.account("player4").uid;
        server.account("player4").isauth = 1;
        // Order SO1 is recorded on the server for this uid and also saved on the device, so after
        // the next login the SDK checks the saved order and reports a pay result to the host.
        server.orders.put("SO1", new Gson().fromJson("{'out_trade_no':'SO1','status':1,'uid':'" + uid + "'}", JsonObject.class));
        SharedPreferencesUtil.savePayOrder(uid, new Gson().fromJson("{'out_trade_no':'SO1'}", PayBean.class));
        relogin("player4", null);
        await(() -> logins("player4") == 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AfterNoticeDialog);
        await(() -> called("onPayResult -153"));
    }

    @Test
    public void logoutSwitchAndNotify() {
        YJAPI sdk = login();
        register("player5", "secret5", "secret5");
        await(() -> logins("player5") == 1);
        assertEquals(-1, sdk.getUserAge());
        sdk.notifyLoginSuccess(act);
        int n = HostActivity.CALLBACKS.size();
        // notifyLoginSuccess adds a logout line and then a login line; the last two callbacks are
        // compared as one list string.
        assertEquals("[onLogoutResult 12, onLoginResult " + server.account("player5").uid + " player5]",
                HostActivity.CALLBACKS.subList(n - 2, n).toString());
        relogin("player5", null);
        assertTrue(called("onLogoutResult 11"));
        // Three logins in total, because notifyLoginSuccess already added a second one.
        await(() -> logins("player5") == 3 && sdk.isLoggedIn());
        sdk.switchAccount(act);
        assertTrue(called("onLogoutResult 10"));
        // switchAccount logs out, detaches the float ball and opens the saved-account dialog.
        assertFalse(sdk.isLoggedIn() || YLManager.getInstance().floatBallView.attached);
        shown(SavedAccountDialog.class);
    }

    @Test
    public void failuresShowTheServerMessageAndGiveNoLogin() {
        login();
        register("player6", "secret6", "secret7");
        // The differing confirmation is rejected on the device with a toast and sends no request;
        // the /users/reg check below counts only the matching second attempt.
        assertEquals("两次输入的密码不一致", toast());
        register("player6", "secret6", "secret6");
        await(() -> logins("player6") == 1);
        assertEquals(1, server.received("/users/reg").size());
        AccountLoginDialog d = relogin("player6", "wrong6");
        await(() -> "账号或密码错误".equals(toast()));
        // A wrong password leaves the account form open and shows the server's message.
        assertTrue(d.isShowing());

        server.fail("/users/login", "账号已冻结");
        relogin("player6", null);
        // While the server fails logins with a message, the saved-account login ends in a logout
        // callback plus that message as a toast.
        await(() -> called("onLogoutResult 10") && "账号已冻结".equals(toast()));
        // Passing null lifts the forced failure.
        server.fail("/users/login", null);
        shown(SavedAccountDialog.class).switchButton.performClick();
        TipDialog t = phone("13911113333", "000000");
        // After the wrong code, the newest dialog is a different TipDialog from the one used, so
        // the phone dialog has been replaced.
        await(() -> "验证码错误".equals(toast()) && ShadowDialog.getLatestDialog() instanceof TipDialog && ShadowDialog.getLatestDialog() != t);
        // None of the failed attempts produced a login, so only the one from registration counts.
        assertEquals(1, logins("player6"));
    }
}
