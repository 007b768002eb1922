package com.fenmevel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.host.HostActivity;
import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLUserExtraData;
import com.google.gson.JsonParser;
import com.pridevio.SavedAccountDialog;
import com.pridevio.sdk.XJCommunityParams;
import com.pridevio.sdk.activity.CommunityActivity;
import com.pridevio.sdk.activity.PersonalCenterActivity;
import com.pridevio.sdk.activity.RedEnvelopeActivity;
import com.pridevio.sdk.activity.SpecialOfferMallActivity;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Tests the web pages the SDK opens: community, personal center, red envelope, and special-offer
 * mall. loggedIn puts their URLs in the config, enables the red-pack popup, logs in, and keeps uid
 * and token for the query checks. Each page is started from the intent the SDK sent, its WebView
 * is found by resource name, and the object registered as the "Native" JavaScript interface is
 * called directly.
 */
public class H5PagesTest extends SdkTestBase {
    private HostActivity act;
    /**
     * These are set by loggedIn and read by assertQuery, so each test calls loggedIn first.
     */
    private String uid, token;

    private void loggedIn() {
        server.config.addProperty("h5centerurl", server.baseUrl + "page/center");
        server.config.addProperty("pointsurl", server.baseUrl + "page/points");
        server.userExtra.addProperty("redpack_popup", 1);
        server.userExtra.addProperty("redpack_popup_url", server.baseUrl + "page/redpack");
        act = launch();
        login(act, "player1");
        uid = YLManager.getInstance().getUserBean().getUid();
        token = server.accounts.get(uid).token;
    }

    /** Checks the intent names the page, then starts the page from it. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Starting from the SDK's own intent keeps its extras, so the page sees what the SDK
        // passed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ShadowWebView web(Activity page, String id) {
        // The id is resolved by name in the activity's package, the same getIdentifier lookup that
        // ResourceIdUtil uses; an unknown name gives 0.
        return shadowOf((WebView) page.findViewById(page.getResources().getIdentifier(id, "id", page.getPackageName())));
    }

    private void assertQuery(String url, String base) {
        // The URL must be base followed by exactly one '?'. uid and token must each be followed by
        // '&', so each value ends exactly there and neither is the last parameter.
        assertTrue(url, url.startsWith(base + "?") && url.indexOf('?') == url.lastIndexOf('?')
                && url.contains("uid=" + uid + "&") && url.contains("token=" + token + "&"));
        // roleName decodes back to "Hero & Co" only if the ampersand was encoded; left raw, it
        // would split the parameter.
        if (YLManager.getInstance().getYLUserExtraData() != null) {
            assertEquals("Hero & Co", Uri.parse(url).getQueryParameter("roleName"));
        }
    }

    /** The page's file input asks for images and videos in a form pickers read. */
    private static void assertPicker(Activity page) {
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("*/*", pick.getType());
        assertArrayEquals(new String[]{"image/*", "video/*"}, pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
    }

    @Test
    public void pagesLoadWithTheUserQueryAndTheirBridgesAct() {
        loggedIn();
        YLUserExtraData role = new YLUserExtraData();
        role.setRoleName("Hero & Co");
        YLManager.getInstance().setYLUserExtraData(role);
        // community: scene id, token header; reload and close
        XJCommunityParams params = new XJCommunityParams();
        params.setSceneId("s7");
        YJAPI.getInstance().openCommunityWithParams(act, params);
        CommunityActivity community = start(CommunityActivity.class, shadowOf(act).getNextStartedActivity());
        ShadowWebView page = web(community, "wv_xj_after_notice_view");
        // The community page loads the points URL, with the scene id added as embed_scene.
        assertQuery(page.getLastLoadedUrl(), server.baseUrl + "page/points");
        assertTrue(page.getLastLoadedUrl().contains("embed_scene=s7&"));
        // The token also travels as a request header, and it must not appear in any log line under
        // the PRIDEVIO tag used by LogUtil.
        assertEquals(token, page.getLastAdditionalHttpHeaders().get("token"));
        assertTrue(ShadowLog.getLogsForTag("PRIDEVIO").stream().noneMatch(log -> log.msg.contains(token)));
        // openFileInput is called with null and an empty callback; only the picker intent it
        // starts is checked.
        community.openFileInput(null, uris -> { }, false);
        assertPicker(community);
        // With checkActivities on, starting an activity that nothing handles throws. The client
        // must still return true for the unknown scheme, so the WebView does not load it. The
        // setting is turned off again right after.
        shadowOf(community.getApplication()).checkActivities(true);
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(new WebView(community), "nohandler://x"));
        shadowOf(community.getApplication()).checkActivities(false);
        CommunityActivity.js communityJs = (CommunityActivity.js) page.getJavascriptInterface("Native");
        communityJs.reloadWebView();
        // reloadWebView must reload exactly once.
        assertEquals(1, page.getReloadInvocations());
        communityJs.closeNoticeView();
        assertTrue(community.isFinishing());

        // personal center: copy, hide float, switch account, exit
        PersonalCenterActivity center = start(PersonalCenterActivity.class, new Intent(act, PersonalCenterActivity.class));
        page = web(center, "wv_xj_personal_center_view");
        assertQuery(page.getLastLoadedUrl(), server.baseUrl + "page/center");
        center.openFileInput(null, uris -> { }, false);
        assertPicker(center);
        PersonalCenterActivity.js centerJs = (PersonalCenterActivity.js) page.getJavascriptInterface("Native");
        centerJs.copy("gift-code");
        assertEquals("gift-code", ((ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        centerJs.hideFloatView();
        assertTrue(center.isFinishing());
        // hideFloatView finishes the center at once; the ball detaches only after the main looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(YLManager.getInstance().floatBallView.isAttachedToWindow());
        SecurityManager before = System.getSecurityManager();
        // This manager allows everything except exit, which it turns into an exception. That lets
        // the System.exit call be checked without ending the test JVM, and the previous manager is
        // restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // exitGame is expected to exit with status 0.
            assertEquals("exit 0", assertThrows(SecurityException.class, centerJs::exitGame).getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // switchAccount logs out with code 10 and then shows the saved-account dialog.
        centerJs.switchAccount();
        assertTrue(called("onLogoutResult 10"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SavedAccountDialog);
    }

    @Test
    public void enterGameQueuesRedEnvelopesAndStoresTheMall() {
        // The popup reply lists two envelopes. They are shown one at a time in list order, each
        // with its remark in the URL.
        server.replies.put("/RedPack/popup", JsonParser.parseString(
                "{'status':1,'list':[{'remark':'r1','tip':'got 1'},{'remark':'r2','tip':'got 2'}]}"));
        loggedIn();
        YLUserExtraData data = new YLUserExtraData();
        data.setUid(uid);
        // Role data of type 3 is expected to fetch both the shop details and the red-pack list;
        // the wait below needs both.
        data.setDataType(3);
        data.setRoleID("role9");
        data.setRoleName("Hero & Co");
        YJAPI.getInstance().uploadUserExtraData(act, data);
        await(() -> YLManager.getInstance().getShopDetailBean() != null && !YLManager.getInstance().redEnvelopeList.isEmpty());

        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("template", 0)); // the host is portrait
        RedEnvelopeActivity envelope = start(RedEnvelopeActivity.class, intent);
        ShadowWebView page = web(envelope, "wv_xj_red_envelope_view");
        assertQuery(page.getLastLoadedUrl(), server.baseUrl + "page/redpack");
        // The first envelope page carries remark r1.
        assertTrue(page.getLastLoadedUrl().contains("remark=r1&"));
        RedEnvelopeActivity.js envelopeJs = (RedEnvelopeActivity.js) page.getJavascriptInterface("Native");
        envelopeJs.receive();
        // receive shows the current envelope's tip as a toast.
        assertEquals("got 1", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        envelopeJs.closeNoticeView();
        assertTrue(envelope.isFinishing());
        // Closing the first envelope starts the next one, r2.
        envelope = start(RedEnvelopeActivity.class, shadowOf(act).getNextStartedActivity());
        assertTrue(web(envelope, "wv_xj_red_envelope_view").getLastLoadedUrl().contains("remark=r2&"));

        // showCustomDialog opens the mall with the same template value, loading page/shop with the
        // user query.
        YJAPI.getInstance().showCustomDialog(act, data);
        intent = shadowOf(act).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("template", 0));
        SpecialOfferMallActivity mall = start(SpecialOfferMallActivity.class, intent);
        page = web(mall, "xj_special_offer_mall_view");
        assertQuery(page.getLastLoadedUrl(), server.baseUrl + "page/shop");
        ((SpecialOfferMallActivity.js) page.getJavascriptInterface("Native")).closeNoticeView();
        assertTrue(mall.isFinishing());
    }
}
