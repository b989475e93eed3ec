/*
 * Web page screen for an event, loaded from the "url" extra, that also turns a shake of the phone
 * into a signup request when the event type is "3". While the screen is resumed it listens to the
 * accelerometer. A strong reading starts a background thread that posts three messages half a
 * second apart to MyHandler on the main thread: vibrate and play a sound, vibrate again, then
 * clear isShake and call httpHdEnro. The isShake flag blocks new shakes until that sequence ends.
 * The signup sends the event id from the intent and the member id of the profile held by
 * GDApplication.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.vallalor.R;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.GDMessageBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.ButtonUtils;
import com.vallalor.widget.CustomToast;
import com.vallalor.widget.GDToolBar;
import com.vallalor.widget.X5WebView;
import com.squareup.okhttp.Response;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;

public class GDWebHuoDongActivity extends GDBaseActivity implements SensorEventListener {
    protected GDToolBar mToolbar;
    private X5WebView mWebView;
    private Context mContext;
    private Activity mActivity;
    private String url;
    /**
     * Event id, sent as shake_id when signing up.
     */
    private String hd_unin_id;
    /**
     * Event type; onSensorChanged calls equals on it for every sensor event, so the extras must
     * carry it.
     */
    private String hd_unin_type;
    //    网络请求工具
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    private GDApplication gapp;

    private static final String TAG = "GDWebHuoDongActivity";
    //    震动器
    private Vibrator mVibrator;
    //    传感器管理者
    private SensorManager mSensorManager;
    //    加速度传感器  用于摇一摇播放语音功能
    private Sensor mAccelerometerSensor;
    //    音频播放池控制器  用于播放语音
    private SoundPool mSoundPool;
    //    摇一摇语音播放的文件ID
    private int mWeiChatAudio;
    //    摇一摇消息类型
    private static final int START_SHAKE = 1;
    /**
     * Message codes MyHandler switches on, always sent in the order START, AGAIN, END.
     */
    private static final int AGAIN_SHAKE = 2;
    private static final int END_SHAKE = 3;
    /**
     * True from a detected shake until END_SHAKE is handled about a second later; sensor events
     * and handler messages both arrive on the main thread, so it is read and written only there.
     */
    private boolean isShake = false;
    //    摇一摇的主线程执行类
    private MyHandler mHandler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_huodong;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        gapp = (GDApplication) this.getApplication();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

//        初始化声音播放工具
        mSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
//        加载摇一摇音效
        mWeiChatAudio = mSoundPool.load(this, R.raw.weichat_audio, 1);
//        获取震动服务
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
//        摇一摇的主线程执行类
        mHandler = new MyHandler(this);
//        获取Toolbar
        mToolbar = findViewById(R.id.toolbar);
//        获取链接参数"url"
        Bundle bundle = getIntent().getExtras();
        // getExtras() must return a bundle here, and all three values come from it.
        url = bundle.getString("url");
        hd_unin_id = bundle.getString("hd_unin_id");
        hd_unin_type = bundle.getString("hd_unin_type");
//        返回键监听点击事件
        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        mWebView = findViewById(R.id.web_filechooser);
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
        // Releases the sound loaded in onCreate.
        mSoundPool.release();

        super.onDestroy();
    }

    /*
*重写onKeyDown,使得按返回键的时候，只执行上一页的操作，而不是直接退出应用程序
*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            if (mWebView != null) {
                mWebView.reload();
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /*
    * 活动报名
    */
    private void httpHdEnro() {
        // The member id comes from gapp.getPersonal(), so a profile must already be stored in
        // GDApplication, for example by registration's getPersonInfo.
        MyLog.i(TAG, "摇一摇接口=" + URL.Api_HdEnroll_Add + "?shake_id=" + hd_unin_id + "&member_id=" + gapp.getPersonal().getMEMBER_ID());
        httpHelper.get(URL.Api_HdEnroll_Add + "?shake_id=" + hd_unin_id + "&member_id=" + gapp.getPersonal().getMEMBER_ID(), new SpotsCallBack<GDMessageBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDMessageBean messageBean) {
                // The server's message or error text is shown in a short custom toast either way;
                // a network error is only logged.
                if (messageBean.isSuccess()) {
                    CustomToast.makeText(mContext, messageBean.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    CustomToast.makeText(mContext, messageBean.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                MyLog.i(TAG, "异常");
            }
        });
    }


    /**
     * 摇一摇功能开始--->传感器
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed on every pause, so no shake is detected while the
        // screen is in the background.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (mAccelerometerSensor != null) {
                mSensorManager.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    protected void onPause() {
        if (mSensorManager != null) {
//            解绑传感器
            mSensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
//        如果摇一摇开关没开，返回好了
        if (hd_unin_type.equals("3")) {
            int sensorType = event.sensor.getType();
            switch (sensorType) {
                case Sensor.TYPE_ACCELEROMETER:
                    float[] values = event.values;
                    float x = values[0];
                    float y = values[1];
                    float z = values[2];
                    // Readings are in m/s² and include gravity of about 9.8 on the downward axis,
                    // so passing 17 takes a sharp jolt; for example (2.0, 18.5, 6.1) triggers
                    // through y, while a phone at rest reading (0, 9.8, 0) does not.
                    if (Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17) {
//                        如果在摇，返回好了
                        if (isShake) {
                            break;
                        }
                        isShake = true;
                        // The sleeps run on this thread, keeping the main thread free; the
                        // vibration and sound come at about 0 ms, the second vibration at about
                        // 500 ms and the signup at about 1000 ms.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    mHandler.obtainMessage(START_SHAKE).sendToTarget();
                                    Thread.sleep(500);
                                    mHandler.obtainMessage(AGAIN_SHAKE).sendToTarget();
                                    Thread.sleep(500);
                                    mHandler.obtainMessage(END_SHAKE).sendToTarget();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        thread.start();
                    }
                    break;
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 摇一摇功能结束--->传感器
     */


    /*
*摇一摇消息处理类
*/
    private static class MyHandler extends Handler {
        /**
         * Held weakly so pending messages do not keep a closed activity reachable.
         */
        private WeakReference<GDWebHuoDongActivity> mReference;

        public MyHandler(GDWebHuoDongActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 页面已离开，不再震动、播放或报名
            GDWebHuoDongActivity mActivity = mReference.get();
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case START_SHAKE:
                    // Vibrates for 300 ms, then plays the sound at full left and right volume,
                    // priority 0, no loop and normal speed.
                    mActivity.mVibrator.vibrate(300);
                    mActivity.mSoundPool.play(mActivity.mWeiChatAudio, 1, 1, 0, 0, 1);
                    break;
                case AGAIN_SHAKE:
                    mActivity.mVibrator.vibrate(300);
                    break;
                case END_SHAKE:
                    // Cleared before the request is sent, so a new shake can start while the
                    // signup is still pending.
                    mActivity.isShake = false;
                    mActivity.httpHdEnro();
                    break;
            }
        }
    }
}
