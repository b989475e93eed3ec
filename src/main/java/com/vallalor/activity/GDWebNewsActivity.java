/*
 * Shows a news page in an X5WebView and lets a signed-in user post a comment on it. onCreate reads
 * the "pinglunid" and "url" extras, wires the toolbar back button and the comment bar, decides
 * whether the toolbar's right image is visible, and then loads the page. Tapping the comment bar
 * either sends the user to GDLoginActivity or opens a KeyMapDailog, whose send callback passes the
 * typed text to httpSavePL. A successful post reloads the same url so the page shows the new
 * comment. The back key steps through the web history before it leaves the activity.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.vallalor.R;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.GDMessageBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.ButtonUtils;
import com.vallalor.widget.GDToolBar;
import com.vallalor.widget.KeyMapDailog;
import com.vallalor.widget.X5WebView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GDWebNewsActivity extends GDBaseActivity{

    @ViewInject(R.id.web_pinglun_buju)
    private RelativeLayout web_pinglun_buju;

    private String TAG = "GDWebNewsActivity";

    private Context mContext;
    private Activity mActivity;

    protected GDToolBar mToolbar;

    /**
     * News id taken from the "pinglunid" extra and sent as NEWS_ID with every comment;
     * Bundle.getInt yields 0 when the key is absent.
     */
    private  int  pinglunid;

    /**
     * Rebuilt on every tap of the comment bar, so this field always holds the latest dialog, which
     * is the one its send callback dismisses.
     */
    private KeyMapDailog dialog;

    private GDApplication gapp;

    /**
     * Page address from the "url" extra; it is loaded in onCreate, loaded again after a successful
     * post, and read for its "share" value.
     */
    private String url;

    private X5WebView mWebView;

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    @Override
    public int getLayoutId() {
        return (R.layout.activity_web_newsv1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = this;
        this.mContext = this;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mToolbar = findViewById(R.id.toolbar);
        gapp = (GDApplication) this.getApplication();
        //获取Bundle
        // Precondition: the launching Intent must carry extras holding an int "pinglunid" and a
        // String "url", because both are read straight from this bundle.
        Bundle data = getIntent().getExtras();
        pinglunid = data.getInt("pinglunid");
        url = data.getString("url");


        mToolbar.setLeftImageOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finish runs only when ButtonUtils.isFastDoubleClick, keyed by
                        // R.id.iv_left, reports that this is not a rapid repeat tap.
                        if (!ButtonUtils.isFastDoubleClick(R.id.iv_left)) {
                            finish();
                        }
                    }
                });

        web_pinglun_buju.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty MEMBER_CODE counts as not logged in, so the user is sent to
                        // GDLoginActivity instead of getting the comment dialog.
                        if("".equals(gapp.getPersonal().getMEMBER_CODE())){
                            ActivityUtil.startActivity(mActivity, GDLoginActivity.class, null, true);
                        }
                        else{
                            dialog = new KeyMapDailog("请输入您的评论...", new KeyMapDailog.SendBackListener() {
                                @Override
                                public void sendBack(String comment) {
                                    // The post is only started here and completes later through
                                    // SpotsCallBack, so the dialog is dismissed before the server
                                    // replies.
                                    dialog.hideProgressdialog();
                                    httpSavePL(comment);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show(getSupportFragmentManager(), "dialog");
                        }
                    }
                });

        // The right image is shown only when GDLocalUser.getValueByName(url, "share") returns
        // exactly "1"; any other value hides it.
        if (GDLocalUser.getValueByName(url, "share").equals("1")) {
            mToolbar.setRightImageVisibility(View.VISIBLE);
        } else {
            mToolbar.setRightImageVisibility(View.GONE);
        }

        mWebView = (X5WebView) findViewById(R.id.web_filechooser);
        mWebView.setWebView(mContext,mToolbar);
        mWebView.loadUrl(url);
    }

    /**
     * Sends three form fields to Api_NewsComment_Add: NEWS_ID (pinglunid turned into a string),
     * COMMENT_NR (the text from the dialog) and MEMBER_NAME (the user's MEMBER_NC). When the server
     * takes it, it reloads the page and shows a toast; a refusal shows the server's message; on
     * error it only logs the response body and tells the user nothing.
     */
    private void httpSavePL(String comment){
        Map<String, String> params = new HashMap<>();
        params.put("NEWS_ID", pinglunid + "");
        params.put("COMMENT_NR", comment);
        params.put("MEMBER_NAME", gapp.getPersonal().getMEMBER_NC());
        httpHelper.post(URL.Api_NewsComment_Add, params, new SpotsCallBack<GDMessageBean>(mContext,true) {
            @Override
            public void onSuccess(Response response, GDMessageBean message) {
                // No comment list is kept here, so reloading the page is the only way the new
                // comment becomes visible.
                if (message.isSuccess()) {
                    mWebView.loadUrl(url);
                    Toast.makeText(mContext, "发表成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, message.getErrorMsg(), Toast.LENGTH_LONG).show();
                }
            }

            public void onError(Response response, int code, Exception e) {
                try {
                    // Reading the error body can throw IOException, which is caught and printed,
                    // so the callback itself never throws.
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to UMShareAPI so that share flows started from this screen
        // receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected void onDestroy() {
        if(mWebView!=null) {
            mWebView.setVisibility(View.GONE);
        }
        mWebView.destroy();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {//重写onKeyDown
        // Back is consumed only while the web view has history to go back to; on the first page it
        // reaches super, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {//当webview不是处于第一页面时，返回上一个页面
            mWebView.goBack();
            return true;
        } else if(keyCode == KeyEvent.KEYCODE_HOME&&mWebView!=null) {
            mWebView.reload();
        }
        return super.onKeyDown(keyCode, event);//其余按键交由系统处理
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
