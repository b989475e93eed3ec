/*
 * Hosts two pages titled 电视 and 广播 in a ViewPager with a sliding tab bar. Each page is a
 * GDZhiBoItemFragmentV1 created with direct_type 1 or 2. init fills the title and fragment lists,
 * attaches the adapter, and only then hands the pager to the tab bar so the tab bar can read the
 * page titles. The select text opens GDNewsSelectActivity, and the logo only logs a message.
 */
package com.vallalor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.vallalor.R;
import com.vallalor.activity.GDApplication;
import com.vallalor.activity.GDNewsSelectActivity;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.MyLog;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/***
 * 直播1
 */
public class GDZhiBoFragmentV1 extends GDBaseFragment {
    private String TAG = "GDZhiBoFragmentV1";
    private Activity mActivity;
    private GDApplication gapp;

    /**
     * mTitles and mFragments are parallel: pager position i uses the title and the fragment at
     * index i, so both lists must be added to together.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    @ViewInject(R.id.top_view)
    protected View top_view;
    @ViewInject(R.id.indicator)
    protected SlidingTabLayout indicator;
    @ViewInject(R.id.vp_view)
    protected ViewPager vp_view;
    @ViewInject(R.id.tv_select)
    protected TextView tv_select;
    @ViewInject(R.id.iv_logo)
    protected ImageView iv_logo;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zhibo_v1, container, false);
    }

    @Override
    public void init() {
        mActivity = getActivity();
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.i(TAG,"点击logo");
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(mActivity,GDNewsSelectActivity.class,null,false);
            }
        });

        mTitles.add("电视");
        mTitles.add("广播");
        mFragments.add(GDZhiBoItemFragmentV1.getInstance(1,"电视"));
        mFragments.add(GDZhiBoItemFragmentV1.getInstance(2,"广播"));

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp_view.setAdapter(mAdapter);

        // With only two pages, a limit of 4 keeps both pages alive, so switching tabs does not
        // rebuild the other list.
        vp_view.setOffscreenPageLimit(4);
        // setViewPager comes after setAdapter because the tab bar builds its tabs from the
        // adapter's count and titles.
        indicator.setViewPager(vp_view);

    }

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
            // Returns the prebuilt instance. FragmentPagerAdapter calls getItem only when the
            // fragment for a position is not already held by the manager.
            return mFragments.get(position);
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // top_view serves as the status bar placeholder view.
        ImmersionBar.with(this)
        .statusBarView(top_view)
        .init();
    }

}
