/*
 * Shows the profile screen: either a login button, or the stored nickname, avatar and a logout
 * button, plus rows that open settings, password, shake and history screens. init wires the row
 * clicks, registers a local broadcast receiver, and ends with ResumeInfo, which reads the user
 * bean held by the application object and sets the views. A broadcast on the Local action whose
 * "Person" bundle has PersonInfo true reruns init after 500 ms, so changes made on other screens
 * appear here. Logging out stores a new GDPersonBean and redraws through ResumeInfo. onDestroy
 * unregisters the receiver.
 */
package com.vallalor.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.vallalor.R;
import com.vallalor.activity.GDApplication;
import com.vallalor.activity.GDLoginActivity;
import com.vallalor.activity.GDPersonEditPasswodActivity;
import com.vallalor.activity.GDPersonNewsHistoryActivity;
import com.vallalor.activity.GDPersonSetActivityV1;
import com.vallalor.activity.GDShakeActivity;
import com.vallalor.bean.GDPersonBean;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.MyLog;
import com.vallalor.utils.system;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Describe:  个人信息Fragment
 */
public class GDPersonFragment extends GDBaseFragment {

    /**
     * 基本信息
     */
    private String TAG = "GDPersonFragment";
    private Context mContext;
    private Activity mActivity;
    /**
     * Application object that holds the current user; it is read again on every ResumeInfo call.
     */
    private GDApplication gapp;

    /**
     * 界面
     */
    @ViewInject(R.id.head_imeage)
    private ImageView imageView;
    @ViewInject(R.id.person_info_text)
    private TextView person_info_text;
    @ViewInject(R.id.person_info_login)
    private Button person_info_login;
    @ViewInject(R.id.person_info_liulan)
    private RelativeLayout person_info_liulan;
    @ViewInject(R.id.person_info_logout)
    private Button btn_logout;
    @ViewInject(R.id.person_info_penson)
    private RelativeLayout layout_penson;
    @ViewInject(R.id.person_info_pass)
    private RelativeLayout layout_pass;
    @ViewInject(R.id.rl_person_shake)
    private RelativeLayout rl_person_shake;

    /**
     * 接口
     */
    private String Local = "com.vallalor.LOCAL_PERSON";
    private IntentFilter intentFilter;
    private LocalBroadcastManager localBroadcastManager;
    private LocalReceiver localReceiver;

    public GDPersonFragment() {
        super();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_info, container, false);
    }

    @Override
    public void init() {
        mContext = getContext();
        mActivity = getActivity();
        // Cached here because ResumeInfo and the logout handler read the user through gapp.
        gapp = (GDApplication) mActivity.getApplication();
        // Registration comes first; its guard makes repeat calls from the receiver do nothing.
        setInfoBroadcastManager();
        /*启动个人设置界面*/
        layout_penson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.startActivity(mActivity, GDPersonSetActivityV1.class, null, true);
            }
        });
        /*启动修改密码页面*/
        layout_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.startActivity(mActivity, GDPersonEditPasswodActivity.class, null, true);
            }
        });
        //***启动摇一摇
        rl_person_shake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(mActivity, GDShakeActivity.class, null, false);
            }
        });
        //**启动历史记录
        person_info_liulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.startActivity(mActivity, GDPersonNewsHistoryActivity.class, null, false);
            }
        });
        // Called last, once every view field has been injected and the row listeners are set.
        ResumeInfo();
    }

    /**
     * 从Application中获取用户信息并进行恢复
     */
    private void ResumeInfo() {
        // Each branch sets the visibility of both buttons, the text and the avatar, so a call
        // fully redraws either the signed-out or the signed-in state.
        if (gapp.getPersonal().getMEMBER_CODE().isEmpty()) {
            /*在需要登录时置正登录按钮可见*/
            person_info_login.setVisibility(View.VISIBLE);
            person_info_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtil.startActivity(mActivity, GDLoginActivity.class, null, false);
                }
            });
            /*置登出按钮不可见*/
            btn_logout.setVisibility(View.GONE);
            person_info_text.setText("昵称");
            // Resource 0 clears an avatar left over from a signed-in state.
            imageView.setImageResource(0);
        } else {
            /*置正登录按钮不可见*/
            person_info_login.setVisibility(View.GONE);
            /*及登出按钮可见*/
            btn_logout.setVisibility(View.VISIBLE);
            person_info_text.setText(gapp.getPersonal().getMEMBER_NC());
            // The avatar is loaded only when a path is present, and that path is appended to
            // URL.root to form the address Glide requests.
            if (gapp.getPersonal().getMEMBER_TX() != null && !gapp.getPersonal().getMEMBER_TX().isEmpty()) {
                Glide.with(mContext).load(URL.root + gapp.getPersonal().getMEMBER_TX()).into(imageView);
            }
            btn_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /*置空Application类中存储的用户信息*/
                    gapp.setPersonal(new GDPersonBean());
                    new system().showmsg(mContext, "登出成功");
                    ResumeInfo();
                }
            });
        }
    }

    /**
     * 个人界面信息广播接口
     */
    private void setInfoBroadcastManager() {
        // init() runs again on every refresh broadcast; register only once
        if (localReceiver != null) {
            return;
        }
        // LocalBroadcastManager delivers only to receivers registered inside this app process.
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localReceiver = new LocalReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction(Local);
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    /*个人信息刷新广播接收器*/
    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Local)) {
                // The payload sits in a nested bundle under "Person"; only its PersonInfo flag
                // triggers a refresh, and "From" is used only for logging.
                Bundle bundle = intent.getBundleExtra("Person");
                if (bundle.getBoolean("PersonInfo")) {
                    //来自个人信息界面
                    MyLog.i(TAG, "来自:" + bundle.get("From"));
                    //刷新个人信息
                    MyLog.i(TAG, "刷新我的信息");
                    // The Handler is created inside onReceive, which LocalBroadcastManager calls
                    // on the main thread, so the delayed redraw also runs on the main thread 500
                    // ms later.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Rerunning init sets the click listeners again and redraws the user
                            // info. The registration guard keeps the receiver from being added
                            // twice. A fragment left in the meantime has no activity to redraw.
                            if (isAdded()) {
                                init();
                            }
                        }
                    }, 500);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are null when init never ran; clearing localReceiver lets setInfoBroadcastManager
        // register again if init runs later.
        if (localBroadcastManager != null && localReceiver != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
            localReceiver = null;
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Same status bar setup as the other fragment: primary colour background with dark
        // status-bar text.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }
}
