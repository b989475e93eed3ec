/*
 * Process-wide Application object that, on start, records itself as the shared instance, opens the
 * default SharedPreferences, and then sets up the X5 web core, Umeng sharing and Umeng push in
 * that order. The preferences handle opened in onCreate backs getPersonal and setPersonal. These
 * map each GDPersonBean field to a preference key of the same name, so other code reads and writes
 * the member's profile through this one object. The X5 callback reports its result through the
 * static GDLocalUser.X5INIT flag, and onTerminate hands shutdown to AppManager.
 */
package com.vallalor.activity;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.vallalor.R;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.GDPersonBean;
import com.vallalor.utils.AppManager;
import com.vallalor.utils.MyLog;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class GDApplication extends Application {

    private String TAG = "GDApplication";

    /**
     * Holds the object Android created, assigned in onCreate; getInstance hands it to code that
     * has no Context of its own.
     */
    private static GDApplication instance = null;
    private SharedPreferences mSharedPreferences;

    /**
     * Double-checked locking: the outer null test skips the lock on the common path, and the inner
     * test stops two threads that both saw null from each building an object. Once onCreate has
     * run, instance is already set and the method returns it directly.
     */
    public static GDApplication getInstance() {
        if (instance == null) {
            synchronized (GDApplication.class) {
                if (instance == null) {
                    instance = new GDApplication();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces any object getInstance may have built, so later callers share the one Android
        // manages.
        instance = this;
        // getPersonal and setPersonal both use this handle, so neither works before onCreate has
        // run.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        initX5();
        initUmengShare();
        initUmengPush();
    }

    /**
     * Builds a new bean on every call from stored values. A key never written comes back as an
     * empty string or 0, so an unsaved profile reads as MEMBER_ID 0 with empty text fields.
     */
    public GDPersonBean getPersonal() {
        GDPersonBean mGDPersonBean = new GDPersonBean();
        mGDPersonBean.setMEMBER_REG_DATE(mSharedPreferences.getString("MEMBER_REG_DATE", ""));
        mGDPersonBean.setMEMBER_ID(mSharedPreferences.getInt("MEMBER_ID", 0));
        mGDPersonBean.setMEMBER_CODE(mSharedPreferences.getString("MEMBER_CODE", ""));
        mGDPersonBean.setMEMBER_PWD(mSharedPreferences.getString("MEMBER_PWD", ""));
        mGDPersonBean.setMEMBER_AGE(mSharedPreferences.getInt("MEMBER_AGE", 0));
        mGDPersonBean.setMEMBER_NAME(mSharedPreferences.getString("MEMBER_NAME", ""));
        mGDPersonBean.setMEMBER_NC(mSharedPreferences.getString("MEMBER_NC", ""));
        mGDPersonBean.setMEMBER_XB(mSharedPreferences.getString("MEMBER_XB", ""));
        mGDPersonBean.setMEMBER_DZ(mSharedPreferences.getString("MEMBER_DZ", ""));
        mGDPersonBean.setMEMBER_TX(mSharedPreferences.getString("MEMBER_TX", ""));
        mGDPersonBean.setMEMBER_SFZ(mSharedPreferences.getString("MEMBER_SFZ", ""));
        mGDPersonBean.setMEMBER_PROGRESS(mSharedPreferences.getString("MEMBER_PROGRESS", ""));
        mGDPersonBean.setMEMBER_TEL(mSharedPreferences.getString("MEMBER_TEL", ""));
        return mGDPersonBean;
    }

    /**
     * Writes every field under the same keys getPersonal reads. commit runs synchronously on the
     * calling thread, so a getPersonal call made right after returns the new values.
     */
    public void setPersonal(GDPersonBean mGDPersonBean) {
        SharedPreferences.Editor localEditor = mSharedPreferences.edit();
        localEditor.putString("MEMBER_REG_DATE", mGDPersonBean.getMEMBER_REG_DATE());
        localEditor.putString("MEMBER_CODE", mGDPersonBean.getMEMBER_CODE());
        localEditor.putString("MEMBER_PWD", mGDPersonBean.getMEMBER_PWD());
        localEditor.putInt("MEMBER_AGE", mGDPersonBean.getMEMBER_AGE());
        localEditor.putInt("MEMBER_ID", mGDPersonBean.getMEMBER_ID());
        localEditor.putString("MEMBER_NAME", mGDPersonBean.getMEMBER_NAME());
        localEditor.putString("MEMBER_NC", mGDPersonBean.getMEMBER_NC());
        localEditor.putString("MEMBER_XB", mGDPersonBean.getMEMBER_XB());
        localEditor.putString("MEMBER_DZ", mGDPersonBean.getMEMBER_DZ());
        localEditor.putString("MEMBER_TX", mGDPersonBean.getMEMBER_TX());
        localEditor.putString("MEMBER_SFZ", mGDPersonBean.getMEMBER_SFZ());
        localEditor.putString("MEMBER_PROGRESS", mGDPersonBean.getMEMBER_PROGRESS());
        localEditor.putString("MEMBER_TEL", mGDPersonBean.getMEMBER_TEL());
        localEditor.commit();
    }

    public void initX5() {
        QbSdk.PreInitCallback pre = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // isX5Core is true once the X5 view core has loaded. Only then is GDLocalUser.X5INIT
                // set; on failure the flag keeps whatever value it held before.
                if (isX5Core) {
                    MyLog.e(TAG, "X5_success_true");
                    GDLocalUser.X5INIT = true;
                } else {
                    MyLog.e(TAG, "X5_success_flase");
                }
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), pre);
    }

    private void initUmengShare() {
        UMShareAPI.get(this);
        // Turns on the share library's debug mode for every build.
        Config.DEBUG = true;
        PlatformConfig.setWeixin(getResources().getString(R.string.WECHAT_APP_ID), getResources().getString(R.string.WECHAT_APP_KEY));
        PlatformConfig.setQQZone(getResources().getString(R.string.QQ_APPLICATION_ID), getResources().getString(R.string.QQ_APP_KEY));
        PlatformConfig.setSinaWeibo(getResources().getString(R.string.SINA_APP_ID), getResources().getString(R.string.SINA_APP_KEY), "");
    }

    private void initUmengPush() {
        // The device type and the message secret from resources are passed to UMConfigure.init
        // before the push agent is fetched and registered.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, getResources().getString(R.string.UMENG_MESSAGE_SECRET));
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
        // Logging is switched off only after registration has been started.
        UMConfigure.setLogEnabled(false);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Passes the application context to AppManager.AppExit after the framework's own teardown.
        AppManager.getInstance().AppExit(getApplicationContext());
    }
}
