/*
 * Loads the address passed in the "url" extra into an X5WebView under a toolbar whose left button
 * closes the screen. The share button shows only when the address's "share" value equals "1".
 * Activity results go to UMShareAPI so sharing started from the page can finish. The back key
 * steps through the page history before the screen closes.
 */
package com.vallalor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.vallalor.R;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.widget.ButtonUtils;
import com.vallalor.widget.GDToolBar;
import com.vallalor.widget.X5WebView;
import com.umeng.socialize.UMShareAPI;

public class GDWebActivity extends GDBaseActivity {

    private String TAG = "GDWebActivity";
    private X5WebView mWebView;
    private Context mContext;
    private String url;
    protected GDToolBar mToolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mToolbar = findViewById(R.id.toolbar);
//        获取链接参数"url"
        url = getIntent().getExtras().getString("url");
//        返回键监听点击事件
        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ButtonUtils reports as a fast double click on iv_left are ignored, so
                // a burst of taps does not call finish again.
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_left)) {
                    finish();
                }
            }
        });
//        如果“share”为1，右边显示分享按钮
        if (GDLocalUser.getValueByName(url, "share").equals("1")) {
            mToolbar.setRightImageVisibility(View.VISIBLE);
        } else {
            mToolbar.setRightImageVisibility(View.GONE);
        }
        mWebView = (X5WebView) findViewById(R.id.web_filechooser);
        mWebView.setWebView(mContext, mToolbar);
        mWebView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        mWebView.destroy();
        super.onDestroy();
    }

    /*
*重写onKeyDown,使得按返回键的时候，只执行上一页的操作，而不是直接退出应用程序
*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // While an earlier page exists, back goes to it; from the first page it falls through, and
        // the default back handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // Home reloads the current page, then still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            if (mWebView != null) {
                mWebView.reload();
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
