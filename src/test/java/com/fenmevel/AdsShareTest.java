/*
 * Tests reward-video ads set up through the server's watchAD entry, and the DouYin plug-in's
 * handling of an opening scheme and of shares. Each ad test writes that config before launching.
 * It then records every ADCallback event as a string in the ad list and waits on the list's size.
 */
package com.fenmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.example.host.HostActivity;
import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLUserExtraData;
import com.google.gson.JsonParser;
import com.pridevio.other.sdk.DouYinSDK;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.plugins.PluginFactory;
import com.pridevio.sdk.plugins.XJADs;
import com.velrilio.sdk.WindMillAd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class AdsShareTest extends SdkTestBase {
    /**
     * The ad callbacks write to this list while await polls it, so it is a thread-safe list.
     */
    private final List<String> ad = new CopyOnWriteArrayList<>();
    private HostActivity act;

    private final ADCallback adCallback = new ADCallback() {
        @Override
        public void onError(String msg) {
            ad.add("error " + msg);
        }

        @Override
        public void onAdVideoBarClick() {
            ad.add("click");
        }

        @Override
        public void onRewardArrived() {
            ad.add("reward");
        }

        @Override
        public void onRewardArrived(String goodsId) {
            ad.add("reward " + goodsId);
        }
    };

    /** Turns reward video on with these ads (scene id to ad id) and starts the host. */
    private void launchWithAds(String advs) {
        // Gson's parseString reads leniently, which is why single quotes work here. Each advs
        // entry maps a scene id to a placement ad id, and tobid_appid is expected to become the ad
        // SDK's app id.
        server.config.add("watchAD", JsonParser.parseString("{'status':1,'tobid_appid':'tb-app','advs':[" + advs + "]}"));
        act = launch();
    }

    private void show(String scene) {
        ADParams params = new ADParams();
        params.setAdid(scene);
        // The goods id comes back through onRewardArrived(String), so a successful view records
        // both "reward" and "reward g1".
        params.setGoodsId("g1");
        YJAPI.getInstance().showRewardVideoAd(params, adCallback);
    }

    @Test
    public void rewardVideoRewardsOrFails() {
        launchWithAds("{'id':1,'adid':'pl-1'},{'id':2,'adid':'pl-2'}");
        login(act, "viewer1");
        assertTrue(PluginFactory.isHaveRegistered("ToBidSDK"));
        assertEquals("tb-app", WindMillAd.sharedAds().getAppId());

        show("1");
        // A success yields two events, so the wait is for a size of two.
        await(() -> ad.size() == 2);
        assertEquals("[reward, reward g1]", ad.toString());

        // Scene 3 has no entry in advs, so the only event is the error, at index 2.
        show("3");
        await(() -> ad.size() == 3);
        assertEquals("error no ad for placement", ad.get(2));
    }

    @Test
    public void oneAdIsPreloadedAtRoleLoginAndShownOnRequest() {
        launchWithAds("{'id':1,'adid':'pl-1'}");
        login(act, "viewer2");
        show(""); // before any role data nothing is cached, so the ad loads now
        await(() -> ad.size() == 2);
        YLUserExtraData role = new YLUserExtraData();
        role.setUid(YLManager.getInstance().getUserBean().getUid());
        // Role data of type 3 should preload one ad without firing any callback, which is why the
        // count is still 2 after the looper runs.
        role.setDataType(3);
        YJAPI.getInstance().uploadUserExtraData(act, role);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ad.size());

        // The second show is expected to use the preloaded ad and again produce both reward
        // events, bringing the list to four entries.
        show("");
        await(() -> ad.size() == 4);
        assertEquals("[reward, reward g1, reward, reward g1]", ad.toString());
    }

    @Test
    public void douYinSchemeRunsAfterLoginAndShareReachesThePlugIn() {
        // The DouYin plug-in is found by type among XJADs' registered ads, and its events list
        // records what it received.
        DouYinSDK douYin = (DouYinSDK) XJADs.getInstance().getAds().stream().filter(a -> a instanceof DouYinSDK).findFirst().get();
        server.userExtra.addProperty("douyinOpenGame", "og1");
        act = launch();
        // The scheme intent is set before login, and its open_game_id matches the server's
        // douyinOpenGame value.
        act.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?open_game_id=og1")));
        login(act, "dy1");
        // Two events are expected: the scheme passed with og1, and an auth line with a
        // 36-character hex-and-dash code plus og1. The same id must also reach /douyin/authorize
        // as extra_json.
        await(() -> douYin.events.size() == 2);
        assertTrue(douYin.events.contains("scheme passed og1"));
        assertEquals("og1", server.received("/douyin/authorize").get(0).get("extra_json"));
        assertTrue(douYin.events.stream().anyMatch(e -> e.matches("auth [0-9a-f-]{36} og1")));

        XJShareUserExtraData share = new XJShareUserExtraData();
        share.setMessage("come play");
        YJAPI.getInstance().shareMessage(act, share);
        YJAPI.getInstance().shareImage(act, share);
        // These are checked right after the calls, with no wait, so the shares must reach the
        // plug-in synchronously: message first at index 2, then image at index 3.
        assertEquals("share MESSAGE come play", douYin.events.get(2));
        assertEquals("share IMAGE come play", douYin.events.get(3));
    }
}
