/*
 * Tests one-tap phone login through RichAuth, with its fallback to the code dialog, and real-name
 * authentication, with its handling of minors. oneTap enables phone mode by giving the rapid
 * config an appid. It sets the same phone on RichAuth and on the server, then starts login.
 * loggedIn requires both a server account for the phone and the matching onLoginResult callback.
 */
package com.fenmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.example.host.HostActivity;
import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridevio.AppPrefs;
import com.pridevio.AuthDialog;
import com.pridevio.TipDialog;
import com.pridevio.sdk.utils.SharedPreferencesUtil;
import com.rich.oauth.core.RichAuth;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AuthTest extends SdkTestBase {
    private HostActivity act;

    /** The carrier stand-in outlives the test: leave it without a SIM, as other tests expect. */
    @After
    public void removeSim() {
        RichAuth.getInstance().setPhoneNumber(null);
    }

    /** Starts the host in phone mode and logs in with the carrier's one-tap token for phone. */
    private void oneTap(String phone) {
        server.config.getAsJsonObject("rapid").addProperty("appid", "300011");
        act = launch();
        SharedPreferencesUtil.savePhoneLoginData("13900000000", "");
        RichAuth.getInstance().setPhoneNumber(phone);
        server.carrierPhone = phone;
        YJAPI.getInstance().login(act);
    }

    private boolean loggedIn(String phone) {
        return server.account(phone) != null && called("onLoginResult " + server.account(phone).uid + " " + phone);
    }

    @Test
    public void oneTapLogsInOrFallsBackToTheCodeDialog() {
        // While /users/rapid fails, one-tap is expected to show the server's message as a toast
        // and fall back to a TipDialog.
        server.fail("/users/rapid", "本机号码认证失败");
        oneTap("13800138000");
        await(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        assertEquals("本机号码认证失败", ShadowToast.getTextOfLatestToast());
        // This dialog is kept so the last wait can tell a new TipDialog apart from this one.
        Dialog failed = ShadowDialog.getLatestDialog();

        // Passing null stops the failure, so switching account retries one-tap and this time logs
        // in.
        server.fail("/users/rapid", null);
        YJAPI.getInstance().switchAccount(act);
        await(() -> loggedIn("13800138000"));
        // The request carries a carrier token derived from the phone number.
        assertEquals("token-13800138000", server.received("/users/rapid").get(0).get("token"));

        // With no SIM number the carrier yields no token. The rapid request count therefore stays
        // at 2 (one failure, one success), and a fresh TipDialog appears.
        RichAuth.getInstance().setPhoneNumber(null);
        YJAPI.getInstance().switchAccount(act);
        await(() -> ShadowDialog.getLatestDialog() != failed && ShadowDialog.getLatestDialog() instanceof TipDialog);
        assertEquals(2, server.received("/users/rapid").size());
    }

    /** Submits the auth dialog with a name and an ID card. */
    private void submit(String name, String card) {
        AuthDialog dialog = (AuthDialog) act.getFragmentManager().findFragmentByTag("AuthDialog");
        dialog.nameInput.setText(name);
        dialog.idCardInput.setText(card);
        dialog.submitButton.performClick();
    }

    private static String card(int age) {
        // Builds an ID card from region 110101, then a birth date one day past age years back, so
        // the holder has just reached that age, then 123X. For age 30 this gives 6 + 8 + 4 = 18
        // characters.
        return "110101" + LocalDate.now().minusYears(age).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "123X";
    }

    @Test
    public void realNameAuthMarksTheUserAndMinorsGetTheHeartbeat() {
        // authtype 1 is expected to give a cancelable auth dialog, and authtype 2 a non-cancelable
        // one.
        server.config.addProperty("authtype", 1);
        oneTap("13800138001");
        await(() -> loggedIn("13800138001"));
        AuthDialog dialog = (AuthDialog) act.getFragmentManager().findFragmentByTag("AuthDialog");
        assertTrue(dialog.isCancelable());
        // An empty name is rejected locally. The check reads the toast's custom TextView, because
        // that is where the error text sits.
        submit("", card(30));
        await(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() instanceof TextView
                && "请输入正确的姓名和身份证号".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));

        submit("张三丰", card(30));
        await(() -> YLManager.getInstance().getUserBean().getIsauth() == 1);
        // The saved account keeps only masked values plus the age. The name keeps its first
        // character. The card keeps its first six and last two characters, with ten stars in
        // between.
        JsonObject saved = JsonParser.parseString(AppPrefs.getSavedAccount(act)).getAsJsonObject();
        assertEquals("{\"age\":30,\"realname\":\"张**\",\"card\":\"110101**********3X\"}", saved.get("auth").toString());
        assertEquals(1, saved.get("isauth").getAsInt());
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
        // An adult gets no /users/remainTime request.
        assertTrue(server.received("/users/remainTime").isEmpty());

        YJAPI.getInstance().logout(act);
        server.config.addProperty("authtype", 2);
        oneTap("13800138002");
        await(() -> loggedIn("13800138002"));
        assertTrue(!((AuthDialog) act.getFragmentManager().findFragmentByTag("AuthDialog")).isCancelable());
        // remain is set on the server account before the minor submits. Two remainTime requests
        // are then expected, followed by an AlertDialog with the expected message.
        server.account("13800138002").remain = 1;
        submit("李四", card(12));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(2, server.received("/users/remainTime").size());
        assertEquals("您今日的游戏时间已用完，请注意休息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
