// Stand-in for the DouYin plug-in (launch scheme, auth info, share), registered by its router.
package com.pridevio.other.sdk;

import android.app.Activity;
import android.net.Uri;

import com.pridevio.sdk.base.MWADs;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.MiddlewareParams;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.LoginTypeCallback;
import com.pridevio.sdk.callback.MethodPasserCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DouYinSDK implements MWADs {
    /** What reached the plug-in, one line each, e.g. "scheme passed og1", "share MESSAGE hi". */
    public final List<String> events = new CopyOnWriteArrayList<>();

    @Override
    public void init(Activity activity, ReportData reportData, MiddlewareParams params) {
    }

    /** A game opened from DouYin carries its open game id in the launch link (?open_game_id=...). */
    @Override
    public void dyHandleScheme(Activity activity, LoginTypeCallback loginTypeCallback) {
        Uri link = activity.getIntent().getData();
        final String openGameId = link == null ? null : link.getQueryParameter("open_game_id");
        loginTypeCallback.onDYHandleScheme(openGameId != null, openGameId, new MethodPasserCallback() {
            @Override
            public void onPass() {
                events.add("scheme passed " + openGameId);
            }
        });
    }

    @Override
    public void setDouYinAuthInfoDelegate(String accessToken, String openGame, LoginTypeCallback loginTypeCallback) {
        events.add("auth " + accessToken + " " + openGame);
    }

    @Override
    public void shareUrl(Activity activity, XJShareUserExtraData shareUserExtraData, MethodPasserCallback callback) {
        events.add("share " + shareUserExtraData.getShareContentType() + " " + shareUserExtraData.getMessage());
        callback.onPass();
    }
}
