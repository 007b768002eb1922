/*
 * Every test starts logged in. The @Before step registers the channel by name, launches the host
 * activity, calls login and waits for a login result line. The tests then drive YJAPI and read
 * three places: the channel's public fields, what `server` received, and the host's callback lines
 * through called().
 */
package com.pridevio.sdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.channel.StandInChannel;
import com.example.host.HostActivity;
import com.fenmevel.SdkTestBase;
import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLPayParams;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** The channel path: the channel that PluginFactory registers for a package config naming "StandInChannel". */
public class ChannelTest extends SdkTestBase {
    private StandInChannel channel;
    private Activity activity;

    @Before
    public void registerChannel() {
        PluginFactory.register("StandInChannel");
        // The channel is fetched after registration, so the test holds the instance that
        // PluginFactory installed.
        channel = (StandInChannel) XJChannels.getInstance().getChannel();
        activity = launch();
        YJAPI.getInstance().login(activity);
        await(() -> HostActivity.CALLBACKS.stream().anyMatch(line -> line.startsWith("onLoginResult")));
    }

    @Test
    public void channelLoginReachesTheGameAndTheChannel() throws Exception {
        await(() -> channel.uidReturn != null);
        // The channel's data must reach the server unchanged, posted to the channel-login path for
        // this channel's name.
        assertEquals(channel.channelData, server.received("/users/channelLogin/" + channel.channelName).get(0).get("data"));
        JSONObject uid = new JSONObject(channel.uidReturn);
        // The uid JSON carries openId and accessToken. The game's login result must name the
        // server account's uid for that openId, followed by the openId itself.
        assertTrue(called("onLoginResult " + server.account(uid.getString("openId")).uid + " " + uid.getString("openId")));
        assertTrue(!uid.getString("accessToken").isEmpty());
    }

    @Test
    public void channelPayAnswersBecomeResultCodes() {
        YLPayParams params = new YLPayParams();
        params.setMoney(600);
        params.setProductid("gem_60");
        // Each channel answer maps to a result code: failed gives -150, paid gives -153 and closed
        // gives -1. Every pay still creates a channel order, so three rounds give three order
        // requests.
        for (String[] answer : new String[][]{{"failed", "-150"}, {"paid", "-153"}, {"closed", "-1"}}) {
            channel.payAnswer = answer[0];
            YJAPI.getInstance().startPay(activity, params);
            await(() -> called("onPayResult " + answer[1]));
        }
        assertEquals(3, server.received("/orders/createChannelOrder").size());
        assertTrue(server.orders.containsKey(channel.lastOrder.getOut_trade_no()));
    }

    @Test
    public void exitSwitchAndLogoutGoThroughTheChannel() {
        YJAPI.getInstance().exitGame(activity);
        assertTrue(called("onExit"));
        YJAPI.getInstance().switchAccount(activity);
        assertTrue(called("onLogoutResult 10"));
        // With logoutOnSwitch set, logout is expected to report 11. switchAccount reported 10.
        channel.logoutOnSwitch = true;
        YJAPI.getInstance().logout(activity);
        assertTrue(called("onLogoutResult 11"));
    }
}
