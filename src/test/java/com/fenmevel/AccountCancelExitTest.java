/*
 * Tests that cancelling an account reaches the server and logs the user out, whether the cancel
 * comes from the API or from the native user center. It also tests that exiting the game asks for
 * confirmation first. Both tests start the host and use the SdkTestBase helpers for launching,
 * logging in, waiting, and checking recorded callbacks.
 */
package com.fenmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.host.HostActivity;
import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.pridevio.AccountCancelDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AccountCancelExitTest extends SdkTestBase {
    /** An AlertDialog button's listener runs from a message on the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without idling, the listener's message stays queued, and any check after a click would
        // still see the state from before it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancelAccountCallsTheServerAndLogsOut() {
        HostActivity act = launch();
        login(act, "player1");
        String uid = YLManager.getInstance().getUserBean().getUid();
        String token = server.accounts.get(uid).token;
        // The cancel runs asynchronously and is expected to end with onLogoutResult code 11, so
        // the test waits for that callback instead of checking at once.
        YJAPI.getInstance().cancelAccount();
        await(() -> called("onLogoutResult 11"));
        // The first recorded /users/cancel request must carry this account's own token as
        // header_token. Afterwards neither the server nor the SDK may still hold the user.
        assertEquals(token, server.received("/users/cancel").get(0).get("header_token"));
        assertNull(server.accounts.get(uid));
        assertNull(YLManager.getInstance().getUserBean());

        // from the native user center: its dialog, then the confirmation
        HostActivity.CALLBACKS.clear();
        // CALLBACKS was cleared just before this login, so the onLogoutResult 11 from the first
        // cancel cannot satisfy the wait at the end.
        login(act, "player2");
        YLManager.getInstance().openUsercenter();
        shadowOf(Looper.getMainLooper()).idle();
        // The user-center dialog's content view holds a RecyclerView, and its second row opens the
        // cancel dialog.
        RecyclerView list = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(1).performClick();
        AccountCancelDialog dialog = (AccountCancelDialog) ShadowDialog.getLatestDialog();
        dialog.confirmButton.performClick();
        // Cancelling from the user center needs two confirmations: the cancel dialog's button,
        // then the positive button of an AlertDialog.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        await(() -> called("onLogoutResult 11"));
        // player1's account was already removed, so an empty account map shows that player2's is
        // gone too.
        assertTrue(server.accounts.isEmpty());
    }

    @Test
    public void exitAsksFirst() {
        HostActivity act = launch();
        YJAPI.getInstance().exitGame(act);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        click(confirm, DialogInterface.BUTTON_NEGATIVE);
        // A negative answer must neither fire onExit nor leave the dialog on screen.
        assertFalse(called("onExit") || confirm.isShowing());
        YJAPI.getInstance().exitGame(act);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(called("onExit"));
    }
}
