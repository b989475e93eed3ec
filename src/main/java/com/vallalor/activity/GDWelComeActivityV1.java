/*
 * Splash screen that shows a banner of the day's launch images. onCreate goes fullscreen,
 * registers with AppManager, looks up the photo container and the Banner, and requests
 * GDLocalUser.mPermission through AndPermission; both the granted and the denied path construct
 * CheckUpdataV1, so startup continues either way. init is public and is never called from this
 * class; when it runs, it starts a 5-second CountDownProgressView and fetches the rows that
 * bindBanner turns into image URLs and titles. The countdown reaching zero, or a tap on it, calls
 * startWin, which chooses GDWelComePageActivity or GDMainActivity from the "isFirstIn" preference.
 * Back must be pressed twice within two seconds to exit.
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

import com.vallalor.R;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.GDStartImgBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.update.CheckUpdataV1;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.AppManager;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.CountDownProgressView;
import com.vallalor.widget.GlideImageLoader;
import com.squareup.okhttp.Response;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.sample.DefaultRationale;
import com.yanzhenjie.permission.sample.PermissionSetting;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GDWelComeActivityV1  extends Activity {

    private String TAG = "GDWelcomeActivity";
    private Context mContext;
    private Activity mActivity;
    /**
     * Set only by startWin from the "first_pref" preferences; nothing in this class writes the
     * flag back.
     */
    private boolean isFirstIn = false;

    /**
     * Container behind the banner; its background is cleared only when there are images to show.
     */
    private RelativeLayout RelLay_Photo;
    private ImageView ivqd;
    private Banner banner;


    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    /**
     * Stays null until init runs, so every lifecycle and key handler checks it for null first.
     */
    private CountDownProgressView countDownProgressView;

    /**
     * Time of the last accepted back press, in ms, compared against waitTime (2000 ms); for
     * example, presses at 10000 and 11800 exit the app, but presses at 10000 and 12100 only show
     * the toast twice.
     */
    private long touchTime = 0;
    private long waitTime = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wel_come_v1);
        AppManager.getInstance().addActivity(this);
        mActivity = this;
        mContext = this;
        RelLay_Photo=findViewById(R.id.RelLay_Photo);
        banner=findViewById(R.id.banner);
        requestPermission();
    }

    /**
     * Requests the permissions and then always continues with CheckUpdataV1. A permanent denial
     * first shows the settings prompt from PermissionSetting.
     */
    private void requestPermission() {
        AndPermission.with(this)
                .permission(GDLocalUser.mPermission)
                .rationale(new DefaultRationale())
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        MyLog.i(TAG, "授权通过");
                        new CheckUpdataV1(mActivity);
                    }
                })

                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(mActivity, permissions)) {
                            new PermissionSetting(mActivity).showSetting(permissions);
                        }
                        new CheckUpdataV1(mActivity);
                    }
                })
                .start();
    }

    public void init() {

        countDownProgressView = findViewById(R.id.saplashTimeBtn);
        countDownProgressView.setVisibility(View.VISIBLE);
        // Sets a 5000 ms countdown. Its label starts at "5 跳过" and the progress listener below
        // counts it down.
        countDownProgressView.setText("5 跳过");
        countDownProgressView.setTimeMillis(5000);
        countDownProgressView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startWin();
            }
        });
        countDownProgressView.setProgressListener(new CountDownProgressView.OnProgressListener() {

            @Override
            public void onProgress(int progress) {
                // Maps progress onto the label in bands of 20: above 80 shows 5, from 61 to 79
                // shows 4, from 41 to 59 shows 3, from 21 to 39 shows 2, and from 1 to 19 shows 1.
                // For example, progress 50 shows "3 跳过".
                if (progress > 80) {
                    countDownProgressView.setText("5 跳过");
                }
                if (progress > 60 && progress < 80) {
                    countDownProgressView.setText("4 跳过");
                }

                if (progress > 40 && progress < 60) {
                    countDownProgressView.setText("3 跳过");
                }

                if (progress > 20 && progress < 40) {
                    countDownProgressView.setText("2 跳过");
                }

                if (progress > 0 && progress < 20) {
                    countDownProgressView.setText("1 跳过");
                }
                // Only a progress of exactly 0 ends the splash from the listener.
                if (progress == 0) {
                    startWin();
                }
            }
        });
        countDownProgressView.start();
        countDownProgressView.setFocusable(true);
        countDownProgressView.setFocusableInTouchMode(true);
        countDownProgressView.requestFocus();


        // Starts after the countdown, so the timer runs no matter how the image request turns out.
        requestImages();
    }

    private void requestImages() {
        MyLog.i(TAG, "启动图数据：" + URL.Api_InfoHy_AppGetDay);
        httpHelper.get(URL.Api_InfoHy_AppGetDay, new SpotsCallBack<GDStartImgBean>(mContext,false) {
            @Override
            public void onSuccess(Response response, final GDStartImgBean startImgBean) {
                // A null bean or an empty row list hides the banner and leaves the container's
                // background visible; otherwise the background is removed so the banner images
                // replace it.
                if(startImgBean==null || startImgBean.getRows().size()<=0){
                    banner.setVisibility(View.GONE);
                }else{
                    RelLay_Photo.setBackground(null);
                    bindBanner(startImgBean);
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
     * Builds two parallel lists, one image URL (URL.root plus HY_IMG) and one HY_TITLE per row, so
     * a banner position indexes the same row in getRows. The banner is configured with
     * GlideImageLoader and the DepthPage transformer, then started.
     */
    private void bindBanner(final GDStartImgBean mBannerData) {
        if (mBannerData != null) {
            List<String> strimg = new ArrayList<>();
            List<String> strtitle = new ArrayList<>();
            for (GDStartImgBean.RowsBean bannerData : mBannerData.getRows()) {
                strimg.add(URL.root + bannerData.getHY_IMG());
                strtitle.add(bannerData.getHY_TITLE());
            }
            banner.setBannerStyle(0)
                    .setImageLoader(new GlideImageLoader())
                    .setBannerTitles(strtitle)
                    .setImages(strimg)
                    .setBannerAnimation(Transformer.DepthPage)
                    .setIndicatorGravity(6)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            try {
                                // Only rows whose WEB_FLAG is "0" react to a click. The countdown
                                // is stopped first so it cannot fire startWin while GDWebActivity
                                // shows WEB_ADDRESS; the splash stays underneath, and onResume
                                // restarts the countdown on return. Any exception from a bad
                                // position or a null row is swallowed.
                                if("0".equals(mBannerData.getRows().get(position).getWEB_FLAG())){
                                    if (countDownProgressView != null) {
                                        countDownProgressView.stop();
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", mBannerData.getRows().get(position).getWEB_ADDRESS());
                                    ActivityUtil.startActivity(mActivity, GDWebActivity.class, bundle, false);
                                }
                            }catch (Exception e){}

                        }
                    })
                    .start();
        }
    }
    /**
     * Stops the countdown before it navigates, so the progress listener cannot trigger a second
     * launch. A missing preference counts as a first launch.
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
                // A second back press within waitTime exits the app through AppManager; a single
                // press only shows the SystemExit toast.
                AppManager.getInstance().AppExit(this.getApplicationContext());
            }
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
        // The countdown waits while the splash is hidden; onResume starts it again.
        if (countDownProgressView != null) {
            countDownProgressView.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls reStart after the screen comes back to the front, for example after the banner's
        // web page closes; before init has run, this does nothing.
        if (countDownProgressView != null) {
            countDownProgressView.reStart();
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownProgressView != null) {
            countDownProgressView.stop();
        }
        // finish runs here as well, so the fade transition from the finish override is also
        // requested during teardown.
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
        super.finish();
        // The fade is applied whenever the running class is not GDMainActivity.
        if (!(getClass().equals(GDMainActivity.class)))
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
