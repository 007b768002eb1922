/*
 * Tests how the SDK handles runtime permissions and the host activity's lifecycle. One test
 * answers YJAPI.requestPermissions through the host's onRequestPermissionsResult. Another drives
 * AccountScreenshot through the PermissionsActivity it starts for storage access and checks the
 * image files. The last installs a recording ad plug-in and a proxy WebView provider, then checks
 * resume and activity results, the file-chooser callback, the channel, the promotion id and the
 * choice of device id. All three record outcomes as text in seen and compare it in order.
 */
package com.fenmevel;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.example.host.HostActivity;
import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.pridevio.AccountScreenshot;
import com.pridevio.sdk.activity.PermissionsActivity;
import com.pridevio.sdk.base.MWADs;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.MiddlewareParams;
import com.pridevio.sdk.plugins.XJADs;
import com.pridevio.sdk.utils.SharedPreferencesUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public class PermissionLifecycleTest extends SdkTestBase {
    /**
     * Collects each callback as text in the order it came; tests compare the whole list.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Test
    public void permissionPromptAnswerReachesTheCallerOrItsChecker() {
        HostActivity act = launch();
        // One callback handles grants and the other denials; each records the request key and the
        // first permission name.
        YJAPI.getInstance().requestPermissions(act, "cam", (key, names) -> seen.add("granted " + key + " " + names[0]),
                (key, names) -> seen.add("denied " + key + " " + names[0]), CAMERA);
        ShadowActivity.PermissionsRequest asked = shadowOf(act).getLastRequestedPermission();
        assertEquals(CAMERA, asked.requestedPermissions[0]);

        act.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The permission is granted on the application before the second answer, so a check of the
        // real permission state agrees with that granted result.
        shadowOf(act.getApplication()).grantPermissions(CAMERA);
        act.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("denied cam " + CAMERA, "granted cam " + CAMERA), seen);
    }

    @Test
    public void screenshotAsksForStorageThroughPermissionsActivity() {
        HostActivity act = launch();
        // The first round denies storage and the second grants it, giving the first two messages
        // in that order.
        for (int grant : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            AccountScreenshot.saveScreenshot(act, "player1", "secret1", seen::add);
            // The prompt is built from the intent saveScreenshot started, so it gets the same
            // extras.
            PermissionsActivity prompt = Robolectric.buildActivity(PermissionsActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
            ShadowActivity.PermissionsRequest asked = shadowOf(prompt).getLastRequestedPermission();
            assertEquals(WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
            if (grant == PackageManager.PERMISSION_GRANTED) {
                shadowOf(act.getApplication()).grantPermissions(asked.requestedPermissions);
            }
            prompt.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{grant});
            // The prompt finishes after a denial as well as after a grant.
            assertTrue(prompt.isFinishing());
        }
        assertEquals(Arrays.asList("无权限，未能截图账号密码", "帐号密码已截图保存"), seen);
        // The granted round wrote a non-empty image named after the account.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/player1账号密码.jpg").length() > 0);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/player2账号密码.jpg").mkdirs()); // the file can't be written
        // A directory already sits where the image would go, so this third call reports the
        // failure message.
        AccountScreenshot.saveScreenshot(act, "player2", "secret2", seen::add);
        assertEquals("未能截图保存账号密码", seen.get(2));
    }

    /** Stand-in for the system WebView (Robolectric has none): it parses a chooser result into its data Uri. */
    private static Object webViewEngine() throws Exception {
        // Two proxies: the provider answers only getStatics, returning the parser, and the parser
        // answers only parseFileChooserResult with the result intent's data Uri (args[1]); every
        // other method returns null.
        Class<?> statics = Class.forName("android.webkit.WebViewFactoryProvider$Statics");
        Object parser = Proxy.newProxyInstance(statics.getClassLoader(), new Class<?>[]{statics},
                (p, m, args) -> m.getName().equals("parseFileChooserResult") ? new Uri[]{((Intent) args[1]).getData()} : null);
        Class<?> provider = Class.forName("android.webkit.WebViewFactoryProvider");
        return Proxy.newProxyInstance(provider.getClassLoader(), new Class<?>[]{provider},
                (p, m, args) -> m.getName().equals("getStatics") ? parser : null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void lifecycleReachesThePlugInsAndTheSdkAnswers() throws Exception {
        Class<?> webViewFactory = Class.forName("android.webkit.WebViewFactory");
        // Installed as the static provider so the WebView classes reach the proxy; set back to
        // null in finally.
        ReflectionHelpers.setStaticField(webViewFactory, "sProviderInstance", webViewEngine());
        Field field = XJADs.class.getDeclaredField("ads");
        field.setAccessible(true);
        // The ads registry's private map is reached by reflection so a recorder plug-in can be
        // added, and it is removed again in finally.
        HashMap<String, Object> ads = (HashMap<String, Object>) field.get(XJADs.getInstance());
        ads.put("Recorder", new MWADs() {
            @Override
            public void init(Activity activity, ReportData reportData, MiddlewareParams params) {
            }

            @Override
            public void onResume(Activity activity) {
                seen.add("resume");
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                seen.add("result " + requestCode);
            }
        });
        // The font scale is set to 1.5 before launch, and the host is then expected to run at 1.0.
        RuntimeEnvironment.setFontScale(1.5f);
        try {
            HostActivity act = launch();
            assertEquals(1f, act.getResources().getConfiguration().fontScale, 0f);
            List<Uri[]> picked = new CopyOnWriteArrayList<>();
            YLManager.getInstance().fileChooserCallback = picked::add;
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            Intent file = new Intent().setData(Uri.parse("content://files/1"));
            act.startActivityForResult(pick, 7);
            shadowOf(act).receiveResult(pick, Activity.RESULT_OK, file);
            // Request code 7 reaches the plug-in but not the chooser callback.
            assertTrue(picked.isEmpty());
            act.startActivityForResult(pick, 50000);
            shadowOf(act).receiveResult(pick, Activity.RESULT_OK, file);
            // Code 50000 is passed on to the chooser callback with the Uri the proxy parsed.
            assertEquals("content://files/1", picked.get(0)[0].toString());
            // The resume comes from launch, ahead of both results.
            assertEquals(Arrays.asList("resume", "result 7", "result 50000"), seen);

            assertEquals("pridevio", YJAPI.getInstance().getChannel());
            assertEquals("", YJAPI.getInstance().getPromotionId());
            SharedPreferencesUtil.saveOaid("0000"); // all zeros: no OAID
            Settings.Secure.putString(act.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
            SharedPreferencesUtil.saveDeviceId(""); // forget the id chosen at init
            // With no OAID and no saved id, the Android ID is chosen.
            assertEquals("a1b2c3", YJAPI.getInstance().resolveDeviceId());
            SharedPreferencesUtil.saveOaid("oaid-1");
            assertEquals("a1b2c3", YJAPI.getInstance().resolveDeviceId()); // kept once chosen
            SharedPreferencesUtil.saveDeviceId("");
            // Once the saved id is cleared again, a real OAID is chosen over the Android ID.
            assertEquals("oaid-1", YJAPI.getInstance().resolveDeviceId());
        } finally {
            ads.remove("Recorder");
            ReflectionHelpers.setStaticField(webViewFactory, "sProviderInstance", null);
        }
    }
}
