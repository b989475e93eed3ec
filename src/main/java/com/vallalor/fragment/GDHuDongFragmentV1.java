/*
 * Fetches the plate list and shows one child page per plate under a sliding tab strip. init stores
 * the context and activity first, then starts the request. When the reply is successful and the
 * fragment is still added, the success callback refills the parallel mTitles and mFragments lists,
 * attaches a new MyPagerAdapter and binds the tab strip to the pager. The inner adapter reads both
 * lists live, so they must stay the same length and in the same order. The status bar style is
 * applied from initImmersionBar and again after the pages are built.
 */
package com.vallalor.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.vallalor.R;
import com.vallalor.bean.GDPalPlateBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.MyLog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

public class GDHuDongFragmentV1 extends GDBaseFragment {

    private String TAG = "GDHuDongFr";

    private Context mContext;
    private Activity mActivity;

    @ViewInject(R.id.indicator)
    protected SlidingTabLayout indicator;
    @ViewInject(R.id.vp_view)
    protected ViewPager vp_view;

    private MyPagerAdapter mAdapter;

    private  GDPalPlateBean mBean=new GDPalPlateBean();

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    /**
     * Holds the page fragments. Entry i matches mTitles entry i, and MyPagerAdapter reads both by
     * the same position.
     */
    private  ArrayList<Fragment> mFragments=new ArrayList<>();


    private ArrayList<String> mTitles = new ArrayList<String>();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_home_hudong_v1, container, false);
    }

    @Override
    public void init() {

        // Set before getTitles, so the request callback and initImmersionBar get the context and
        // activity already filled in.
        mContext = getContext();
        mActivity=getActivity();

        getTitles();

    }

    private void getTitles() {
        httpHelper.get(URL.Api_PalPlate_AppGetPalPlate, new SpotsCallBack<GDPalPlateBean>(mContext,false) {
            @Override
            public void onSuccess(Response response, final GDPalPlateBean gdPalPlateBean) {
                if (gdPalPlateBean.isSuccess() && isAdded()) {
                    // A view made again asks again, so the lists start empty each time.
                    mBean=gdPalPlateBean;
                    mTitles.clear();
                    mFragments.clear();
                    for (int i=0;i<gdPalPlateBean.getRows().size();i++){
                        mTitles.add(gdPalPlateBean.getRows().get(i).getPLATE_NAME());
                        // Each page gets its plate id and name from the same row that gives its
                        // title, so a tab label always matches its page's plate.
                        mFragments.add(GDHuDongNavChildFragmentV1.getInstance(gdPalPlateBean.getRows().get(i).getPLATE_ID(),gdPalPlateBean.getRows().get(i).getPLATE_NAME()));
                    }
                    mAdapter = new MyPagerAdapter(getChildFragmentManager());
                    vp_view.setAdapter(mAdapter);
                    // The tab strip is bound only after the pager has its adapter, since it takes
                    // its tab labels from the adapter's page titles.
                    indicator.setViewPager(vp_view);
                    ImmersionBar.with(mActivity)
                            .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                            .statusBarColor(R.color.colorPrimary)
                            .statusBarDarkFont(true, 0.2f)  //状态栏字体是深色，不写默认为亮色
                            .init();
                }
            }
            // Failure only logs the response. The lists stay as they were and no new adapter is
            // set, so the tabs show whatever they showed before.
            @Override
            public void onError(final Response response, int code, Exception e) {
                try {
                    MyLog.i(TAG,"response="+response);
                    MyLog.i(TAG,"body="+response.body().string());
                }catch (IOException io){
                    io.printStackTrace();
                }
            }
        });
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        MyLog.i(TAG, "执行沉侵栏");
        ImmersionBar.with(mActivity)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)  //状态栏字体是深色，不写默认为亮色
                .init();
    }


    /**
     * Counts, titles and pages come straight from the shared lists at call time. An empty reply
     * gives a count of zero and no pages.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

}
