/*
 * Loads the list of plates from the server and builds one swipeable page per plate, with a
 * scrolling tab bar above the pager. init starts the request. On a successful reply, while the
 * fragment is still added, the callback collects the plate names in row order, stores the reply in
 * mBean and calls initPager. initPager turns the names into the titles array and hands over to
 * setNavitationFollowScrollLayout, which reads titles and mBean's rows by the same index, so both
 * must come from the same reply. If the request fails, nothing is built and the pager gets no
 * adapter.
 */
package com.vallalor.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.vallalor.R;
import com.vallalor.adapter.GDNavViewPagerAdapter;
import com.vallalor.bar.NavitationFollowScrollLayout;
import com.vallalor.bean.GDPalPlateBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.MyLog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GDHuDongFragment extends GDBaseFragment {

    private String TAG = "GDHuDongFr";

    private Context mContext;
    private Activity mActivity;

    @ViewInject(R.id.bar)
    private NavitationFollowScrollLayout navitationFollowScrollLayout;

    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;

    private List<Fragment> fragments;

    private GDNavViewPagerAdapter viewPagerAdapter;

    /**
     * Starts as an empty bean and is replaced by the server result before initPager runs, so the rows
     * read in setNavitationFollowScrollLayout come from the response.
     */
    private  GDPalPlateBean mBean=new GDPalPlateBean();

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    /**
     * Empty until a reply arrives, so no pages are made before then.
     */
    private String[] titles = new String[0];

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_home_hudong, container, false);
    }

    @Override
    public void init() {
        getTitles();

    }

    /**
     * Runs from the success callback. It fills mContext and mActivity, which the tab bar calls
     * below need, and starts a fresh fragments list so the pages are built from scratch.
     */
    public void initPager(ArrayList<String> titleList) {
        titles = titleList.toArray(new String[titleList.size()]);

        mContext = getContext();
        mActivity=getActivity();
        fragments = new ArrayList<>();
        setNavitationFollowScrollLayout(titles);
        viewPager.setCurrentItem(0);
    }

    private void setNavitationFollowScrollLayout(String[] titleArray) {
        // The loop walks the titles field, and row i of mBean gives child i its id under
        // "feagmentid" and its picture under "photopath". With three rows, three children are made
        // in the server's order.
        for (int i = 0; i < titles.length; i++) {
            GDHuDongNavChildFragment childFragment = new GDHuDongNavChildFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key", titles[i]);
            bundle.putInt("feagmentid",mBean.getRows().get(i).getPLATE_ID());
            bundle.putString("photopath",mBean.getRows().get(i).getPLATE_PICTURE());
            childFragment.setArguments(bundle);
            fragments.add(childFragment);

        }
        // The child manager holds the page fragments, so they go and come back with this fragment.
        viewPagerAdapter = new GDNavViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);

        // The bar gets the same titles array as the pager's pages, so tab i labels page i.
        navitationFollowScrollLayout.setViewPager(mContext,titles , viewPager,R.color.color_333333,R.color.color_333333, 16, 16, 12, true, R.color.color_333333 , 0F,  15F, 15F, 100);
        navitationFollowScrollLayout.setBgLine(mContext, 1, R.color.white);
        navitationFollowScrollLayout.setNavLine(mActivity, 3, R.color.btn_c);
    }

    private void getTitles() {
        final ArrayList<String> titleList = new ArrayList<>();
        // mContext is still null at this point, because it is only assigned later in initPager.
        httpHelper.get(URL.Api_PalPlate_AppGetPalPlate, new SpotsCallBack<GDPalPlateBean>(mContext,false) {
            @Override
            public void onSuccess(Response response, final GDPalPlateBean gdPalPlateBean) {
                // isAdded stops the pages from being built when the reply comes back after the
                // fragment was detached.
                if (gdPalPlateBean.isSuccess() && isAdded()) {
                    for (int i=0;i<gdPalPlateBean.getRows().size();i++)
                        titleList.add(gdPalPlateBean.getRows().get(i).getPLATE_NAME());
                    mBean=gdPalPlateBean;
                    initPager(titleList);
                }
            }
            // Only logs. Reading the body can throw IOException, which is caught so the callback
            // ends without building anything.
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
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)  //状态栏字体是深色，不写默认为亮色
                .init();
    }

}
