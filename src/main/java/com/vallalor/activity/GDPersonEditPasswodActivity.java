/*
 * Changes the user's password. Infocheck first validates the two new-password fields locally. The
 * old and new values are then posted with the member code to URL.Api_Member_Change. When the
 * server reports success, the new password is written into the application's user record,
 * GDPersonActivity is opened, a toast is shown and a local broadcast tells listeners that personal
 * info changed. A server refusal shows the server's error message, and transport errors are only
 * logged.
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

import com.vallalor.R;
import com.vallalor.bean.GDMessageBean;
import com.vallalor.bean.GDPersonBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.MyLog;
import com.vallalor.utils.system;
import com.vallalor.widget.GDToolBar;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

public class GDPersonEditPasswodActivity extends GDBaseActivity {
    private String TAG = "GDChangePassword";
    private Context mContext;
    private Activity mActivity;

    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;

    @ViewInject(R.id.change_old_pass)
    private EditText change_old_pass;

    @ViewInject(R.id.change_new_pass)
    private EditText change_new_pass;
    @ViewInject(R.id.change_oknew_pass)
    private EditText change_oknew_pass;
    @ViewInject(R.id.change_pass_btn)
    private Button change_pass_btn;
    /**
     * Shared helper obtained from getInstance; every request from this screen goes through it.
     */
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    private GDApplication gapp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_edit_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        gapp = (GDApplication) getApplication();
        init();
    }

    public void init() {
        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        change_pass_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent unless both new-password fields match and are long enough.
                if (Infocheck()) {
                    // Trimmed copies are final so the anonymous callback can still read newpass
                    // once the response arrives.
                    final String oldpass = change_old_pass.getText().toString().trim();
                    final String newpass = change_new_pass.getText().toString().trim();
                    HashMap<String, String> map = new HashMap<>();
                    // The member code comes from the application's stored user record, so a user
                    // must be signed in for this to carry a value.
                    map.put("usercode", gapp.getPersonal().getMEMBER_CODE());
                    map.put("oldPassword", oldpass);
                    map.put("newPassword", newpass);

                    httpHelper.post(URL.Api_Member_Change, map, new SpotsCallBack<GDMessageBean>(mContext, true) {
                        @Override
                        public void onSuccess(Response response, GDMessageBean messageBean) {
                            // The HTTP call can succeed while the server still refuses the change;
                            // isSuccess tells the two apart, and a refusal shows getErrorMsg to
                            // the user.
                            if (messageBean.isSuccess()) {
                                // The record is changed in place and then handed back through
                                // setPersonal, so other screens that read getPersonal see the
                                // new password.
                                GDPersonBean gdPersonBean = gapp.getPersonal();
                                gdPersonBean.setMEMBER_PWD(newpass);
                                gapp.setPersonal(gdPersonBean);
                                ActivityUtil.startActivity(mActivity, GDPersonActivity.class, null, true);
                                new system().showmsg(mContext, "修改密码成功");
                                //如果需要接受改变后的广播那么请调用这个函数
                                send();
                            } else {
                                new system().showmsg(mContext, messageBean.getErrorMsg());
                            }
                        }

                        @Override
                        public void onError(Response response, int errorCode, Exception e) {

                            // Only the response body is logged; the user gets no message when the
                            // request fails.
                            try {
                                MyLog.e(TAG, "body=" + response.body().string());
                            } catch (IOException io) {
                                io.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Compares the trimmed new and confirmation fields first, then checks length. For example
     * "abc" and "abd" report a mismatch before length is looked at, while "12345" twice passes the
     * match test and fails the minimum of 6.
     */
    private boolean Infocheck() {
        boolean success = false;
        String newpass = change_new_pass.getText().toString().trim();
        String oknewpass = change_oknew_pass.getText().toString().trim();
        if (!newpass.equals(oknewpass)) {
            new system().showmsg(mContext, "密码不一致");
        } else
            //长度
            if (newpass.length() < 6) {
                new system().showmsg(mContext, "密码不能小于6位");
            } else {

                success = true;
            }
        return success;
    }

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Sends a local-only broadcast with action "com.vallalor.LOCAL_PERSON" whose "Person" bundle
     * carries PersonInfo=true; only receivers registered with LocalBroadcastManager in this
     * process get it.
     */
    private void send() {
        Intent intent = new Intent("com.vallalor.LOCAL_PERSON");
        Bundle bundle = new Bundle();
        bundle.putBoolean("PersonInfo", true);
        intent.putExtra("Person", bundle);
        bundle.putString("From", "PersonSet");
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.sendBroadcast(intent);
    }


}
