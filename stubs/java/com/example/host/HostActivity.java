// Stand-in for a game: the example host Activity that starts the SDK and forwards its lifecycle to it.
package com.example.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YJToken;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HostActivity extends Activity {
    /** Every SDK callback received, one line each, e.g. "onInitResult 0". */
    public static final List<String> CALLBACKS = new CopyOnWriteArrayList<>();

    public static final YJAPI.SDKCallBack CALLBACK = new YJAPI.SDKCallBack() {
        @Override
        public void onInitResult(int code) {
            print("onInitResult " + code);
        }

        @Override
        public void onLoginResult(YJToken token) {
            print("onLoginResult " + token.getUserID() + " " + token.getUsername());
        }

        @Override
        public void onLoginFAILEDResult(int code) {
            print("onLoginFAILEDResult " + code);
        }

        @Override
        public void onLogoutResult(int code) {
            print("onLogoutResult " + code);
        }

        @Override
        public void onPayResult(int code) {
            print("onPayResult " + code);
        }

        @Override
        public void onExit() {
            print("onExit");
        }
    };

    private static void print(String line) {
        CALLBACKS.add(line);
        System.out.println(line);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(YJAPI.getInstance().attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YJAPI.getInstance().init(this, CALLBACK);
        YJAPI.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        YJAPI.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YJAPI.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YJAPI.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YJAPI.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YJAPI.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YJAPI.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YJAPI.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YJAPI.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YJAPI.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YJAPI.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        YJAPI.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        YJAPI.getInstance().onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        YJAPI.getInstance().onUserLeave(this);
    }
}
