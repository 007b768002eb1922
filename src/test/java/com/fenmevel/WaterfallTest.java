/*
 * Drives ad waterfall requests end to end against a MockWebServer. Each request body is a bid
 * request as JSON, compressed and then AES-encrypted with KEY, and sent with a cp header of 1.
 * Each answer is compressed from WaterfallResponse's ADAPTER encoding. The listener turns every
 * success or error into a line in heard, so the assertions compare the calls in order. The first
 * answer's uid and strategy id are expected to resurface, in ClientMetadata and in the next
 * request for the same placement.
 */
package com.fenmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.Base64;

import com.czhj.sdk.common.ClientMetadata;
import com.czhj.sdk.common.utils.AESUtil;
import com.czhj.volley.toolbox.BasicNetwork;
import com.google.gson.Gson;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.WaterfallRequest;
import com.velrilio.sdk.models.WaterfallResponse;
import com.velrilio.sdk.request.WaterfallCallbacks;
import com.velrilio.sdk.request.WaterfallVolleyRequest;
import com.velrilio.sdk.util.DeviceInfoProvider;
import com.velrilio.sdk.util.ResponseCodec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {
    /**
     * The test encrypts the answer's uid and decrypts recorded bodies with this key. The
     * assertions hold only if the SDK uses the same key.
     */
    private static final String KEY = "YOUR_AES_KEY";
    private final List<String> heard = new ArrayList<>();

    private final WaterfallCallbacks.WaterfallListener listener = new WaterfallCallbacks.WaterfallListener() {
        @Override
        public void onSuccess(int source, WindMillAdRequest request, WaterfallResponse response) {
            // One line per success: the source number, the placement id and the ad ids.
            heard.add(source + " " + request.getPlacementId() + " " + response.ad_ids);
        }

        @Override
        public void onError(WindMillAdRequest request, WaterfallResponse response, int code, String message) {
            heard.add("error " + code + " " + message);
        }
    };

    /**
     * takeRequest blocks until the next request arrives, so calls follow the order of sends. The
     * body is undone in reverse: AES-decrypt with KEY, then decompress, then parse the UTF-8 JSON.
     */
    private WaterfallRequest sent(MockWebServer web) throws Exception {
        RecordedRequest recorded = web.takeRequest();
        assertEquals("1", recorded.getHeader("cp"));
        assertNotNull(recorded.getHeader("agn"));
        byte[] body = ResponseCodec.decompress(AESUtil.Decrypt(recorded.getBody().readByteArray(), KEY));
        return new Gson().fromJson(new String(body, StandardCharsets.UTF_8), WaterfallRequest.class);
    }

    @Test
    public void sendsAnEncodedBidRequestAndDispatchesTheAnswer() throws Exception {
        WaterfallResponse answer = new WaterfallResponse();
        // The uid is sent encrypted and Base64-encoded without line breaks. After the answer,
        // ClientMetadata must hold it decrypted as u-42.
        answer.uid = Base64.encodeToString(AESUtil.Encrypt("u-42".getBytes(StandardCharsets.UTF_8), KEY), Base64.NO_WRAP);
        answer.strategy_id = "s-7";
        answer.ad_ids = Arrays.asList("ad1", "ad2");
        MockWebServer web = new MockWebServer();
        // Two replies are queued in order: the encoded answer, marked with cp 1, for the first
        // request, and a bare 500 for the second.
        web.enqueue(new MockResponse().setHeader("cp", "1")
                .setBody(new Buffer().write(ResponseCodec.compress(WaterfallResponse.ADAPTER.encode(answer)))));
        web.enqueue(new MockResponse().setResponseCode(500));
        web.start();
        // Device info and the app id are set before any request is built. The first bid request's
        // app_id is checked against tb-app.
        DeviceInfoProvider.getInstance().setContext(RuntimeEnvironment.getApplication());
        WindMillAd.sharedAds().startWithAppId(RuntimeEnvironment.getApplication(), "tb-app", null);
        String url = web.url("/waterfall").toString();

        // Placement p1 with ad type 1 is expected as adslot_type [1], and user1 as the device user
        // id. The integer option 3 must arrive as the string "3" in options.
        WindMillAdRequest adRequest = new WindMillAdRequest("p1", 1, "user1", Collections.<String, Object>singletonMap("level", 3));
        BasicNetwork.send(new WaterfallVolleyRequest(url, null, adRequest, listener));
        WaterfallRequest first = sent(web);
        assertEquals("tb-app", first.bidRequest.app.app_id);
        assertEquals("p1", first.bidRequest.slots.get(0).adslot_id);
        assertEquals(Collections.singletonList(1), first.bidRequest.slots.get(0).adslot_type);
        assertEquals("user1", first.bidRequest.device.did.user_id);
        assertEquals(adRequest.getLoadId(), first.bidRequest.ext_options.get("load_id"));
        assertEquals("3", first.bidRequest.options.get("level"));
        assertEquals(Arrays.asList("2 p1 [ad1, ad2]"), heard);
        assertEquals("u-42", ClientMetadata.getInstance().getUid());

        // The next request for the placement carries the strategy the answer gave; a failed one reaches the listener.
        BasicNetwork.send(new WaterfallVolleyRequest(url, null, new WindMillAdRequest("p1", 1, "user1", null), listener));
        WaterfallRequest second = sent(web);
        assertEquals("s-7", second.bidRequest.strategy_req.last_strategy_id);
        // request_n goes up by one from one request to the next.
        assertEquals(first.request_n + 1, second.request_n);
        // The 500 reaches onError as the network error code with the message "HTTP 500".
        assertEquals("error " + WindMillError.ERROR_NETWORK.getErrorCode() + " HTTP 500", heard.get(1));
        web.shutdown();
    }
}
