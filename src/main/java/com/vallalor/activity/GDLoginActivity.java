/*
 * Logs the user in. The account and password fields are checked for length, then posted to the
 * check-login API. On success the trimmed credentials are stored in the application's personal
 * bean, a profile fetch is started, a local LOCAL_PERSON broadcast is sent and the screen closes.
 * The toolbar opens registration, the forgot-password text opens password reset, and the back key
 * returns to the main screen.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallalor.R;
import com.vallalor.bean.GDMessageBean;
import com.vallalor.bean.GDPersonBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.AppManager;
import com.vallalor.utils.MyLog;
import com.vallalor.utils.system;
import com.vallalor.widget.GDToolBar;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description:登录界面
 */

public class GDLoginActivity extends GDBaseActivity {
    protected @ViewInject(R.id.toolbar)
    GDToolBar mToolbar;
    private
    @ViewInject(R.id.bt_login)
    Button bt_login;
    private
    @ViewInject(R.id.et_user)
    EditText et_user;
    private
    @ViewInject(R.id.et_pass)
    EditText et_pass;
    private
    @ViewInject(R.id.tv_wjmm)
    TextView tv_wjmm;
    private GDApplication gapp;
    private Context mContext;
    private Activity mActivity;
    private String TAG = "GDLoginActivity";
    /**
     * Captured when login is submitted and read later inside the reply callback.
     */
    private String password, usercode;//登录使用的账号和密码
    private LocalBroadcastManager localBroadcastManager;//发送个人信息更改通知

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        mContext = this;

        gapp = (GDApplication) getApplication();
        // Registers this activity with AppManager, as GDMainActivity does.
        AppManager.getInstance().addActivity(this);

        init();
    }

    public void init() {

        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolbar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.startActivity(mActivity, GDRegActivity.class, null, true);
            }
        });
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        tv_wjmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //忘记密码
                ActivityUtil.startActivity(mActivity, GDPersonWangJiActivity.class, null, true);
            }
        });
    }

    private void login() {
        if (Infocheck()) {

            // The values are trimmed only here; Infocheck measured the raw field text.
            usercode = et_user.getText().toString().trim();
            password = et_pass.getText().toString().trim();

            Map<String, String> map = new HashMap<>();
            map.put("usercode", usercode);
            map.put("password", password);

            httpHelper.post(URL.Api_Member_CheckLogin, map, new SpotsCallBack<GDMessageBean>(mContext, true) {
                @Override
                public void onSuccess(Response response, GDMessageBean messageBean) {
                    MyLog.i(TAG, response.toString());
                    if (messageBean.isSuccess()) {
                        //登录成功之后保存用户密码
                        GDPersonBean mGDPersonBean = gapp.getPersonal();
                        // The code has to be stored before getPersonInfo runs, because that method
                        // builds its URL from gapp.getPersonal().getMEMBER_CODE().
                        mGDPersonBean.setMEMBER_CODE(usercode);
                        mGDPersonBean.setMEMBER_PWD(password);
                        gapp.setPersonal(mGDPersonBean);//保存当前用户信息
                        // getPersonInfo is asynchronous, so the broadcast and finish() happen
                        // before the profile arrives. The later setPersonal replaces the whole
                        // bean.
                        getPersonInfo();
                        send();
                        finish();//关闭当前页面
                    } else {
                        MyLog.i(TAG, messageBean.getErrorMsg());
                        // A rejected login keeps the screen open and shows the server's error
                        // text.
                        new system().showmsg(mContext, messageBean.getErrorMsg());
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    try {
                        MyLog.e(TAG, "body=" + response.body().string());
                    } catch (IOException io) {
                        io.printStackTrace();
                    }
                }
            });
        }
    }

    private boolean Infocheck() {
        boolean isSecuss = false;
        // The length includes spaces; for example, "12345 " passes with length 6 and is then sent
        // trimmed as "12345".
        if (et_user.length() < 6) {
            new system().showmsg(mContext, "账号不能小于6位");
        } else if (et_pass.length() < 6) {
            new system().showmsg(mContext, "密码不能小于6位");
        } else {
            isSecuss = true;
        }
        return isSecuss;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Checking the repeat count ignores the auto-repeat events of a held back key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Back opens GDMainActivity instead of just closing this screen.
            ActivityUtil.startActivityBack(mActivity, GDMainActivity.class, null, true);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void getPersonInfo() {
        // Sends the stored member code as the usercode query parameter of the profile request.
        httpHelper.get(URL.Api_Member_MyInfo+"?usercode="+gapp.getPersonal().getMEMBER_CODE(), new SpotsCallBack<GDPersonBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDPersonBean gdPersonBean) {
                gapp.setPersonal(gdPersonBean);//保存用户信息到application中
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                try {
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        });
    }

    private void send(){
        //通知个人页面更改数据
        Intent mIntent = new Intent("com.vallalor.LOCAL_PERSON");
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("PersonInfo", true);
        mIntent.putExtra("Person", mBundle);
        mBundle.putString("From", "Login");
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.sendBroadcast(mIntent);
    }
}
