// Stand-in start runner (not a test): starts the stand-in server and the example host under Robolectric and prints the SDK callbacks.
package com.fenmevel.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.host.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostRunner {
    @Test
    public void run() throws InterruptedException {
        StandInServer server = StandInServer.get();
        System.out.println("[host] stand-in server at " + server.baseUrl);
        Robolectric.buildActivity(HostActivity.class).setup();
        long end = System.currentTimeMillis() + 15_000;
        while (HostActivity.CALLBACKS.stream().noneMatch(line -> line.startsWith("onInitResult")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[host] callbacks: " + HostActivity.CALLBACKS);
        assertTrue("no init answer", HostActivity.CALLBACKS.stream().anyMatch(line -> line.startsWith("onInitResult")));
    }
}
