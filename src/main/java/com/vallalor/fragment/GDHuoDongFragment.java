/*
 * Shows a list of activity entries inside a pull-to-refresh layout and opens one when it is
 * tapped. init builds the custom header and footer, wires the pull and push listeners, creates the
 * adapter and then sends the first request. Every request goes to the same endpoint, and STATE
 * records whether it was the first load, a refresh or a load-more. bindList reads STATE when a
 * response arrives to decide which indicators to reset. Tapping a row sends a user with an empty
 * member code to the login screen; anyone else gets a web screen with the row's address, type and
 * id.
 */
package com.vallalor.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.vallalor.R;
import com.vallalor.activity.GDApplication;
import com.vallalor.activity.GDLoginActivity;
import com.vallalor.activity.GDWebHuoDongActivity;
import com.vallalor.adapter.GDHuoDongAdapter;
import com.vallalor.bean.GDHuoDongBean;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.FullyLinearLayoutManager;
import com.vallalor.widget.GDToolBar;
import com.vallalor.widget.MaxRecyclerView;
import com.vallalor.widget.RecycleViewDivider;
import com.vallalor.widget.SuperSwipeRefreshLayout;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Describe:  首页主页Fragment > 今日吉林 > 活动
 */
public class GDHuoDongFragment extends GDBaseFragment {

    /**
     * 基本信息
     */
    private String TAG = "GDHuoDongFr";
    /**
     * Captured in init; the row click handler passes mActivity to ActivityUtil.
     */
    private Context mContext;
    private Activity mActivity;
    private GDApplication gapp;

    /**
     * 控件
     */
    @ViewInject(R.id.recycler_view)
    private MaxRecyclerView mRecyclerView;
    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;
    @ViewInject(R.id.swipe_refresh)
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private ImageView imageView;
    private TextView textView;
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;

    /**
     * 适配器
     */
    private GDHuoDongAdapter mHuoDongAdapter;
    private GDHuoDongBean mHuoDongBean;// bean

    /**
     * 网络
     */
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    /**
     * STATE is set by a listener just before httpList and read in bindList only when the
     * asynchronous response arrives, so a new pull or push before that overwrites which branch the
     * earlier response takes.
     */
    private int ROWS = 10;
    public int PAGE = 1;
    private final int WHAT_DID_LOAD_DATA = 0;
    private final int WHAT_DID_REFRESH = 1;
    private final int WHAT_DID_MORE = 2;
    public int STATE = WHAT_DID_LOAD_DATA;

    public GDHuoDongFragment() {
        super();
        // Created here so the adapter built in bindListLoad receives a non-null, empty bean before
        // any response exists.
        mHuoDongBean = new GDHuoDongBean();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_huodong, container, false);
    }

    @Override
    public void init() {
        // Reset so the first response takes the initial-load branch, also when init runs again on
        // a recreated view.
        STATE = WHAT_DID_LOAD_DATA;
        mContext = getContext();
        mActivity = getActivity();
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        // The header and footer must be built before any listener fires, because the callbacks
        // write to textView, imageView, progressBar and the footer fields that the create methods
        // assign.
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setFooterViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                STATE = WHAT_DID_REFRESH;
                //**刷新
                httpList();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // Arrow rotates to 180 once releasing would refresh and back to 0 otherwise; the
                // footer below uses the opposite rotations for its push gesture.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                // The page counter advances before the request is sent, and STATE is set to
                // load-more so bindList resets the footer rather than the header.
                PAGE++;
                STATE = WHAT_DID_MORE;
                //**加载
                httpList();
            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {
            }
        });
        // The adapter must exist before the first request, because bindList calls replaceData on it.
        bindListLoad();
        httpList();
    }

    private void bindListLoad() {
        /**
         * 适配器
         */
        mHuoDongAdapter = new GDHuoDongAdapter(mHuoDongBean, mContext, 0);
        mRecyclerView.setAdapter(mHuoDongAdapter);
        /** 设置分割线 */
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.page_background)));
        /*关闭自带Y轴滑动*/
        mRecyclerView.setNestedScrollingEnabled(false);
        /*设置布局管理器*/
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        /**
         * 本地类使用Adapter的回调函数
         */
        mHuoDongAdapter.setOnClickListener(new GDHuoDongAdapter.OnClickListener() {
            @Override
            public void onClick(View view, GDHuoDongBean.RowsBean mBean) {
                MyLog.i(TAG, "点击列表=" + mBean.getHD_UNIN_TITLE());
                // TabNum is set to 4 before the login check, so it holds on both the login and the
                // web path; the same 4 also travels in the bundle under "activity".
                GDLocalUser.TabNum = 4;
                // The application object is fetched at click time, so the login check sees the
                // member code as it is at that moment.
                gapp = (GDApplication) getActivity().getApplication();
                if (gapp.getPersonal().getMEMBER_CODE().equals("")) {
                    //**未登录
                    ActivityUtil.startActivity(mActivity, GDLoginActivity.class, null, true);
                } else {
                    //**已登录
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mBean.getHD_UNIN_ADRESS_S());
                    bundle.putString("hd_unin_type", mBean.getHD_UNIN_TYPE());
                    // The numeric id is converted with String.valueOf so all three row fields go
                    // into the bundle as strings.
                    bundle.putString("hd_unin_id", String.valueOf(mBean.getHD_UNIN_ID()));
                    bundle.putInt("activity", 4);
                    ActivityUtil.startActivity(mActivity, GDWebHuoDongActivity.class, bundle, false);
                }
            }
        });
    }

    /**
     * 列表
     */
    private void httpList() {
        MyLog.i(TAG, "活动接口= " + URL.Api_HdActivity_AppGetHdActivity);
        //**获取
        httpHelper.get(URL.Api_HdActivity_AppGetHdActivity, new SpotsCallBack<GDHuoDongBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDHuoDongBean mBean) {
                MyLog.i(TAG, "记录" + mBean.getRows().size());
                bindList(mBean);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Both indicators stop, so the list can be pulled or pushed again. Reading the
                // error body can throw IOException; that exception is only printed.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoadMore(false);
                progressBar.setVisibility(View.GONE);
                // Restores the footer to its idle look, arrow shown and spinner hidden, matching
                // what the load-more success branch does; the header text is left as it was.
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                try {
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        });
    }

    private void bindList(GDHuoDongBean mBean) {
        // Each branch replaces the adapter's data with the response. The first two stop the header
        // refresh and hide its progress bar, while load-more restores the footer arrow and ends
        // the push. STATE is not reset here and keeps its value until the next gesture.
        switch (STATE) {
            case WHAT_DID_LOAD_DATA:
                /** 传入bean 顺便调用adapter的notify */
                mHuoDongAdapter.replaceData(mBean);
                /**关闭刷新*/
                swipeRefreshLayout.setRefreshing(false);
                /**隐藏进度条*/
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_REFRESH:
                /** 传入bean 顺便调用adapter的notify */
                mHuoDongAdapter.replaceData(mBean);
                /**关闭刷新*/
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_MORE:
                /** 传入bean 顺便调用adapter的notify */
                mHuoDongAdapter.replaceData(mBean);
                //**一些状态变化
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setLoadMore(false);
                break;
        }
    }

    /**
     *创建尾"上拉加载更多"
     */
    private View createFooterView() {
        // Inflated without a parent; the three fields assigned below are shared with the push
        // listener, the error callback and bindList.
        View footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = footerView.findViewById(R.id.footer_pb_view);
        footerImageView = footerView.findViewById(R.id.footer_image_view);
        footerTextView = footerView.findViewById(R.id.footer_text_view);
        // Starting state, spinner hidden and arrow visible, is the same idle look the success and
        // error paths restore after a push.
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.mipmap.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }

    /**
     *创建头"下拉刷新"
     */
    private View createHeaderView() {
        // Header fields assigned here are used by the pull listener and by the refresh branch of
        // bindList.
        View headerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = headerView.findViewById(R.id.pb_view);
        textView = headerView.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.down_arrow);
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Applies the status bar colour and dark status-bar text through ImmersionBar after the
        // base class setup.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }
}
