/*
 * Sends one POST asking the server for a waterfall for one placement, then decodes the reply.
 * getHeaders does most of the work: it builds the bid request, wraps it with the waterfall and a
 * request count, then encodes, compresses and encrypts it. It stores the resulting bytes in
 * requestBody, which getBody only returns, so getHeaders must run before getBody.
 * parseNetworkResponse decompresses when the server flags it, decodes a WaterfallResponse and
 * stores a decrypted uid. deliverResponse hands the result to WaterfallDispatcher, and
 * deliverError reports a network error to the listener.
 */
package com.velrilio.sdk.request;

import android.text.TextUtils;
import android.util.Base64;

import com.czhj.sdk.common.ClientMetadata;
import com.czhj.sdk.common.models.AdSlot;
import com.czhj.sdk.common.models.BidRequest;
import com.czhj.sdk.common.models.Device;
import com.czhj.sdk.common.models.DeviceId;
import com.czhj.sdk.common.models.HeaderBidding;
import com.czhj.sdk.common.models.ModelBuilderCreator;
import com.czhj.sdk.common.models.Network;
import com.czhj.sdk.common.models.Privacy;
import com.czhj.sdk.common.models.StrategyReq;
import com.czhj.sdk.common.models.User;
import com.czhj.sdk.common.network.SigmobRequest;
import com.czhj.sdk.common.utils.AESUtil;
import com.czhj.sdk.common.utils.Preconditions;
import com.czhj.volley.DefaultRetryPolicy;
import com.czhj.volley.NetworkResponse;
import com.czhj.volley.ParseError;
import com.czhj.volley.Response;
import com.czhj.volley.VolleyError;
import com.czhj.volley.toolbox.HttpHeaderParser;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.models.Waterfall;
import com.velrilio.sdk.models.WaterfallRequest;
import com.velrilio.sdk.models.WaterfallResponse;
import com.velrilio.sdk.config.ConfigProvider;
import com.velrilio.sdk.util.DeviceInfoProvider;
import com.velrilio.sdk.util.ResponseCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterfallVolleyRequest extends SigmobRequest {

    static final String AD_RESPONSES = "ad-responses";

    /**
     * Set through setHeaderBiddings before the headers are built; null or empty leaves header
     * bidding out.
     */
    private List<HeaderBidding> headerBiddings;

    private final WaterfallCallbacks.WaterfallListener listener;
    private Waterfall waterfall;
    /**
     * Written only in getHeaders and returned unchanged by getBody, so it is null until the
     * headers have been built.
     */
    private byte[] requestBody;
    private static final String HEADERS_KEY = "headers";
    private static final String BODY_KEY = "body";
    private static final String ADM_KEY = "adm";
    private final String placementId;
    private final int adType;
    private AdSlot.Builder adSlotBuilder;
    private Network.Builder networkBuilder;
    private final String userId;
    private WindMillAdRequest adRequest;

    private Device.Builder deviceBuilder;

    @Override
    public void deliverResponse(Object response) {
        // The object comes from parseNetworkResponse, whose Response<WaterfallResponse> makes this
        // cast match.
        dispatchResponse((WaterfallResponse) response);
    }


    public WaterfallVolleyRequest(String url, Waterfall waterfall, WindMillAdRequest adRequest, WaterfallCallbacks.WaterfallListener waterfallListener) {
        // 1 = POST
        super(url, 1, null);
        Preconditions.NoThrow.checkNotNull(waterfallListener);
        this.waterfall = waterfall;
        listener = waterfallListener;
        // adRequest must be non-null: its getters are called here, so a null request throws from
        // the constructor.
        this.placementId = adRequest.getPlacementId();
        this.adType = adRequest.getAdType();
        this.userId = adRequest.getUserId();
        this.adRequest = adRequest;
        // Uses a 5000 ms timeout, zero retries and a backoff multiplier of 0, so a slow server
        // produces one error and no second attempt.
        setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));
        // Caching is off, so every send goes to the network.
        setShouldCache(false);
    }

    public void setHeaderBiddings(List<HeaderBidding> headerBiddings) {
        this.headerBiddings = headerBiddings;
    }

    public BidRequest.Builder buildBidRequest() {
        BidRequest.Builder builder = new BidRequest.Builder();
        // Any throwable is only printed, and the builder is returned with whatever was set before
        // the failure. For example, it holds app and device but no slot if ad-slot creation
        // throws.
        try {
            builder.app(ModelBuilderCreator.createApp().app_id(WindMillAd.sharedAds().getAppId()).build());

            deviceBuilder = ModelBuilderCreator.createDevice(DeviceInfoProvider.getInstance().getContext());
            DeviceId.Builder deviceId = ModelBuilderCreator.createDeviceId(DeviceInfoProvider.getInstance().getContext());
            // user_id is set only when the ad request carries a non-empty user id.
            if (!TextUtils.isEmpty(userId)) {
                deviceId.user_id(userId);
            }
            deviceBuilder.did(deviceId.build());
            builder.device(deviceBuilder.build());


            networkBuilder = ModelBuilderCreator.createNetwork(DeviceInfoProvider.getInstance().getContext());
            builder.network(networkBuilder.build());


            adSlotBuilder = ModelBuilderCreator.createAdSlot();
            // The slot always carries the ad type, and carries the placement id only when that id
            // is non-empty.
            adSlotBuilder.adslot_type.add(adType);
            if (!TextUtils.isEmpty(placementId))
                adSlotBuilder.adslot_id(placementId);
            builder.slots.add(adSlotBuilder.build());


            Privacy.Builder privacyBuilder = new Privacy.Builder();
            privacyBuilder.age(ConfigProvider.getInstance().getAge());
            privacyBuilder.child_protection(ConfigProvider.getInstance().getChildProtection());
            privacyBuilder.gdpr_consent(ConfigProvider.getInstance().getGdprConsent());
            builder.privacy(privacyBuilder.build());

            User.Builder userBuilder = new User.Builder();
            // Both flags are negations of the config values, so an adult config gives is_minor
            // false.
            userBuilder.is_minor(!ConfigProvider.getInstance().isAdult());
            userBuilder.disable_personalized_recommendation(!ConfigProvider.getInstance().isPersonalizedRecommendationEnabled());
            userBuilder.change_recommendation_state(ConfigProvider.getInstance().getRecommendationState());
            builder.user(userBuilder.build());

            if (headerBiddings != null && headerBiddings.size() > 0) {
                List<HeaderBidding> headerBiddingList = new ArrayList<>();
                Map<String, String> vOptions = null;
                for (int i = 0; i < headerBiddings.size(); i++) {
                    HeaderBidding headerBidding = headerBiddings.get(i);
                    // Channel 9 entries are rewritten in the hbs list: each keeps its other fields
                    // but loses the "sdkToken" option. A channel 9 entry with null options is
                    // dropped entirely.
                    if (headerBidding.channel_id == 9) {

                        if (headerBidding.options != null) {

                            // Only the first channel 9 entry that has options is copied into
                            // vOptions, sdkToken included.
                            if (vOptions == null) {
                                vOptions = new HashMap<>(headerBidding.options);
                            }
                            HeaderBidding.Builder headerBiddingBuilder = headerBidding.newBuilder();
                            HashMap<String, String> newOptions = new HashMap<>(headerBidding.options);
                            newOptions.remove("sdkToken");
                            headerBiddingBuilder.options(newOptions);
                            headerBiddingList.add(headerBiddingBuilder.build());
                        }
                    } else {
                        headerBiddingList.add(headerBidding);
                    }
                }
                builder.hbs(headerBiddingList);

                // That full copy goes out once as header_bidding under channel 9, separate from
                // hbs. For example, channel 9 entries A and B plus a channel 3 entry C give hbs [A
                // without sdkToken, B without sdkToken, C] and header_bidding with A's complete
                // options.
                if (vOptions != null) {

                    HeaderBidding.Builder headerBiddingBuilder = new HeaderBidding.Builder();
                    headerBiddingBuilder.options(vOptions);
                    headerBiddingBuilder.channel_id(9);
                    builder.header_bidding(headerBiddingBuilder.build());

                }


            }

            StrategyReq.Builder strategyReqBuilder = new StrategyReq.Builder();
            strategyReqBuilder.strategy_init(WaterfallCallbacks.strategyInit);

            // lastStrategyIds is keyed by placement; the previous strategy id is sent back only if
            // one was recorded.
            String strategyId = WaterfallCallbacks.lastStrategyIds.get(placementId);
            if (!TextUtils.isEmpty(strategyId)) {
                strategyReqBuilder.last_strategy_id(strategyId);
            }

            builder.strategy_req(strategyReqBuilder.build());


            builder.wx_program_req(ModelBuilderCreator.createWXProgramReq().build());

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return builder;

    }

    public WaterfallCallbacks.WaterfallListener getListener() {
        return listener;
    }

    @Override
    public String getBodyContentType() {
        // The body is raw encoded bytes, possibly compressed and encrypted, not form data.
        return "application/octet-stream";
    }

    @Override
    public Map<String, String> getHeaders() {
        // The parent's headers are reused when present; a null result is replaced with a new map
        // so the flags below can be added.
        Map<String, String> header = super.getHeaders();
        if(header==null){
            header = new HashMap<>();
        }
        try {
            BidRequest.Builder builder = buildBidRequest();

            Map<String, String> params = ExtOptionsProvider.getInstance().getExtOptions();
            if (params != null && params.size() > 0) {
                // Global ext options go in first, so the load_id written after them wins if both
                // contain that key.
                builder.ext_options.putAll(params);
            }

            if (adRequest != null && !TextUtils.isEmpty(adRequest.getLoadId()) && builder.ext_options != null) {
                builder.ext_options.put("load_id", adRequest.getLoadId());
            }

            if (adRequest != null && adRequest.getOptions() != null) {
                HashMap<String, String> objectStringHashMap = new HashMap<>();
                // Each option value is converted with toString, and entries with null values are
                // dropped.
                for (String key : adRequest.getOptions().keySet()) {
                    if (adRequest.getOptions().get(key) != null) {
                        objectStringHashMap.put(key, adRequest.getOptions().get(key).toString());
                    }
                }
                builder.options(objectStringHashMap);
            }


            builder.disable_mediation(false);


            BidRequest bidRequest = builder.build();

            // The count RequestCountProvider gives for this ad request is sent as request_n.
            int request_n = RequestCountProvider.getInstance().getRequestCount(adRequest);
            WaterfallRequest.Builder requestBuilder = new WaterfallRequest.Builder();
            requestBuilder.bidRequest(bidRequest);
            requestBuilder.waterfall(waterfall);
            requestBuilder.request_n(request_n);

            WaterfallRequest rs = requestBuilder.build();

            WMLogUtil.dd(WMLogUtil.TAG, getUrl() + " send waterfall request:" + rs);


            try {
                // Encode, then compress; the "cp" header set to "1" marks the body as compressed,
                // and the header is removed if either step throws.
                requestBody = rs.encode();
                requestBody = ResponseCodec.compress(requestBody);
                header.put("cp", "1");
            } catch (Throwable e) {
                header.remove("cp");
                if (requestBody != null) {
                    requestBody = rs.encode();
                }
            }

            try {
                // The "agn" header carries a Base64 nonce without line breaks. If encryption
                // throws, the header is removed and requestBody keeps its unencrypted bytes.
                header.put("agn", Base64.encodeToString(AESUtil.generateNonce(), Base64.NO_WRAP));
                requestBody = AESUtil.Encrypt(requestBody, "YOUR_AES_KEY");
            } catch (Exception e) {
                e.printStackTrace();
                header.remove("agn");
            }

        } catch (Throwable e) {
            // Any other failure is only printed. The headers are still returned, and getBody
            // returns whatever requestBody holds, which may be null.
            e.printStackTrace();
        }
        return header;
    }

    @Override
    public byte[] getBody() {

        return requestBody;

    }

    @Override
    public Response<WaterfallResponse> parseNetworkResponse(NetworkResponse response) {

        try {
            if (response.data == null) {
                // A response with no body becomes a parse error without any decoding.
                return Response.error(new ParseError(response));
            }


            Map<String, String> headers = response.headers;

            byte[] responseBody = response.data;


            // The reply is decompressed only when the server sends "cp" equal to "1"; otherwise
            // the raw bytes are decoded as they are.
            if (headers.containsKey("cp") && "1".equals(headers.get("cp"))) {
                responseBody = ResponseCodec.decompress(response.data);
            }


            WaterfallResponse waterfallResponse = WaterfallResponse.ADAPTER.decode(responseBody);
            try {
                // A uid that fails to decrypt is only printed; the response still counts as a
                // success.
                String uid = AESUtil.DecryptStringServer(waterfallResponse.uid, "YOUR_AES_KEY");
                ClientMetadata.getInstance().setUid(uid);
            } catch (Exception e) {
                e.printStackTrace();
            }


            return Response.success(waterfallResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Throwable e) {
            // Any throwable during decompression or decoding becomes a ParseError, which Volley
            // delivers through deliverError.
            return Response.error(new ParseError(e));
        }



    }

    public void dispatchResponse(final WaterfallResponse waterfallResponse) {
        // Passes the decoded response, together with the original ad request and the listener, to
        // WaterfallDispatcher.
        WaterfallDispatcher.dispatch(2, waterfallResponse, adRequest, listener);
    }

    @Override
    public void deliverError(VolleyError error) {
        if (listener != null) {
            // Every failure reaches the listener as ERROR_NETWORK, with two null leading arguments
            // and the Volley message, which may itself be null.
            listener.onError(null, null, WindMillError.ERROR_NETWORK.getErrorCode(), error.getMessage());
        }

    }

}
