/*
 * Builds the consent screen in code: a vertical list with two link texts and refuse and agree
 * buttons. It also fetches the agreement addresses in the background. SdkPresenter reports the
 * addresses back through addPrivacyUrl, which stores them for the link clicks. openAgreement shows
 * them in a RegisterAgreementFragment, or a toast while they are still empty. Agreeing clears the
 * splash flag, relaunches with the original intent and finishes this screen.
 */
package com.fenmevel.core.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.PackageDetailBean;
import com.pridevio.AgreementDialog;
import com.pridevio.ChannelInfo;
import com.pridevio.CustomToast;
import com.pridevio.PrivacyUrlSink;
import com.pridevio.RegisterAgreementFragment;
import com.pridevio.SdkPresenter;

/**
 * Stands in for the game's first activity while YLManager.isSplash (see HookedInstrumentation):
 * asks the player to agree to the user agreement and privacy policy, then starts the activity
 * named by the "mainActivityName" extra. Refusing opens AgreementDialog (exit or read again).
 */
public class AgreementSplashActivity extends Activity implements PrivacyUrlSink {
    /**
     * Empty until addPrivacyUrl runs. The empty value is what makes openAgreement show the
     * still-loading toast instead of an empty page.
     */
    public String protocolUrl = "";
    public String privacyUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChannelInfo.getInstance().init(this);
        setContentView(buildView());
        // The addresses come from the package config (/packages/inited).
        new SdkPresenter().loadPrivacyUrl(this);
    }

    @Override
    public void addPrivacyUrl(final PackageDetailBean urlBean) {
        // Posts the writes to the UI thread, where the click handlers read these fields, so reader
        // and writer share one thread whatever thread the presenter calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                protocolUrl = urlBean.getProtocol();
                privacyUrl = urlBean.getPrivacy();
            }
        });
    }

    private View buildView() {
        // Converts 24 dp to pixels: with density 2.0 this gives 48 px on each side. The cast drops
        // any fraction.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        root.addView(text("请阅读并同意《用户协议》和《隐私政策》后开始游戏", Color.BLACK));
        TextView protocol = text("《用户协议》", Color.BLUE);
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAgreement("用户协议", protocolUrl);
            }
        });
        root.addView(protocol);
        TextView privacy = text("《隐私政策》", Color.BLUE);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAgreement("隐私政策", privacyUrl);
            }
        });
        root.addView(privacy);
        Button refuse = new Button(this);
        refuse.setText("不同意");
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AgreementDialog(AgreementSplashActivity.this).show();
            }
        });
        root.addView(refuse);
        Button agree = new Button(this);
        agree.setText("同意");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree();
            }
        });
        root.addView(agree);
        return root;
    }

    private TextView text(String s, int color) {
        TextView view = new TextView(this);
        view.setText(s);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // These 8s are raw pixels, not scaled by density like the root padding.
        view.setPadding(0, 8, 0, 8);
        return view;
    }

    private void openAgreement(String title, String url) {
        if (TextUtils.isEmpty(url)) {
            CustomToast.makeText(this, "协议加载中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        RegisterAgreementFragment fragment = new RegisterAgreementFragment();
        fragment.setTitle(title);
        fragment.setUrl(url);
        fragment.show(this);
    }

    /**
     * Ends the splash and starts the game's activity with the launch intent's extras.
     */
    public void agree() {
        // Cleared before the game's activity is started, because while the flag is true a started
        // game activity is turned into this splash again.
        YLManager.getInstance().isSplash = false;
        try {
            // Copying the launch intent keeps its extras and flags; setClass then only swaps the
            // target.
            Intent intent = new Intent(getIntent());
            intent.setClass(this, Class.forName(getIntent().getStringExtra("mainActivityName")));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            // When the name does not resolve, only the trace is printed, and finish still runs.
            e.printStackTrace();
        }
        // Removes the splash so pressing back from the game does not return to the consent screen.
        finish();
    }
}
