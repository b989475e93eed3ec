/*
 * Splash screen. It goes fullscreen, registers with AppManager, and requests
 * GDLocalUser.mPermission through AndPermission; once granted or denied, it constructs CheckUpdata
 * so that startup continues either way. init is public and is never called from this class; when
 * it runs, it starts a 3-second CountDownProgressView and fetches the day's launch image. The
 * countdown reaching zero, or a tap on it, calls startWin, which uses the "isFirstIn" flag in the
 * "first_pref" preferences to choose between GDWelComePageActivity and GDMainActivity. Back must
 * be pressed twice within two seconds to exit the app.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.vallalor.R;
import com.vallalor.bean.GDDifferentWebBean;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.update.CheckUpdata;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.AppManager;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.CountDownProgressView;
import com.squareup.okhttp.Response;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.sample.DefaultRationale;
import com.yanzhenjie.permission.sample.PermissionSetting;

import java.io.IOException;
import java.util.List;

public class GDWelComeActivity extends Activity {

    private String TAG = "GDWelcomeActivity";
    private Context mContext;
    private Activity mActivity;
    /**
     * Holds a meaningful value only after startWin has read it from preferences; this class never
     * writes the flag back.
     */
    private boolean isFirstIn = false;

    private RelativeLayout RelLay_Photo;
    private ImageView ivqd;

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    /**
     * Stays null until init runs, which is why startWin, onKeyDown, onStop, onResume and onDestroy
     * all check it for null first.
     */
    private CountDownProgressView countDownProgressView;

    /**
     * Time of the last accepted back press, in ms. For example, with waitTime 2000, a press at
     * 10000 shows the toast, a second press at 11500 exits (a 1500 ms gap), and a press at 12500
     * would show the toast again.
     */
    private long touchTime = 0;
    private long waitTime = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wel_come);
        AppManager.getInstance().addActivity(this);
        mActivity = this;
        mContext = this;
        ivqd = findViewById(R.id.ivqd);
        requestPermission();
    }

    /**
     * Both the granted and denied callbacks construct CheckUpdata, so a refusal does not block
     * startup; when a permission is denied permanently, the settings prompt from PermissionSetting
     * is shown first.
     */
    private void requestPermission() {
        AndPermission.with(this)
                .permission(GDLocalUser.mPermission)
                .rationale(new DefaultRationale())
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        MyLog.i(TAG, "授权通过");
                        new CheckUpdata(mActivity);
                    }
                })

                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(mActivity, permissions)) {
                            new PermissionSetting(mActivity).showSetting(permissions);
                        }
                        new CheckUpdata(mActivity);
                    }
                })
                .start();
    }

    public void init() {

        // Sets a 3000 ms countdown. Its label starts at "3 跳过" and is changed by the progress
        // listener below.
        countDownProgressView = findViewById(R.id.saplashTimeBtn);
        countDownProgressView.setVisibility(View.VISIBLE);
        countDownProgressView.setText("3 跳过");
        countDownProgressView.setTimeMillis(3000);
        countDownProgressView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startWin();
            }
        });
        countDownProgressView.setProgressListener(new CountDownProgressView.OnProgressListener() {

            @Override
            public void onProgress(int progress) {
                // Maps progress onto the label: above 70 shows 3, from 31 to 69 shows 2, and from
                // 1 to 29 shows 1; for example, progress 45 shows "2 跳过". Only 0 leaves the splash
                // from this listener.
                if (progress > 70) {
                    countDownProgressView.setText("3 跳过");
                }
                if (progress > 30 && progress < 70) {
                    countDownProgressView.setText("2 跳过");
                }
                if (progress > 0 && progress < 30) {
                    countDownProgressView.setText("1 跳过");
                }
                if (progress == 0) {
                    startWin();
                }
            }
        });
        countDownProgressView.start();
        countDownProgressView.setFocusable(true);
        countDownProgressView.setFocusableInTouchMode(true);
        countDownProgressView.requestFocus();


        // The image request starts after the countdown is running, so the timer advances whether
        // the network call succeeds, fails or is slow.
        requestImages();
    }

    private void requestImages() {
        MyLog.i(TAG, "启动页：" + URL.Api_InfoHy_AppGetDay);
        httpHelper.get(URL.Api_InfoHy_AppGetDay, new SpotsCallBack<GDDifferentWebBean>(mContext,false) {
            @Override
            public void onSuccess(Response response, final GDDifferentWebBean bean) {
                // Only the first row is used, and its HY_IMG is appended to URL.root. An empty
                // list leaves the layout's default image in place.
                if (bean.getRows().size() > 0) {
                    MyLog.i(TAG, "启动图片:" + URL.root + bean.getRows().get(0).getHY_IMG());

                    Glide.with(mContext).load(URL.root + bean.getRows().get(0).getHY_IMG()).into(ivqd);
                    try {
                        // When WEB_FLAG is "1", the image opens GDWebActivity with that row's
                        // WEB_ADDRESS, and the splash stays in the back stack. Any other flag, or
                        // an exception while reading it, such as a null flag, only returns focus
                        // to the countdown.
                        if (bean.getRows().get(0).getWEB_FLAG().equals("1")) {
                            ivqd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", bean.getRows().get(0).getWEB_ADDRESS());
                                    ActivityUtil.startActivity(mActivity, GDWebActivity.class, bundle, false);
                                }
                            });
                        } else {
                            countDownProgressView.requestFocus();
                        }
                    } catch (Exception e) {
                        countDownProgressView.requestFocus();
                    }
                }

            }

            public void onError(Response response, int code, Exception e) {
                try {
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops the countdown before it navigates, so the progress listener cannot fire startWin again
     * afterwards. A missing preference counts as a first launch, because the default is true.
     */
    private void startWin() {
        SharedPreferences preferences = getSharedPreferences(
                "first_pref", MODE_PRIVATE);
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        if (countDownProgressView != null) {
            countDownProgressView.stop();
        }
        if (isFirstIn) {
            MyLog.i(TAG, "First Application ");
            ActivityUtil.startActivity(mActivity, GDWelComePageActivity.class, null, true);
        } else {
            MyLog.i(TAG, "No First Application ");
            ActivityUtil.startActivity(mActivity, GDMainActivity.class, null, true);
        }

    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - touchTime >= waitTime) {
                Toast.makeText(mActivity, getResources().getString(R.string.SystemExit), Toast.LENGTH_SHORT).show();
                touchTime = currentTime;
            } else {
                // A second back press within waitTime closes the whole app through AppManager
                // instead of just this screen.
                AppManager.getInstance().AppExit(this.getApplicationContext());
            }
            // Back is always consumed here, so a single press never closes the splash.
            return true;
        } else if(keyCode == KeyEvent.KEYCODE_HOME&&countDownProgressView!=null) {
            countDownProgressView.stop();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The countdown waits while the splash is hidden, e.g. behind the launch image's page.
        if (countDownProgressView != null) {
            countDownProgressView.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the countdown after the screen returns to the front, for example after the
        // launch image's web page has been closed. Before init has run, nothing happens.
        if (countDownProgressView != null) {
            countDownProgressView.reStart();
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownProgressView != null) {
            countDownProgressView.stop();
        }
        finish();
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (intent == null || intent.getComponent() == null)
            return;
        String className = intent.getComponent().getClassName();
        if (!className.equals(GDMainActivity.class.getName()))
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (intent == null || intent.getComponent() == null)
            return;
        String className = intent.getComponent().getClassName();
        if (!className.equals(GDMainActivity.class.getName()))
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void finish() {
        // The fade is applied whenever the running class is not GDMainActivity, which covers this
        // splash whenever it closes.
        super.finish();
        if (!(getClass().equals(GDMainActivity.class)))
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
