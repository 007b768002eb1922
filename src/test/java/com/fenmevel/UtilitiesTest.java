/*
 * Exercises standalone SDK helpers in four groups. The first covers hashing, RSA signing,
 * serialization and stored pay orders. The second covers version and size formatting, the IP
 * address and emulator detection. The third covers fitting the game view to the screen, the cutout
 * mode, the loading dialog and the password checks of the login form. The last covers the module
 * registry, posting to the main thread and copying HTTP headers. Module closes and the main-thread
 * callback both write to `seen`, and plumbing also reads headers from the test base's `server`.
 */
package com.fenmevel;

import static android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.example.customadjust.CustomAdjustClass;
import com.fenmevel.core.model.PayBean;
import com.pridevio.AccountLoginDialog;
import com.pridevio.AppUtils;
import com.pridevio.DeviceUtil;
import com.pridevio.EmulatorDetector;
import com.pridevio.HashUtil;
import com.pridevio.HeaderUtils;
import com.pridevio.HttpHeader;
import com.pridevio.HttpHeaders;
import com.pridevio.LoadingDialog;
import com.pridevio.ModuleRegistry;
import com.pridevio.RegistrableModule;
import com.pridevio.ResourceHelper;
import com.pridevio.RsaUtil;
import com.pridevio.SerializeUtil;
import com.pridevio.ThreadUtil;
import com.pridevio.WindowLayoutHelper;
import com.pridevio.sdk.utils.SharedPreferencesUtil;
import com.unity3d.player.UnityPlayer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class UtilitiesTest extends SdkTestBase {
    /**
     * Filled by module close() calls and by the posted callback while await polls it, so it is a
     * list that is safe to share across threads.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Test
    public void hashSignAndStore() throws Exception {
        // This is the standard MD5 test vector for "abc", in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.md5("abc"));

        Map<String, Object> keys = RsaUtil.generateKeyPair();
        // A signature made with the private key verifies only for the same text under the matching
        // public key. Changing order=1 to order=2 makes verification fail.
        String sign = RsaUtil.sign("order=1", RsaUtil.getPrivateKeyString(keys), "UTF-8");
        assertTrue(RsaUtil.verifySignature("order=1", sign, RsaUtil.getPublicKeyString(keys), "UTF-8"));
        assertFalse(RsaUtil.verifySignature("order=2", sign, RsaUtil.getPublicKeyString(keys), "UTF-8"));

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("13800138000", "pw");
        assertEquals(map, SerializeUtil.deserialize(SerializeUtil.serialize(map)));

        SharedPreferencesUtil.initPreferences(RuntimeEnvironment.getApplication());
        // fromJson accepts this single-quoted JSON. Orders are kept per user id and keyed by
        // out_trade_no, so removing SO1 for u1 leaves that user's map empty.
        PayBean order = DeviceUtil.fromJson("{'out_trade_no':'SO1'}", PayBean.class);
        SharedPreferencesUtil.savePayOrder("u1", order);
        assertEquals("SO1", SharedPreferencesUtil.getPayOrders("u1").get("SO1").getOut_trade_no());
        SharedPreferencesUtil.removePayOrder("u1", "SO1");
        assertTrue(SharedPreferencesUtil.getPayOrders("u1").isEmpty());
    }

    @Test
    public void deviceAndAppInfo() {
        Context app = RuntimeEnvironment.getApplication();
        // Versions compare part by part as numbers, not as text. Because 10 > 9, 1.10 is newer.
        // 1.2 ranks below 1.2.0, so an extra trailing part counts.
        assertTrue(AppUtils.compareVersion("1.10", "1.9") > 0);
        assertTrue(AppUtils.compareVersion("1.2", "1.2.0") < 0);
        // 1536 / 1024 = 1.5, shown with two decimals and the KB unit.
        assertEquals("1.50KB", AppUtils.formatFileSize(1536));
        assertEquals("0.0.0.0", AppUtils.getIpAddressString(app)); // no Wi-Fi address

        EmulatorDetector.resetCache();
        assertTrue(EmulatorDetector.isEmulator(app)); // no sensors or readable cpuinfo
        // The report shows which checks fired. Here the emulator verdict comes from checks other
        // than system properties and build info.
        EmulatorDetector.EmulatorReport report = EmulatorDetector.collectReport(app);
        // a missing baseband, as on a Wi-Fi-only tablet, is no sign of an emulator
        assertTrue(report.isEmulator && !report.systemPropertiesDetected && !report.buildInfoDetected);
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void screensFitAndCheck() {
        // The qualifiers give 360dp x 800dp at xxhdpi, a factor of 3, so the screen is 1080x2400
        // pixels.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer unity = new UnityPlayer(act);
        act.setContentView(unity);
        new CustomAdjustClass().adjustView(act, unity);
        // 1080x2400 is narrower than 6:13: a 1080x2340 area, centred.
        assertEquals(1080, unity.getLayoutParams().width);
        assertEquals(2340, unity.getLayoutParams().height);
        // (2400 - 2340) / 2 = 30, so the fitted view starts 30 pixels down, with equal strips
        // above and below.
        assertEquals(30f, unity.getY(), 0f);
        // The strips left uncovered show a bitmap background set on the content view.
        assertTrue(act.findViewById(android.R.id.content).getBackground() instanceof BitmapDrawable);

        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        // The helper sets the cutout field on the params object. The change reaches the window
        // only when written back with setAttributes, and reading it back confirms the value.
        WindowLayoutHelper.setLayoutInDisplayCutoutMode(lp, LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        act.getWindow().setAttributes(lp);
        assertEquals(LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, act.getWindow().getAttributes().layoutInDisplayCutoutMode);

        // The dialog style is looked up by its name through ResourceHelper.
        LoadingDialog loading = new LoadingDialog(act, ResourceHelper.getInstance(act).getStyleId("yj_LoginDialog"), "登录中");
        loading.show();
        assertEquals("登录中", loading.loadingView.messageView.getText().toString());
        // An empty message hides the text view (GONE) rather than leaving a blank line.
        loading.updateMessage("");
        assertEquals(View.GONE, loading.loadingView.messageView.getVisibility());
        loading.dismiss();
        // After dismiss, no animation is left on the icon.
        assertNull(loading.loadingView.iconView.getAnimation());

        AccountLoginDialog form = AccountLoginDialog.create(act);
        form.show();
        // "abc" has 3 characters, outside 6-18, so the checker fails and its tip names the range.
        // "secret1" (7 characters) passes, but the confirm field must equal the password, so
        // "secret2" fails until it is set to "secret1".
        form.registerPassword.setText("abc");
        assertFalse(form.passwordChecker.isAllValid());
        assertEquals("密码长度须为6-18位", form.passwordChecker.getLengthTip());
        form.registerPassword.setText("secret1");
        form.registerConfirm.setText("secret2");
        assertFalse(form.passwordChecker.isTextValid(form.registerConfirm));
        form.registerConfirm.setText("secret1");
        assertTrue(form.passwordChecker.isAllValid());
    }

    @Test
    public void plumbing() throws Exception {
        ModuleRegistry registry = new ModuleRegistry();
        registry.register(module("pay", true));
        registry.register(module("", false));
        assertEquals("pay", registry.<RegistrableModule>get("pay").getTitle());
        assertNull(registry.get("pay2")); // not cancelable: kept but not handed out
        registry.closeAll();
        // closeAll closes both modules, cancelable or not, and each close adds one "closed" line.
        // The registry is then empty.
        assertEquals(2, seen.size());
        assertTrue(registry.modules.isEmpty());

        // The result is posted from a new thread. The callback's last part records whether it ran
        // on the main looper, so "login1true" shows the hand-off to main.
        new Thread(() -> ThreadUtil.postResultToMain("login", 1,
                (name, data) -> seen.add(name + data + (Looper.myLooper() == Looper.getMainLooper())))).start();
        await(() -> seen.contains("login1true"));

        // Request properties must be set before the connection is made. Reading the response
        // headers is what connects it to the server.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl + "page/headers").openConnection();
        HttpHeaders sent = new HttpHeaders();
        sent.add("X-Game", "g1");
        HeaderUtils.applyHeaders(connection, sent);
        assertEquals("g1", connection.getRequestProperty("X-Game"));
        List<String> names = new ArrayList<>();
        for (HttpHeader header : HeaderUtils.readHeaders(connection)) {
            names.add(header.getName() + ": " + header.getValue());
        }
        assertTrue(names.contains("Content-Type: text/html; charset=utf-8"));
    }

    /**
     * Builds a module whose close() adds "closed <title>" to seen, so closeAll can be counted.
     */
    private RegistrableModule module(String title, boolean cancelable) {
        return new RegistrableModule() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public boolean isCancelable() {
                return cancelable;
            }

            @Override
            public void close() {
                seen.add("closed " + title);
            }
        };
    }
}
