/*
 * Shows a paged list of special-topic entries fetched from the server, with pull-down refresh and
 * push-up load-more built on the swipe layout. init builds custom header and footer views, wires
 * their listeners, attaches the adapter and then requests the first page. Each request goes
 * through httpList, whose success callback hands the parsed bean to bindList. The shared STATE
 * field records which gesture started the pending request, so bindList knows whether to replace or
 * append rows, and PAGE tracks the last page asked for. Tapping a row opens the topic detail
 * screen with that row's id.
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
import com.vallalor.activity.GDNewsZhuanTiActivity;
import com.vallalor.adapter.GDZhuanTiAdapter;
import com.vallalor.bean.GDZhuantiBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.FullyGridLayoutManager;
import com.vallalor.widget.GDToolBar;
import com.vallalor.widget.MaxRecyclerView;
import com.vallalor.widget.RecycleViewDivider;
import com.vallalor.widget.SuperSwipeRefreshLayout;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class GDZhuanTiFragment extends GDBaseFragment {

    private String TAG = "GDZhuanTiFragment";
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    /**
     * Page size sent as the rows parameter; pages are 1-based, so the first request asks for 10
     * rows of page 1.
     */
    private int ROWS = 10;
    /**
     * Load-more advances this before its request and rolls it back when that page comes back empty
     * or fails, so the next push asks for the same page again.
     */
    public int PAGE = 1;
    private Activity mActivity;
    
    @ViewInject(R.id.swipe_refresh)
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.recycler_view)
    private MaxRecyclerView mRecyclerView;
    @ViewInject( R.id.toolbar )
    protected GDToolBar mToolbar;

    private TextView textView;

    private ProgressBar pb_view;
    private ImageView image_view;
    private TextView footer_text_view;
    private ProgressBar footer_pb_view;
    private ImageView footer_image_view;
    /**
     * These must stay final with literal values, because bindList uses them as switch case labels,
     * which must be compile-time constants.
     */
    private final int WHAT_DID_LOAD_DATA = 0; //初始化
    private final int WHAT_DID_REFRESH = 1; //下拉刷新
    private final int WHAT_DID_MORE = 2; //上拉加载更多
    /**
     * Each gesture sets this just before its request, and the reply reads it; it is not reset
     * after a load-more finishes.
     */
    public int STATE = WHAT_DID_LOAD_DATA; //状态
    private GDApplication gapp;
    /**
     * Starts empty so the adapter has a bean to bind before the first reply arrives.
     */
    private GDZhuantiBean mGDZhuantiBean = new GDZhuantiBean();
    private GDZhuanTiAdapter mGDZhuanTiAdapter;

    private Context mContext;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_zhuanti, container, false);
    }

    @Override
    public void init() {
        // Marks the first request below as an initial load, so its reply replaces the list.
        STATE = WHAT_DID_LOAD_DATA; //状态
        mContext = getContext();
        mActivity = getActivity();
        // 刷新
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        // Header and footer must be built here, before any listener or request callback can run,
        // because those callbacks write to the views these methods store in fields.
        swipeRefreshLayout.setHeaderView(createHeaderView());// add headerView
        // 加载更多
        swipeRefreshLayout.setFooterViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                image_view.setVisibility(View.GONE);
                pb_view.setVisibility(View.VISIBLE);
                STATE = WHAT_DID_REFRESH; //刷新
                PAGE = 1;
                // Refresh always reloads page 1 and resets PAGE, so a later load-more continues
                // from page 2.
                httpList(ROWS, 1);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // When enable is true the header prompts to release and turns the arrow 180
                // degrees.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                image_view.setVisibility(View.VISIBLE);
                image_view.setRotation(enable ? 180 : 0);
            }
        });

        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footer_text_view.setText("正在加载...");
                footer_image_view.setVisibility(View.GONE);
                footer_pb_view.setVisibility(View.VISIBLE);
                // With PAGE at 3 this requests page 4; bindList or onError set it back to 3 if
                // that page is empty or fails.
                PAGE+=1;
                STATE = WHAT_DID_MORE; //更多
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPushEnable(boolean enable) {
                footer_text_view.setText(enable ? "松开加载" : "上拉加载");
                footer_image_view.setVisibility(View.VISIBLE);
                // The footer arrow uses the opposite rotation to the header's: 0 when release is
                // allowed, 180 otherwise.
                footer_image_view.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {

            }
        });

        // The adapter must be attached before httpList, because bindList uses it when the first
        // reply arrives.
        bindListLoad();
        httpList(ROWS, PAGE);
    }

    private void bindListLoad() {
        // The adapter starts with the empty bean; replies reach it later through replaceData and
        // appendData.
        mGDZhuanTiAdapter = new GDZhuanTiAdapter(mGDZhuantiBean, mContext, 1);
        mRecyclerView.setAdapter(mGDZhuanTiAdapter);
        mRecyclerView.addItemDecoration( new RecycleViewDivider( mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.page_background) ) );
        // Nested scrolling is turned off, so scroll gestures are not shared with a
        // nested-scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 1));
        mGDZhuanTiAdapter.setOnClickListener(new GDZhuanTiAdapter.OnClickListener() {
            @Override
            public void onClick(View view, GDZhuantiBean.RowsBean mBean) {
                Bundle bundle = new Bundle();
                // The id is passed as a string under the special_id key in the detail activity's
                // extras.
                bundle.putString("special_id", String.valueOf(mBean.getSPECIAL_ID()));
                ActivityUtil.startActivity( mActivity, GDNewsZhuanTiActivity.class, bundle, false );
            }
        });
    }

    private void httpList(int rows, int page){
        // The query string is built by hand; for rows 10 and page 2 it ends in ?rows=10&page=2.
        httpHelper.get(URL.Api_NewsSpecial_AppGetNewsSpecial + "?rows=" + rows + "&page=" + page, new SpotsCallBack<GDZhuantiBean>(mContext, false) {

            @Override
            public void onSuccess(Response response, GDZhuantiBean mBean) {
                bindList(mBean);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                try {
                    // Reading the error body can throw IOException; it is only printed, so the
                    // indicator reset below still runs.
                    MyLog.e(TAG, "body=" + response.body().string());
                }catch (IOException io){
                    io.printStackTrace();
                }
                // A failed request ends the refresh or load-more and keeps the list; a failed
                // load-more asks for the same page next time.
                if (STATE == WHAT_DID_MORE) {
                    PAGE--;
                }
                // Both indicators are stopped whatever the STATE, since the failed request may
                // have come from either gesture.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoadMore(false);
                pb_view.setVisibility(View.GONE);
                footer_image_view.setVisibility(View.VISIBLE);
                footer_pb_view.setVisibility(View.GONE);
            }
        });
    }


    private void bindList(GDZhuantiBean mBean){
        // Initial load and refresh handle the reply the same way: they replace all rows and hide
        // the header spinner.
        switch (STATE) {
            case WHAT_DID_LOAD_DATA: //初始化
                mGDZhuanTiAdapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                pb_view.setVisibility(View.GONE);
                break;
            case WHAT_DID_REFRESH: //刷新成功
                mGDZhuanTiAdapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                pb_view.setVisibility(View.GONE);
                break;
            case WHAT_DID_MORE: //加载更多
                // An empty page appends nothing and rolls PAGE back; for example, PAGE 4 with zero
                // rows returns to 3.
                if(mBean.getRows().size()>0){
                    mGDZhuanTiAdapter.appendData(mBean);
                }else{
                    PAGE -= 1;
                }
                footer_image_view.setVisibility(View.VISIBLE);
                footer_pb_view.setVisibility(View.GONE);
                // Ends the load-more so the footer can be pushed again.
                swipeRefreshLayout.setLoadMore(false);
                break;
        }
    }

    /**
     * 布局脚部
     */
    private View createFooterView() {
        // Inflated with a null parent, so the root's layout attributes are not applied; the child
        // views are kept in fields for the load-more listener and callbacks.
        View footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).
                inflate(R.layout.layout_footer, null);
        footer_pb_view = footerView.findViewById(R.id.footer_pb_view);
        footer_image_view = footerView.findViewById(R.id.footer_image_view);
        footer_text_view = footerView.findViewById(R.id.footer_text_view);
        footer_pb_view.setVisibility(View.GONE);
        footer_image_view.setVisibility(View.VISIBLE);
        footer_image_view.setImageResource(R.mipmap.down_arrow);
        footer_text_view.setText("上拉加载更多...");
        return footerView;
    }


    /**
     * 布局头部
     */
    private View createHeaderView() {
        // Built the same way as the footer; the header starts with the down arrow and prompt shown
        // and its spinner hidden.
        View headView = LayoutInflater.from(swipeRefreshLayout.getContext()).
                inflate(R.layout.layout_head, null);
        pb_view = headView.findViewById(R.id.pb_view);
        textView = headView.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        image_view = headView.findViewById(R.id.image_view);
        image_view.setVisibility(View.VISIBLE);
        image_view.setImageResource(R.mipmap.down_arrow);
        pb_view.setVisibility(View.GONE);
        return headView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Fits content to the system windows and colours the status bar with the primary colour,
        // with dark status-bar text and icons.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).statusBarDarkFont(true,0.2f).init();
    }
}
