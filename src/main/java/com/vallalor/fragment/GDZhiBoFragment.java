/*
 * Builds a screen with a banner carousel and two three-column grids, each filled by its own server
 * request. init fetches the carousel data, then sets up the first grid and then the second. Each
 * setup creates its adapter before calling httpList, so the response callback has an adapter to
 * hand rows to. The two grids use one endpoint and differ only by the direct_type value, 1 or 2.
 * Every tap, on the banner or a grid, first writes GDLocalUser.TabNum (0 for the banner, 1 for the
 * grids) and then opens GDWebActivity with a url in its Bundle.
 */
package com.vallalor.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.vallalor.R;
import com.vallalor.activity.GDApplication;
import com.vallalor.activity.GDWebActivity;
import com.vallalor.adapter.GDZhiBoAdapter;
import com.vallalor.adapter.decoration.CardViewtemDecortion;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.GDZhiBoBean;
import com.vallalor.bean.GDZhiBoLunBoBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.DisplayUtils;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.FullyGridLayoutManager;
import com.vallalor.widget.GDToolBar;
import com.vallalor.widget.GlideImageLoader;
import com.vallalor.widget.MaxRecyclerView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GDZhiBoFragment extends GDBaseFragment {
    private String TAG = "GDZhiBoFr";
    private Context mContext;
    private Activity mActivity;
    private GDApplication gapp;

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;
    @ViewInject(R.id.banner)
    private Banner banner;

    @ViewInject(R.id.recycler_view_dst)
    private MaxRecyclerView mRecyclerView_dst;
    @ViewInject(R.id.recycler_view_gbt)
    private MaxRecyclerView mRecyclerView_gbt;

    /**
     * There is one adapter per grid, and httpList chooses which one to update from the type it was
     * called with.
     */
    private GDZhiBoAdapter dst_GDZhiBoAdapter;
    private GDZhiBoAdapter gbt_mGDZhiBoAdapter;
    //dst
    private GDZhiBoBean mDst_GDZhiBoBean = new GDZhiBoBean();
    //gbt
    private GDZhiBoBean mGbt_GDZhiBoBean = new GDZhiBoBean();


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_zhibo, container, false);
    }

    @Override
    public void init() {
        mContext = getContext();
        mActivity = getActivity();

        httpSlide();
        bindDSTListLoad();
        bindGBTListLoad();

    }


    /***
     * 加载轮播数据
     */
    private void httpSlide() {
        // The carousel request does not depend on the list requests. If it fails, only the
        // response body is logged and the banner is never configured or started.
        httpHelper.get(URL.Api_ZbLb_AppGetList,
                new SpotsCallBack<GDZhiBoLunBoBean>(mContext, false) {
                    @Override
                    public void onSuccess(Response response, GDZhiBoLunBoBean mGDZhiBoLunBoBean) {
                        bindBanner(mGDZhiBoLunBoBean);
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        // Reading the body can throw IOException, which is caught here, so a
                        // failed read only prints a stack trace.
                        try {
                            MyLog.e(TAG,"body="+response.body().string());
                        }catch (IOException io){
                            io.printStackTrace();
                        }
                    }
                });
    }

    /***
     * 绑定banner
     */
    private void bindBanner(GDZhiBoLunBoBean mBannerData) {
        // A null result skips the whole setup and leaves the banner unconfigured.
        if (mBannerData != null) {

            //轮播数组
            List<String> strimg = new ArrayList<>();
            // All three lists are filled in the same loop, so index i of each refers to the same
            // row. The click handler relies on this to map a banner position to its url.
            List<String> strtitle = new ArrayList<>();
            final List<String> strurl = new ArrayList<>();
            //重组成3个数组
            for (GDZhiBoLunBoBean.RowsBean bannerData : mBannerData.getRows()) {
                // Image paths from the server are prefixed with URL.root to form the address the
                // loader fetches. For example, a row path img/a.jpg becomes URL.root followed by
                // img/a.jpg.
                strimg.add(URL.root + bannerData.getLB_IMG());
                strtitle.add(bannerData.getLB_TITLE());
                strurl.add(bannerData.getLB_ADDRESS_S());
            }
            /**
             * 设置banner高度
             */
            DisplayUtils.setHeight16and9(mContext, banner);
            //设置banner样式
            banner.setBannerStyle(4)
                    //设置图片加载器
                    .setImageLoader(new GlideImageLoader())
                    //设置标题集合（当banner样式有显示title时）
                    .setBannerTitles(strtitle)
                    //设置图片集合
                    .setImages(strimg)
                    //切换动画
                    .setBannerAnimation(Transformer.DepthPage)
                    //设置指示器位置
                    .setIndicatorGravity(6)
                    //设置点击事件
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Banner taps set TabNum to 0, while taps in either grid set it to 1.
                            GDLocalUser.TabNum = 0;
                            Bundle bundle = new Bundle();
                            // position indexes strurl, which holds one url per row in the same
                            // order as the images.
                            bundle.putString("url", strurl.get(position));
                            ActivityUtil.startActivity(mActivity, GDWebActivity.class, bundle, false);
                        }
                    })
                    //轮播banner的加载（顺序执行）
                    .start();
        }

    }

    /***
     * dst列表
     */
    private void bindDSTListLoad() {
        // The adapter starts on an empty bean, so the grid shows nothing until httpList replaces
        // its data. Both grids pass 1 as the third argument.
        dst_GDZhiBoAdapter = new GDZhiBoAdapter(mDst_GDZhiBoBean, mContext, 1);
        mRecyclerView_dst.setAdapter(dst_GDZhiBoAdapter);
        mRecyclerView_dst.addItemDecoration(new CardViewtemDecortion());
        // Nested scrolling is turned off for this grid, and the next line lays it out three items
        // per row.
        mRecyclerView_dst.setNestedScrollingEnabled(false);
        mRecyclerView_dst.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        dst_GDZhiBoAdapter.setOnClickListener(new GDZhiBoAdapter.OnClickListener() {
            @Override
            public void onClick(View view, GDZhiBoBean.RowsBean mGDZhiBo) {
                MyLog.i(TAG, "点击=" + mGDZhiBo.getDIRECT_NAME());
                GDLocalUser.TabNum = 1;
                Bundle bundle = new Bundle();
                // Taps in this grid also pass the row's DIRECT_ID under pinglunid, which the
                // second grid's click does not.
                bundle.putInt("activity", 3);
                bundle.putInt("pinglunid", mGDZhiBo.getDIRECT_ID());
                bundle.putString("url", mGDZhiBo.getDIRECT_ADDRESS_S());
                ActivityUtil.startActivity(mActivity, GDWebActivity.class, bundle, false);
            }
        });
        // The request is sent only after the adapter and click listener are in place.
        httpList(1);
    }

    /***
     * gbt列表
     */
    private void bindGBTListLoad() {
        // This grid is set up the same way as the first one. Only the adapter field it fills and
        // the type sent to httpList differ.
        gbt_mGDZhiBoAdapter = new GDZhiBoAdapter(mGbt_GDZhiBoBean, mContext, 1);
        mRecyclerView_gbt.setAdapter(gbt_mGDZhiBoAdapter);
        mRecyclerView_gbt.addItemDecoration(new CardViewtemDecortion());
        mRecyclerView_gbt.setNestedScrollingEnabled(false);
        mRecyclerView_gbt.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        gbt_mGDZhiBoAdapter.setOnClickListener(new GDZhiBoAdapter.OnClickListener() {
            @Override
            public void onClick(View view, GDZhiBoBean.RowsBean mGDZhiBo) {
                MyLog.i(TAG, "点击=" + mGDZhiBo.getDIRECT_NAME());
                GDLocalUser.TabNum = 1;
                Bundle bundle = new Bundle();
                bundle.putString("url", mGDZhiBo.getDIRECT_ADDRESS_S());
                bundle.putInt("activity", 3);
                ActivityUtil.startActivity(mActivity, GDWebActivity.class, bundle, false);
            }
        });
        httpList(2);
    }



    /***
     * 加载直播列表
     * @param type
     */
    private void httpList(final int type) {
        // type becomes the direct_type query value, so type 2 requests
        // URL.Api_ZbDirect_AppGetDirect followed by ?direct_type=2.
        httpHelper.get(URL.Api_ZbDirect_AppGetDirect + "?direct_type=" + type,
                new SpotsCallBack<GDZhiBoBean>(mContext, false) {
                    @Override
                    public void onSuccess(Response response, GDZhiBoBean mZhiBo) {
                        // An empty row list leaves the grid's current data in place. A type other
                        // than 1 or 2 updates neither grid.
                        if(mZhiBo.getRows().size()>0) {
                            if (type == 1) {
                                dst_GDZhiBoAdapter.replaceData(mZhiBo);
                            }
                            if (type == 2) {
                                gbt_mGDZhiBoAdapter.replaceData(mZhiBo);
                            }
                        }

                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        try {
                            // A failure only logs the response body, and the grid keeps whatever
                            // it already showed.
                            MyLog.e(TAG,"body="+response.body().string());
                        }catch (IOException io){
                            io.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // After super.initImmersionBar(), the status bar is tinted with the primary colour, uses
        // dark icons and fits system windows.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

}
