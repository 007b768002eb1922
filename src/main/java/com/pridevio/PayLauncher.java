/*
 * Shows a full-screen, non-cancelable dialog with the order number and a WebView that loads the
 * order's pay page, sending the user's token as a header. Web links stay in the WebView, while
 * other schemes are handed to an app that can open them. Any dismissal, here only the close
 * button, starts polling the order through PayHelper, so the result is checked however the page
 * ended.
 */
package com.pridevio;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.ResourceIdUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay page of an order: the order number and the page the order names (pay_url), in a
 * dialog. Closing it starts polling the order.
 */
public class PayLauncher {

    public final PayBean payBean;

    public PayLauncher(PayBean payBean) {
        this.payBean = payBean;
    }

    public void show(final Activity activity) {
        // Dialog style, layout and view ids are looked up by name at run time; a missing name
        // would make the lookups below fail.
        final BaseDialog dialog = new BaseDialog(activity, ResourceIdUtil.getResource(activity, "style", "yj_common_dialog"));
        dialog.setContentView(ResourceIdUtil.getResource(activity, "layout", "xj_pay_layout"));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not cancelable, so back and outside touches do not close it and the close button is the
        // way out.
        dialog.setCancelable(false);
        TextView orderText = dialog.findViewById(ResourceIdUtil.getResource(activity, "id", "xj_pay_order"));
        orderText.setText("订单号：" + payBean.getOut_trade_no());
        dialog.findViewById(ResourceIdUtil.getResource(activity, "id", "xj_pay_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WebView webView = dialog.findViewById(ResourceIdUtil.getResource(activity, "id", "xj_pay_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Covers both http and https, which keep loading inside the WebView.
                if (url.startsWith("http")) {
                    return false;
                }
                // Wallet apps (alipays:, weixin:) take over the payment.
                try {
                    // Any other scheme is opened by an app on the device; when none can take it
                    // the error is only printed and the page stays.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true stops the WebView from trying to load the non-web scheme itself.
                return true;
            }
        });
        Map<String, String> headers = new HashMap<>();
        // The token comes from the current user bean, so a user must be logged in before the pay
        // page is shown.
        headers.put("token", YLManager.getInstance().getUserBean().getToken());
        webView.loadUrl(payBean.getPay_url(), headers);
        // Polling runs on dismissal, so a closed page still leads to a check of the order's final
        // state.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                new PayHelper(activity).pollOrder(payBean);
            }
        });
        dialog.show();
    }

    /**
     * Builder holding only the order; build passes it as set, including null if withPayBean was
     * never called.
     */
    public static class PayLauncherBuilder {
        public PayBean payBean;

        public PayLauncherBuilder withPayBean(PayBean payBean) {
            this.payBean = payBean;
            return this;
        }

        public PayLauncher build() {
            return new PayLauncher(payBean);
        }
    }
}
