/*
 * Builds the home screen as a tabbed news pager. init wires the logo and select-text clicks, then
 * fetches the list of news packs. When that request returns at least one pack, each pack adds a
 * title to mTitles and a GDHomeItemFragmentV1 to mFragments at the same index. Only then is
 * MyPagerAdapter created and attached to the ViewPager and the SlidingTabLayout. The adapter reads
 * both lists by position, so they must stay the same length and order.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.vallalor.R;
import com.vallalor.activity.GDApplication;
import com.vallalor.activity.GDNewsSelectActivity;
import com.vallalor.bean.NewsTypeV1Bean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.MyLog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

public class GDHomeFragmentV1 extends GDBaseFragment {

    private String TAG = "GDHomeFr";

    /**
     * One shared OkHttpHelper instance, used for the pack request.
     */
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    private Activity mActivity;
    private Context mContext;
    private GDApplication gapp;

    /**
     * These views are bound through the xUtils ViewInject annotation and are read in init and in
     * the request callback, so they must be bound before init runs.
     */
    @ViewInject(R.id.top_view)
    protected View top_view;
    @ViewInject(R.id.iv_logo)
    protected ImageView iv_logo;
    @ViewInject(R.id.tv_select)
    protected TextView tv_select;
    @ViewInject(R.id.indicator)
    protected SlidingTabLayout indicator;
    @ViewInject(R.id.vp_view)
    protected ViewPager vp_view;


    //Fragment容器
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Stays null until the pack list arrives; an empty or failed response leaves the pager with no
     * adapter.
     */
    private MyPagerAdapter mAdapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_v1, container, false);
    }

    @Override
    public void init() {
        // Kept for the click handler and the SpotsCallBack, which run later.
        mContext = getContext();
        mActivity = getActivity();

        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.i(TAG, "点击logo");
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pack selection screen with no extras.
                ActivityUtil.startActivity(mActivity, GDNewsSelectActivity.class, null, false);
            }
        });

        getTitles();

    }

    private void getTitles() {
        httpHelper.get(URL.Api_NewsPack_AllListNew, new SpotsCallBack<ArrayList<NewsTypeV1Bean>>(mContext, false) {
            @Override
            public void onSuccess(Response response, ArrayList<NewsTypeV1Bean> packs) {
                // An empty list skips all pager setup, so no tabs appear.
                if (packs.size() > 0) {
                    for (int i = 0; i < packs.size(); i++) {
                        mTitles.add(packs.get(i).getPACK_NAME());
                        // Example: packs [A with id 3, B with id 7] give titles ["A","B"] and page
                        // fragments for ids 3 and 7 at positions 0 and 1.
                        mFragments.add(GDHomeItemFragmentV1.getInstance(packs.get(i).getPACK_ID(), packs.get(i).getPACK_NAME()));
                    }
                    // The child fragment manager is used because the pages live inside this
                    // fragment.
                    mAdapter = new MyPagerAdapter(getChildFragmentManager());
                    vp_view.setAdapter(mAdapter);
                    // Keeps up to four pages on each side of the current one alive, so their
                    // loaded lists survive swiping.
                    vp_view.setOffscreenPageLimit(4);
                    // The indicator reads the titles from the adapter, so it is attached after the
                    // adapter is set.
                    indicator.setViewPager(vp_view);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Errors are only logged, and the tab bar stays empty.
                try {
                    MyLog.i(TAG, "response=" + response);
                    MyLog.i(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Uses top_view as the status-bar spacer for this screen.
        ImmersionBar.with(this)
                .statusBarView(top_view)
                .init();
    }

    /**
     * Serves the fragments prebuilt in getTitles by position instead of creating new ones in
     * getItem.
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
