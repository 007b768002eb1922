/*
 * Shows an agreement page full screen in a WebView, under a title bar with a close button. Callers
 * set the title and URL through setTitle and setUrl, which store them in one argument bundle.
 * createContentView reads them back, inflates the layout, wires the views and loads the page.
 * bindWebView attaches the clients: links open inside the same WebView, downloads go to a view
 * intent, load errors swap the WebView for an error view, SSL errors cancel the load, and a
 * progress bar shows while loading.
 */
package com.pridevio;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmevel.core.common.Log;

public class RegisterAgreementFragment extends BaseDialogFragment {
    public static String logTag = "YJRegisterAgreementDialogFragment";

    public static final String TITLE_ARG_KEY = "YJRegisterAgreementDialogFragment.title";
    public static final String URL_ARG_KEY = "YJRegisterAgreementDialogFragment.url";

    public String url;
    public String title;
    /**
     * Both setters write into this one bundle, so setting the title and then the URL keeps both. A
     * platform Fragment refuses setArguments once it is active, so the setters must run before the
     * fragment is shown.
     */
    public Bundle arguments = new Bundle();

    @Override
    public int getDialogTheme() {
        return android.R.style.Theme_Black_NoTitleBar_Fullscreen;
    }

    @Override
    public View createContentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); // 全屏、无标题栏
        // 获取参数：url和标题
        url = getArguments().getString(URL_ARG_KEY);
        title = getArguments().getString(TITLE_ARG_KEY);

        // Passing container as the root attaches the inflated view to it when container is
        // non-null.
        View view = inflater.inflate(getLayoutId("yl_register_agreement"), container);
        ProgressBar progressBar = view.findViewById(getViewId("gr_web_load_progress"));
        View  errorView = view.findViewById(getViewId("gr_game_error_layout"));
        WebView webView = view.findViewById(getViewId("gr_webview_register_agreement"));
        ImageView closeBtn = view.findViewById(getViewId("gr_title_bar_button_left"));
        TextView titleView = view.findViewById(getViewId("gr_title_bar_title"));
        // The close button only dismisses the fragment.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();  
            }  
        });
        titleView.setText(title);
        // 设置浏览器参数
        WebSettings setting = webView.getSettings();  
        setting.setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.requestFocus();
        webView.setVerticalScrollBarEnabled(true);
        // 加载网页
        bindWebView(errorView, webView, progressBar, true);
        // The page loads after bindWebView, so the clients are in place for the first request.
        webView.loadUrl(url);
        return view;	
    }
    
    public void setTitle(String title) {
    	arguments.putString(TITLE_ARG_KEY	, title);
    	this.setArguments(arguments);
    }
    
    public void setUrl(String url) {
    	arguments.putString(URL_ARG_KEY, url);
    	this.setArguments(arguments);
    }
    
    public void bindWebView(final View view, final WebView webView,
            final ProgressBar progressBar, boolean isGetUserInfo) {
        // The error view starts hidden even when webView is null, in which case nothing else is
        // bound.
        view.setVisibility(View.GONE);

        if (webView == null) {
            return;
        }

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVisibility(View.VISIBLE);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        
        webView.setDownloadListener(new DownloadListener() {  
                 
            public void onDownloadStart(String url, String userAgent,  
                                 String contentDisposition, String mimetype,  
                                 long contentLength) {        
                // A download link goes to the system as an ACTION_VIEW intent, so another app
                // handles the file. The intent is started from webView's context.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                webView.getContext().startActivity(intent);
            }  
         });
        
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                    String loadUrl) {
                // Every navigation is loaded in this same WebView and reported as handled, so no
                // link opens outside the dialog.
                Log.i(getLogTag(), "shouldOverrideUrlLoading: url->" + loadUrl);
                view.loadUrl(loadUrl);
                return true;
            }

            @Override
            public void onReceivedError(WebView failedView, int errorCode,
                    String description, String failingUrl) {
                // Inside this client, view is the error view passed to bindWebView, and the
                // failing WebView arrives as failedView. The error view replaces the WebView on
                // screen.
                view.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                // gr_error_desc must sit inside the error view, or serverError is null here.
                TextView serverError = view.findViewById(getViewId("gr_error_desc"));
                serverError.setText(description);
                // After an error, a tap anywhere on the error view calls close.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
                super.onReceivedError(failedView, errorCode, description, failingUrl);
            }
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
            		SslError error) {
            	// Any certificate error cancels the load instead of proceeding with the page.
            	handler.cancel();
            }
        });

        // JavaScript is enabled here as well, so it is on whenever bindWebView is used, even
        // without createContentView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }
            
            @Override
            public boolean onJsConfirm(WebView view, String url,
                    String message, JsResult result) {

                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                    JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Progress from 0 to 99 shows the bar, while 100 or any value outside that range
                // hides it. For example, 40 shows the bar and 100 hides it.
                if (newProgress >= 0 && newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }

                super.onProgressChanged(view, newProgress);
            }
        });
    }
    
	public static String getLogTag() {
		return logTag;
	}
    
}
