/*
 * Registration screen where the user requests an SMS code, fills in an account and a password, and
 * registers, after which the profile is fetched and the main screen opens. Requesting a code
 * starts a 60-second countdown on the button and stores the code returned by the server in the
 * static GDLocalUser.BQ_SJ_YZM. Infocheck later compares the typed code with that stored value
 * before httpReg may post. A successful registration leads to getPersonInfo, which stores the
 * profile in GDApplication. The toolbar's right view opens the login screen, and the agreement
 * text opens GDWebActivity.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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

/*
 * 注册界面
 * */
public class GDRegActivity extends GDBaseActivity {

    private String TAG = "GDRegActivity";

    /**
     * No field here is assigned in this class, and init() uses them right after super.onCreate, so
     * the ViewInject injection must have filled them by then.
     */
    @ViewInject(R.id.bt_login)
    private Button bt_reg;
    @ViewInject(R.id.bt_time)
    private Button bt_time;
    @ViewInject(R.id.tv_main_protocol)
    private TextView tv_main_protocol;
    @ViewInject(R.id.cb_register_agree)
    private CheckBox cb_register_agree;

    //    登录账号
    @ViewInject(R.id.et_user)
    private EditText et_user;
    //    登录密码
    @ViewInject(R.id.et_pass)
    private EditText et_pass;
    //    验证码
    @ViewInject(R.id.et_yzm)
    private EditText et_yzm;
    //    顶部标题栏
    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;

    private Context mContext;
    private Activity mActivity;

    /**
     * Application object that receives the profile loaded in getPersonInfo.
     */
    private GDApplication gapp;

    //    网络请求工具
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.activity_reg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        AppManager.getInstance().addActivity(this);
        gapp = (GDApplication) this.getApplication();

        init();
    }

    public void init() {
        bt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a blank account is rejected here; the 6-character minimum is checked later
                // in Infocheck.
                if (!et_user.getText().toString().trim().equals("")) {
                    // The countdown starts before the request is sent, so the button counts down
                    // from 60 seconds in 1-second ticks whatever the server answers.
                    new CountTimer(60000, 1000, bt_time, R.string.SMS_Text_Before).start();
                    httpValidation();
                } else {
                    new system().showmsg(mContext, "账号不可以为空");
                }
            }
        });
//        设置toolbar返回成员监听器
        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mToolbar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.startActivity(mActivity, GDLoginActivity.class, null, true);
            }
        });

        bt_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Infocheck()) {
                    httpReg();
                }
            }
        });

        tv_main_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passed under the "url" key, which is the key GDWebActivity reads to load its
                // page.
                bundle.putString("url", URL.root + "/YongHu/List");
                ActivityUtil.startActivity(mActivity, GDWebActivity.class, bundle, false);
            }
        });
    }

    /*
    *  信息判断
    *  @Return  判断ture或者false
    */
    private boolean Infocheck() {
        // The checks run in order and stop at the first failure, and only that message is shown;
        // for example, a 5-character account reports only the account error even when every other
        // field is empty.
        boolean isValid = false;
        // length() counts the raw text, spaces included, unlike the trimmed check on the code
        // button.
        if (et_user.length() < 6) {
            new system().showmsg(mContext, "账号不能小于6位");
        } else if (et_pass.length() < 6) {
            new system().showmsg(mContext, "密码不能小于6位");
        } else if (et_yzm.getText().toString().equals("")) {
            new system().showmsg(mContext, "请填写验证码");
        } else if (!et_yzm.getText().toString().equals(GDLocalUser.BQ_SJ_YZM)) {
            MyLog.i(TAG, "本地验证码=" + et_yzm.getText());
            new system().showmsg(mContext, "验证码错误");
        } else if (!cb_register_agree.isChecked()) {
            new system().showmsg(mContext, "请认真阅读并同意使用协议");
        } else {
            isValid = true;
        }
        return isValid;
    }

    /*
    *  注册
    */
    private void httpReg() {
        // The keys are the server's parameter names, and the values go out as typed, without
        // trimming.
        Map<String, String> map = new HashMap<>();
        map.put("MEMBER_CODE", et_user.getText().toString());
        map.put("MEMBER_PWD", et_pass.getText().toString());
        map.put("yzm", et_yzm.getText().toString());
        httpHelper.post(URL.Api_Member_Reg, map, new SpotsCallBack<GDMessageBean>(mContext, true) {
            @Override
            public void onSuccess(Response response, GDMessageBean messageBean) {
                if (messageBean.isSuccess()) {
                    new system().showmsg(mContext, "注册成功");
                    // The account is read from the field again when the reply arrives, not when
                    // the request was sent.
                    getPersonInfo(et_user.getText().toString());
                } else {
                    new system().showmsg(mContext, messageBean.getErrorMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                try {
                    // The error body is read only for logging; a failed read is caught and
                    // printed, and this callback shows the user no message.
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        });
    }

    /*
    * 注册成功，获取个人信息
    */
    public void getPersonInfo(String usercode) {
        httpHelper.get(URL.Api_Member_MyInfo + "?usercode=" + usercode, new SpotsCallBack<GDPersonBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDPersonBean gdPersonBean) {
                // The profile is stored in GDApplication before GDMainActivity is started.
                gapp.setPersonal(gdPersonBean);
                ActivityUtil.startActivity(mActivity, GDMainActivity.class, null, true);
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

    /*
    *  获取短信验证码
    */
    private void httpValidation() {
        // The account text goes into the query as typed, under the "tle" parameter.
        httpHelper.get(URL.Api_Member_GetYzm + "?tle=" + et_user.getText(), new SpotsCallBack<GDMessageBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDMessageBean messageBean) {
                if (messageBean.isSuccess()) {
                    // Only a successful reply replaces the stored code; on failure the earlier
                    // value stays and the server's error text is shown.
                    GDLocalUser.BQ_SJ_YZM = messageBean.getYzm();
                } else {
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

    /*
     *处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press closes the screen; repeats from a held key go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
