package com.fenmevel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.host.HostActivity;
import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.pridevio.AccountLoginDialog;
import com.pridevio.SavedAccountDialog;
import com.fenmevel.server.StandInServer;
import com.pridevio.sdk.plugins.PluginFactory;
import com.pridevio.sdk.plugins.XJADs;
import com.pridevio.sdk.plugins.XJChannels;
import com.pridevio.sdk.plugins.XJStatistics;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the stand-in server (state reset per test) and the example host. SDK answers arrive on
 * OkHttp's threads, so tests wait with {@link #await} while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected StandInServer server;
    protected ActivityController<HostActivity> host;

    @Before
    public void startServer() throws Exception {
        // Retrofit picks its platform once per sandbox, by java.vm.name: as on a device, answers
        // then come on the main looper. Done here, before any test of the sandbox builds a Retrofit.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        server = StandInServer.get();
        server.reset();
        HostActivity.CALLBACKS.clear();
        // The SDK's singletons outlive a test inside one Robolectric sandbox: start each test afresh.
        YJAPI.instance = null;
        YLManager.instance = null;
        // So do the plug-ins: PluginFactory registers them anew, as at a start of the game.
        for (Class<?> registry : new Class<?>[]{XJChannels.class, XJADs.class, XJStatistics.class}) {
            setStatic(registry, "instance", null);
        }
        for (String flag : new String[]{"loaded", "channelLoaded", "applicationInit"}) {
            setStatic(PluginFactory.class, flag, false);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts the example host (which calls init) and waits for the init answer. */
    protected HostActivity launch() {
        long before = inits();
        host = Robolectric.buildActivity(HostActivity.class).setup();
        await(() -> inits() > before);
        return host.get();
    }

    private static long inits() {
        return HostActivity.CALLBACKS.stream().filter(line -> line.startsWith("onInitResult")).count();
    }

    /** Registers a new account through the SDK's login dialog and waits for the login result. */
    protected static void login(HostActivity act, String name) {
        YJAPI.getInstance().login(act);
        if (ShadowDialog.getLatestDialog() instanceof SavedAccountDialog) {
            ((SavedAccountDialog) ShadowDialog.getLatestDialog()).switchButton.performClick();
        }
        AccountLoginDialog d = (AccountLoginDialog) ShadowDialog.getLatestDialog();
        d.toRegister.performClick();
        d.registerAccount.setText(name);
        d.registerPassword.setText("secret1");
        d.registerConfirm.setText("secret1");
        d.registerButton.performClick();
        await(() -> HostActivity.CALLBACKS.stream().anyMatch(l -> l.startsWith("onLoginResult")));
    }

    /** Whether the host got this callback line, e.g. "onPayResult -153". */
    protected static boolean called(String line) {
        return HostActivity.CALLBACKS.contains(line);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) break;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; callbacks: " + HostActivity.CALLBACKS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
