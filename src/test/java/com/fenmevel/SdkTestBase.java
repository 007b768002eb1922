package com.fenmevel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.host.HostActivity;
import com.fenmevel.server.StandInServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
    public void startServer() {
        server = StandInServer.get();
        server.reset();
        HostActivity.CALLBACKS.clear();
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
