/*
 * Displays the web address carried in the "news" intent extra inside an X5WebView, and on every
 * way out decides whether to also open the app's welcome screen. onCreate checks the address and
 * either builds the page through initView or finishes at once. The toolbar back button, the early
 * exits in onCreate and the Home key all ask needStartApp, which inspects the running tasks, and
 * call startAnotherApp when this screen is alone in its task. Activity results are passed to
 * UMShareAPI, and onDestroy tears down the web view.
 */
package com.vallalor.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

import java.util.List;

public class GDPushActivity extends GDBaseActivity {

    private String TAG = "GDPushActivity";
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
        try{
            // A missing extras bundle or "news" entry throws here; the catch below then takes the
            // same exit as an invalid address.
            url = getIntent().getExtras().getString("news");
            // Only text beginning with "http" is loaded, so both http and https addresses pass,
            // while an empty string or "page.html" closes the screen.
            if (url.isEmpty() || !(url.startsWith("http"))) {
                if (needStartApp()) {
                    finish();
                    startAnotherApp(getResources().getString(R.string.package_name));
                } else {
                    finish();
                }
            } else {
                initView();
            }
        } catch(Exception e){
            if (needStartApp()) {
                finish();
                startAnotherApp(getResources().getString(R.string.package_name));
            } else {
                finish();
            }
        }
    }

    private void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_left)) {
                    if (needStartApp()) {
                        finish();
                        startAnotherApp(getResources().getString(R.string.package_name));
                    } else {
                        finish();
                    }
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
        // Stays null when onCreate finished without reaching initView, and this check skips the
        // teardown in that case.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /*
*重写onKeyDown,使得按返回键的时候，只执行上一页的操作，而不是直接退出应用程序
*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back first walks the page history and falls through to the default handling only when
        // there is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // Home reloads the page and, when this is the task's only activity, also opens the welcome
        // screen.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            if (mWebView != null) {
                mWebView.reload();
            }
            if (needStartApp()) {
                startAnotherApp(getResources().getString(R.string.package_name));
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /*
    *跳转到另一个应用
    * @param packageName 需要启动应用的包名
    */
    private void startAnotherApp(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when no package by that name is
            // installed, and then the catch only prints the trace and nothing is started.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                // The class name is fixed and only the package varies, so the explicit intent
                // always targets GDWelComeActivity inside that package.
                ComponentName componentName = new ComponentName(packageName, "com.vallalor.activity.GDWelComeActivity");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /*
    *判断应该启动另一个应用，还是关闭webView所在的应用
    * @return 需要启动另一个应用，返回true，否则false
    */
    private boolean needStartApp() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for up to 1024 running tasks, then looks for the first one whose base activity
        // belongs to this app's package.
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1024);
        if (!taskInfos.isEmpty()) {
            String ourAppPackageName = getPackageName();
            for (int i = 0, size = taskInfos.size(); i < size; ++i) {
                ActivityManager.RunningTaskInfo info = taskInfos.get(i);
                // For example, a matching task with numActivities 1 means this screen is alone, so
                // the method returns true and the caller opens the welcome screen; with 3
                // activities it returns false and the caller only finishes.
                if (ourAppPackageName.equals(info.baseActivity.getPackageName())) {
                    if (info.numActivities == 1) {
                        return true;
                    }
                    return false;
                }
            }
        }
        // Also true when the list is empty or no task belongs to this package, so in that case the
        // welcome screen is opened.
        return true;
    }
}
