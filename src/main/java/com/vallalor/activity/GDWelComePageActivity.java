/*
 * Shows a swipeable guide whose pages are built from an image list fetched from the server.
 * onCreate sets a placeholder layout and calls requestImages. On success, the callback stores the
 * bean and calls createView. createView inflates one page per row and one indicator dot per page,
 * then swaps the content view and attaches the adapter and page listener, both of which read the
 * pageViews and imageViews fields. startbutton records in SharedPreferences that the guide was
 * seen and opens the main screen. The back key needs two presses within waitTime to exit, and
 * onDestroy drops the view references.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.vallalor.R;
import com.vallalor.bean.GDInfoYinDaoBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.AppManager;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.CustomToast;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

/** 引导页
 */
public class GDWelComePageActivity extends Activity {
    private String TAG = "GDWelcomePageActivity";
    private ViewPager viewPager;// 用于页面切换
    private ArrayList<View> pageViews;// 把需要滑动的页卡添加到这个list中
    private ImageView imageView;// 滑动的图片
    private ImageView[] imageViews;// 小圆点
    private ViewGroup viewPictures; // 将翻页视图和小圆点视图放在一起
    private ViewGroup viewPoints;
    private Activity mActivity;
    private Context mContext;
    private long waitTime = 2000;//退出间隔时长
    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always show
     * the toast, because the current time minus 0 is far above 2000.
     */
    private long touchTime = 0;
    private GDInfoYinDaoBean mGDInfoYinDaosBean;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    /**
     * Reused on every loop pass in createView, so after the loop pageView and ivyd refer only to
     * the last page built.
     */
    private View pageView;
    private ImageView ivyd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide pages are built only after the request succeeds, so this layout stays on
        // screen until then; if the request fails, the last page with its start button is shown.
        setContentView(R.layout.activity_wel_come_page);
        mActivity = this;
        mContext = this;
        /*请求网络数据*/
        requestImages();
    }

    /*请求网络数据*/
    private void requestImages() {
        MyLog.i(TAG,"引导图数据："+URL.Api_InfoYd_AppList);
        // The result arrives in a callback; onSuccess fills mGDInfoYinDaosBean and builds the
        // pages, onError logs the response body and shows the start page alone.
        httpHelper.get(URL.Api_InfoYd_AppList, new SpotsCallBack<GDInfoYinDaoBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDInfoYinDaoBean dataBean) {
                mGDInfoYinDaosBean = dataBean;
                // Must run after mGDInfoYinDaosBean is set, since createView reads its rows.
                createView();
            }
            @Override
            public void onError(Response response, int code, Exception e) {
                // string() reads the body; if that throws, the error is only printed and the
                // fallback layout below is still set.
                try {
                    MyLog.e(TAG,"body="+response.body().string());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                setContentView(R.layout.activity_wel_come_page3);
            }
        });
    }
    /*生成页面*/
    private void createView() {
        LayoutInflater inflater = getLayoutInflater();
        pageViews = new ArrayList<View>();
        // Needs getRows() to be non-null; an empty row list builds no pages and no dots, leaving
        // an empty pager.
        for (int i = 0; i < mGDInfoYinDaosBean.getRows().size(); i++) {
            // Picks the last row for the page3 layout: with 3 rows, i=0 and i=1 get page1 and i=2
            // gets page3; with a single row, that row gets page3.
            if (i + 1 >= mGDInfoYinDaosBean.getRows().size()) {
                // The throwaway LinearLayout only lets layout params resolve; attachToRoot is
                // false, so the view stays unattached until instantiateItem adds it to the pager.
                pageView = inflater.inflate(R.layout.activity_wel_come_page3, new LinearLayout(this), false);
            } else {
                pageView = inflater.inflate(R.layout.activity_wel_come_page1, new LinearLayout(this), false);
            }
            ivyd = pageView.findViewById(R.id.ivyd);
            // The image address is URL.root joined to the row's NEWS_IMG path.
            Glide.with(mContext).load(URL.root+mGDInfoYinDaosBean.getRows().get(i).getNEWS_IMG()).
                    into(ivyd);
            pageViews.add(pageView);
        }
        // Sized to pageViews, so dot index i matches pager position i in onPageSelected.
        imageViews = new ImageView[pageViews.size()];
        // 实例化小圆点的linearlayout和viewpager
        viewPictures = (ViewGroup) inflater.inflate(R.layout.activity_wel_come_page, new LinearLayout(this), false);
        viewPager = viewPictures.findViewById(R.id.guidePagers);
        viewPoints = viewPictures.findViewById(R.id.viewPoints);
        // 定义的小圆点是添加到这个linearlayout中，这个布局是定义在引导性画面，而不是主页面
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(GDWelComePageActivity.this);
            // Layout params take raw pixels, so each dot is 20x20 px on every screen density.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));// 注意这里来设置imageView的大小

            imageView.setPadding(5, 0, 5, 0);
            imageViews[i] = imageView;

            if (i == 0) {
                // 默认选中第一张图片
                imageViews[i].setImageDrawable(getResources().getDrawable(R.mipmap.page_indicator_focused));
            } else {
                imageViews[i].setImageDrawable(getResources().getDrawable(R.mipmap.page_indicator_unfocused));
            }
            viewPoints.addView(imageViews[i]);
        }
        // Must follow the loops, because the adapter attached next reads pageViews for its count
        // and items.
        setContentView(viewPictures);
        viewPager.setAdapter(new NavigationPageAdapter());
        viewPager.setOnPageChangeListener(new NavigationPageChangeListener());
    }


    // 指引页面数据适配器
    class NavigationPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reads the shared list, which onDestroy clears and nulls.
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the page View itself, so an identity check is enough.
            return view == object;
        }
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }
    }
    // 指引页面更改事件监听器
    class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
            // 监听滑动下标
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[i].setImageDrawable(getResources().getDrawable(R.mipmap.page_indicator_focused));
                if (position != i) {
                    imageViews[i].setImageDrawable(getResources().getDrawable(R.mipmap.page_indicator_unfocused));
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public void startbutton(View v) {
        // commit() writes isFirstIn=false synchronously before the next screen is started.
        SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstIn", false);
        editor.commit();
        ActivityUtil.startActivity(mActivity, GDMainActivity.class, null, true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean backresult;
        // A repeat count of 0 keeps a held-down key from counting as the second press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at t=10000 shows the toast and sets touchTime; a press at 11500
            // (1500 < 2000) exits, while a press at 12500 would show the toast again.
            if ((currentTime - touchTime) >= waitTime) {
                CustomToast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                touchTime = currentTime;
            } else {
                AppManager.getInstance().AppExit(getApplicationContext());
            }
            // Returning true for every first back press keeps the default handling from finishing
            // the activity.
            backresult = true;
        } else {
            backresult = super.onKeyDown(keyCode, event);
        }
        return backresult;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Drawables are cleared first, while imageViews is still set, and the reference is nulled
        // only further below.
        if (imageViews != null) {
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[i].setImageDrawable(null);
            }
        }
        if (viewPager != null) {
            viewPager = null;
        }
        if (pageViews != null) {
            pageViews.clear();
            pageViews = null;
        }
        if (imageViews != null) {
            imageViews = null;
        }
        if (viewPictures != null) {
            viewPictures = null;
        }
        if (viewPoints != null) {
            viewPoints = null;
        }
        // finish() is called before super.onDestroy(), after all view fields have been released.
        finish();
        super.onDestroy();
    }
}
