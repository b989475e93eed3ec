/*
 * Resets a member's password by phone number. Tapping the code button starts a countdown on that
 * button and requests a verification code, and the code returned by the server is stored in
 * GDLocalUser.BQ_SJ_YZM. Submitting first runs Infocheck, which needs a password of at least 6
 * characters and a typed code equal to the stored one. Only then does tijiao post the phone, the
 * new password and the code. On success the cached member is cleared and login opens; both toolbar
 * buttons also lead to login.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.vallalor.R;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.GDMessageBean;
import com.vallalor.bean.GDPersonBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.AppManager;
import com.vallalor.utils.MyLog;
import com.vallalor.utils.system;
import com.vallalor.widget.CountTimer;
import com.vallalor.widget.GDToolBar;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GDPersonWangJiActivity extends GDBaseActivity {

    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;
    @ViewInject(R.id.et_wj_phone)
    private EditText et_wj_phone;

    @ViewInject(R.id.et_wj_yzm)
    private EditText et_wj_yzm;

    @ViewInject(R.id.et_pass)
    private EditText et_pass;

    @ViewInject(R.id.bt_submit)
    private Button bt_submit;

    @ViewInject(R.id.bt_wj_time)
    private Button bt_wj_time;
    private String TAG="GDPersonWangJiActivity";
    private Context mContext;
    private Activity mActivity;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    private GDApplication gapp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_wjmm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity=this;
        mContext=this;
        AppManager.getInstance().addActivity(this);

        gapp = (GDApplication) getApplication();
        init();
    }

    public void init(){

        mToolbar.setLeftImageOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(mActivity,GDLoginActivity.class,null,true);
            }
        });

        mToolbar.setRightViewOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(mActivity,GDLoginActivity.class,null,true);
            }
        });

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Infocheck()) {
                    tijiao();
                }
            }
        });

        bt_wj_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty phone field is rejected before sending. CountTimer is given 60000
                // ms, a 1000 ms step and the button, and it starts before the request, so it runs
                // even if the request then fails.
                if (!et_wj_phone.getText().toString().trim().equals("")) {
                    new CountTimer(60000, 1000, bt_wj_time,R.string.SMS_Text_Before).start();
                    httpValidation();
                } else {
                    new system().showmsg(mContext,
                            "手机号不可以为空");
                }
            }
        });
    }

    /**
     * Checks run in order, and only the first failure is shown. For example, a 5-character
     * password reports the length error even if the code is also wrong. The code comparison is
     * exact and not trimmed, so an extra space makes it fail.
     */
    private boolean Infocheck() {
        boolean isInfoOK = false;
        if (et_pass.length() < 6) {
            new system().showmsg(mContext, "密码不能小于6位");
        }else if (!et_wj_yzm.getText().toString().equals(GDLocalUser.BQ_SJ_YZM)) {
            new system().showmsg(mContext, "验证码错误");
        }else {
            isInfoOK = true;
        }
        return isInfoOK;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyResult = true;
        // Only the first press of back finishes the screen and reports the key as handled.
        // Auto-repeat events and every other key go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
        }else{
            keyResult = super.onKeyDown(keyCode, event);
        }
        return keyResult;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void httpValidation(){
        // The phone is URI-encoded into the "tle" query parameter. The false argument to
        // SpotsCallBack contrasts with the true used for the reset post.
        httpHelper.get(URL.Api_Member_GetYzm + "?tle=" + Uri.encode(et_wj_phone.getText().toString()), new SpotsCallBack<GDMessageBean>(mContext,false) {
            @Override
            public void onSuccess(Response response, GDMessageBean messageBean) {
                if (messageBean.isSuccess()) {
                    // Stored in a static field of GDLocalUser, where Infocheck compares against
                    // it. A later code request overwrites the earlier code.
                    GDLocalUser.BQ_SJ_YZM = messageBean.getYzm();
                }else{
                    new system().showmsg(mContext,
                            messageBean.getErrorMsg());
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

    public void tijiao() {
        Map<String, String> map = new HashMap<>();
        // The phone number is sent as member_code. These keys are lowercase, unlike the uppercase
        // MEMBER_CODE used by the profile screen.
        map.put("member_code", et_wj_phone.getText().toString());
        map.put("member_pwd", et_pass.getText().toString());
        map.put("yzm", et_wj_yzm.getText().toString());
        httpHelper.post(URL.Api_Member_ResetPwd, map,
                new SpotsCallBack<GDMessageBean>(mContext,true) {
                    @Override
                    public void onSuccess(Response response, GDMessageBean messageBean) {
                        if (messageBean.isSuccess()) {
                            new system().showmsg(mContext, "重置密码成功");
                            // Replaces the cached member with an empty GDPersonBean, so the app no
                            // longer holds the previous member data before the user returns to
                            // login.
                            gapp.setPersonal(new GDPersonBean());
                            ActivityUtil.startActivityBack(mActivity,GDLoginActivity.class,null,true);
                        }else{
                            new system().showmsg(mContext, messageBean.getErrorMsg());
                        }
                    }
                    @Override
                    public void onError(Response response, int code, Exception e) {
                        // Unlike the code request, a failed reset is shown to the user before the
                        // response body is logged.
                        new system().showmsg(mContext, "重置密码失败");
                        try {
                            MyLog.e(TAG, "body=" + response.body().string());
                        } catch (IOException io) {
                            io.printStackTrace();
                        }
                    }
                });
    }

}
