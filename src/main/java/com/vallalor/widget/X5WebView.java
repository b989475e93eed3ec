/*
 * Gives the X5 WebView the setup every screen needs, in one call. setWebView turns on scripts and
 * storage, keeps clicked links loading in this same view, copies each received page title into the
 * toolbar's centre text, and wires the toolbar's right icon to share the current page's title and
 * address.
 */
package com.vallalor.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;

/**
 * The app's page viewer on the X5 WebView. setWebView readies it for a screen: scripts on, links
 * open in place, the page's title in the toolbar, and the toolbar's share icon hands the page on.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebView(final Context context, final GDToolBar toolBar) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the address here and returning true keeps the navigation inside this
                // view.
                view.loadUrl(url);
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null title leaves the toolbar's text unchanged.
                if (title != null) {
                    toolBar.setCenterText(title);
                }
            }
        });
        toolBar.setRightImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A page titled Home at address u is shared as "Home u"; with no title, only the
                // address is shared.
                String title = getTitle() == null ? "" : getTitle() + " ";
                // The context passed to setWebView is cast to Activity when the share sheet opens.
                new ShareAction((Activity) context).withText(title + getUrl()).open();
            }
        });
    }
}
