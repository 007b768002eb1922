/*
 * Tests the splash agreement flow. When the asset config asks for a splash, attaching the SDK
 * replaces the thread's Instrumentation with HookedInstrumentation, which turns the launcher
 * activity into AgreementSplashActivity. splashConfigured builds a context whose assets come from
 * a temporary zip holding the edited config. The test puts the original Instrumentation back in
 * finally, so later tests run on an unhooked thread.
 */
package com.fenmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.host.HostActivity;
import com.fenmevel.core.GameSdkImpl;
import com.fenmevel.core.R;
import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.fragment.AgreementSplashActivity;
import com.pridevio.AgreementDialog;
import com.pridevio.ChannelInfo;
import com.pridevio.DeviceUtil;
import com.pridevio.HookedInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class AgreementTest extends SdkTestBase {
    /** The app context, but its pridevio_config.json (from a small asset zip) sets "splash" to "1". */
    private static Context splashConfigured() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The edit relies on the shipped config containing "splash":"0" verbatim; any other
        // spelling is left unchanged.
        String config = DeviceUtil.readAssetFile(app, ChannelInfo.CONFIG_FILE).replace("\"splash\":\"0\"", "\"splash\":\"1\"");
        File apk = File.createTempFile("splash", ".apk");
        apk.deleteOnExit();
        // The asset path is a zip laid out like an APK, so the config must sit under assets/ to be
        // found by name.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/" + ChannelInfo.CONFIG_FILE));
            zip.write(config.getBytes(StandardCharsets.UTF_8));
        }
        // AssetManager's constructor and addAssetPath are hidden platform APIs, so both are
        // reached by reflection.
        AssetManager assets = ReflectionHelpers.callConstructor(AssetManager.class);
        ReflectionHelpers.callInstanceMethod(assets, "addAssetPath", ClassParameter.from(String.class, apk.getPath()));
        // Only getAssets is overridden; resources and everything else still come from the
        // application.
        return new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void configuredSplashShowsTheAgreementThenTheGame() throws Exception {
        Object thread = RuntimeEnvironment.getActivityThread();
        GameSdkImpl sdk = (GameSdkImpl) YJAPI.getInstance();
        // Both attaches start with splashDue true, so the only difference between them is the
        // config read from assets.
        sdk.splashDue = true;
        sdk.attachBaseContext(RuntimeEnvironment.getApplication()); // shipped config: no splash
        // With the shipped config, the thread keeps its own Instrumentation.
        assertFalse(ReflectionHelpers.getField(thread, "mInstrumentation") instanceof HookedInstrumentation);

        // The game's Application attaches first, so the launcher activity becomes the splash.
        sdk.splashDue = true;
        sdk.attachBaseContext(splashConfigured());
        HookedInstrumentation hook = ReflectionHelpers.getField(thread, "mInstrumentation");
        try {
            Intent launch = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
            // The hook is asked for HostActivity and is expected to hand back the splash instead;
            // the cast on the next line checks this.
            Activity first = hook.newActivity(getClass().getClassLoader(), HostActivity.class.getName(), launch);
            AgreementSplashActivity splash = (AgreementSplashActivity) ActivityController.of(first, launch).setup().get();
            // The privacy URL arrives asynchronously, so the page is inspected only once it is
            // non-empty.
            await(() -> !splash.privacyUrl.isEmpty());
            // The page's children are addressed by index: 1 is the user agreement, 3 refuses, and
            // 4 agrees.
            ViewGroup page = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);

            page.getChildAt(1).performClick(); // the user agreement
            // Fragment transactions commit asynchronously, so they are run here before the
            // fragment is looked up by tag.
            splash.getFragmentManager().executePendingTransactions();
            WebView web = splash.getFragmentManager().findFragmentByTag("RegisterAgreementFragment").getView()
                    .findViewById(R.id.gr_webview_register_agreement);
            // The user agreement is expected to load page/protocol under the server's base URL.
            assertEquals(server.baseUrl + "page/protocol", shadowOf(web).getLastLoadedUrl());

            page.getChildAt(3).performClick(); // refuse: exit or read again
            AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
            // Choosing to read again closes the refusal dialog and leaves the splash open.
            dialog.continueButton.performClick();
            assertFalse(dialog.isShowing());

            page.getChildAt(4).performClick(); // agree
            // Agreeing starts the host activity and finishes the splash.
            assertEquals(HostActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
            // A second attach, as the game's activity would make, must clear isSplash; after that,
            // the hook returns a real HostActivity.
            sdk.attachBaseContext(splashConfigured()); // the game's activity attaches in turn
            assertFalse(YLManager.getInstance().isSplash);
            assertTrue(hook.newActivity(getClass().getClassLoader(), HostActivity.class.getName(), launch) instanceof HostActivity);
        } finally {
            // hook.original holds the Instrumentation the hook replaced, and restoring it keeps
            // the hook from leaking into other tests.
            ReflectionHelpers.setField(thread, "mInstrumentation", hook.original);
        }
    }
}
