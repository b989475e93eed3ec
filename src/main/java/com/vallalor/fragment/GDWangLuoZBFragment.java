/*
 * Shows a paged news list inside a pull-to-refresh layout and opens a tapped item's address in the
 * web activity. init builds the header and footer indicator views, wires the pull and push
 * listeners, binds an adapter over an empty bean and sends the first request. Each gesture sets
 * the shared STATE and PAGE fields before calling httpList. The response callbacks then read STATE
 * to decide whether the adapter replaces or appends rows and which indicator to reset. The header
 * and footer views must exist before any listener or callback touches their widgets.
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
import com.vallalor.activity.GDWebActivity;
import com.vallalor.adapter.GDHomeNewsV1Adapter;
import com.vallalor.bean.NewsV1Bean;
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
 * 网络直播
 */

public class GDWangLuoZBFragment extends GDBaseFragment {
    private String TAG = "GDWangLuoZBFragment";
    private Context mContext;
    private Activity mActivity;
    @ViewInject(R.id.swipe_refresh)
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    // 网络请求
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    // 下拉刷新和上拉加载视图
    private ImageView imageView;
    private ProgressBar progressBar;
    private TextView textView;
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;
    // 网络加载
    private int ROWS = 10;
    /**
     * One-based page number sent to the server. It is reset to 1 on refresh, raised before a
     * load-more, and stepped back if that load-more fails.
     */
    public int PAGE = 1;
    private final int WHAT_DID_LOAD_DATA = 0x00;
    private final int WHAT_DID_REFRESH = 0x01;
    private final int WHAT_DID_MORE = 0x02;
    /**
     * Records which gesture started the pending request, and bindList and onError read it when the
     * response arrives. It must therefore be set before httpList is called, and it keeps its value
     * until the next gesture sets it again.
     */
    public int STATE = WHAT_DID_LOAD_DATA;
    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;
    @ViewInject(R.id.recycler_view)
    private MaxRecyclerView mRecyclerView;
    // 网络返回数据
    private NewsV1Bean mNewsV1Bean;
    private GDHomeNewsV1Adapter mHomeNewsV1Adapter;
    private GDApplication gapp;

    public GDWangLuoZBFragment() {
        // An empty bean is made here so bindListLoad can give the adapter a non-null data object
        // before the first response arrives.
        mNewsV1Bean = new NewsV1Bean();
    }

    /**
     * 创建fragment的视图
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_huodong, container, false);
    }

    /**
     * 初始化数据
     */
    @Override
    public void init() {
        // Reset on every init so the first response replaces the adapter contents instead of
        // appending to them.
        STATE = WHAT_DID_LOAD_DATA;
        mContext = getContext();
        mActivity = getActivity();

        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        // Building the header and footer here also fills the widget fields that the listeners and
        // callbacks use later, so this must run before any request.
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setFooterViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setFooterView(createFooterView());
        // 列表随拉动一起移动
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                STATE = WHAT_DID_REFRESH;
                // Refresh starts over at page 1, and STATE makes the response replace the whole
                // list.
                PAGE = 1;
                httpList();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                // The arrow turns 180 degrees once the pull is far enough that releasing would
                // refresh.
                imageView.setRotation(enable ? 180 : 0);
            }
        });
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                // The page is raised before the request. For example, with ROWS 10 and page 1
                // shown, a push asks for page 2, which holds rows 11 to 20.
                PAGE++;
                STATE = WHAT_DID_MORE;
                httpList();
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                // The footer arrow uses the opposite rotation to the header arrow, pointing back
                // once a release would load more.
                footerImageView.setRotation(enable ? 0 : 180);
            }
        });
        // The adapter is bound before the first request so that bindList always finds it.
        bindListLoad();
        httpList();
    }

    /**
     * 绑定数据
     */
    private void bindListLoad() {
        mHomeNewsV1Adapter = new GDHomeNewsV1Adapter(mNewsV1Bean, mContext, 0);
        mRecyclerView.setAdapter(mHomeNewsV1Adapter);
        // Adds a 10-unit vertical divider between items in the page background color.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.page_background)));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mHomeNewsV1Adapter.setOnClickListener(new GDHomeNewsV1Adapter.OnClickListener() {
            @Override
            public void onClick(View view, NewsV1Bean.RowsBean mBean) {
                MyLog.i(TAG, "点击列表=" + mBean.getNEWS_TITLE());
                Bundle bundle = new Bundle();
                // Only the item's address is passed, under the "url" key, for the web activity to
                // load.
                bundle.putString("url", mBean.getNEWS_ADDRESS_S());
                ActivityUtil.startActivity(mActivity, GDWebActivity.class, bundle, false);
            }
        });
    }

    /**
     * 获取数据
     */
    private void httpList() {
        MyLog.i(TAG, "网络直播接口= " + URL.Api_News_AppList_wlzb + "?pack_id=7" + "&rows=" + ROWS + "&page=" + PAGE);
        // The query carries a fixed pack_id plus ROWS and PAGE. For example, ROWS 10 and PAGE 3
        // give rows=10&page=3.
        httpHelper.get(URL.Api_News_AppList_wlzb + "?pack_id=7" + "&rows=" + ROWS + "&page=" + PAGE, new SpotsCallBack<NewsV1Bean>(mContext, false) {
            @Override
            public void onSuccess(Response response, NewsV1Bean mBean) {
                MyLog.i(TAG, "记录" + mBean.getRows().size());
                bindList(mBean);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                try {
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
                // A failed request ends the refresh or load-more and keeps the list; a failed
                // load-more asks for the same page next time.
                if (STATE == WHAT_DID_MORE) {
                    PAGE--;
                }
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoadMore(false);
                progressBar.setVisibility(View.GONE);
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载数据到列表
     */
    private void bindList(NewsV1Bean mBean) {
        // A first load and a refresh both replace the list and close the header. A load-more
        // appends the page, even an empty one, and closes the footer.
        switch (STATE) {
            case WHAT_DID_LOAD_DATA:
                mHomeNewsV1Adapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_REFRESH:
                mHomeNewsV1Adapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_MORE:
                mHomeNewsV1Adapter.appendData(mBean);
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setLoadMore(false);
                break;
        }
    }

    /**
     * 创建底部加载视图
     */
    private View createFooterView() {
        // Inflated without a parent because setFooterView attaches it to the refresh layout.
        View view = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = view.findViewById(R.id.footer_pb_view);
        footerImageView = view.findViewById(R.id.footer_image_view);
        footerTextView = view.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.mipmap.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return view;
    }

    /**
     * 创建刷新头部视图
     */
    private View createHeaderView() {
        // Also fills the header widget fields that onRefresh, onPullEnable and the response
        // callbacks change.
        View view = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = view.findViewById(R.id.pb_view);
        textView = view.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = view.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.down_arrow);
        progressBar.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Fits the content to the system windows and gives the status bar the primary color with
        // dark icons.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }
}
