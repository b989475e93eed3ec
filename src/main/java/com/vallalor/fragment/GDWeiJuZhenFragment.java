/*
 * Shows a two-column grid of items fetched page by page into a pull-to-refresh layout, and opens a
 * tapped item's message address with its title in the web activity. init sets a banner click that
 * only logs, builds the header and footer indicators, hooks the pull and push listeners, binds an
 * adapter over an empty bean and requests the first page. Pull and push gestures set the shared
 * STATE and PAGE fields before httpList runs. Its callbacks read STATE to replace or append rows
 * and to reset the matching indicator. A failed request and an empty load-more page both step PAGE
 * back.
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
import com.vallalor.adapter.GDWeiJuZhenAdapter;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.GDWeiJuZhenBean;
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

public class GDWeiJuZhenFragment extends GDBaseFragment {
    // default var
    private String TAG = "GDWeiJuZhenFr";// 日志的tag
    private Context mContext;// 上下文
    private Activity mActivity;// activity
    //Local var
    @ViewInject(R.id.swipe_refresh)
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    // 网络请求
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    // 下拉刷新和上拉加载视图
    private ImageView imageView;// 下拉刷新图片
    private ProgressBar progressBar;// 下拉刷新进度条
    private TextView textView;// 下拉刷新文字
    private ProgressBar footerProgressBar;// 上拉加载进度条
    private ImageView footerImageView;// 上拉加载图片
    private TextView footerTextView;// 上拉加载文字
    // 网络加载
    private int ROWS = 10;
    /**
     * One-based page number. It is reset to 1 on refresh and raised before each load-more. It
     * steps back when a load-more fails or returns no rows, so the same page is asked for again.
     */
    public int PAGE = 1;
    private final int WHAT_DID_LOAD_DATA = 0x00;
    private final int WHAT_DID_REFRESH = 0x01;
    private final int WHAT_DID_MORE = 0x02;
    /**
     * Holds the gesture that started the pending request, and bindList and onError read it when
     * the response arrives. It must be set before httpList is called and stays unchanged until the
     * next gesture.
     */
    public int STATE = WHAT_DID_LOAD_DATA;
    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;// toolbar
    @ViewInject(R.id.recycler_view)
    private MaxRecyclerView mRecyclerView;// recyclerview
    // 网络返回数据
    private GDWeiJuZhenBean mWeiJuZhenBean;
    private GDWeiJuZhenAdapter mWeiJuZhenAdapter;
    private GDApplication gapp;
    @ViewInject(R.id.iv_banner)
    private ImageView iv_banner;

    public GDWeiJuZhenFragment() {
        // An empty bean is made so the adapter has a non-null data object before the first
        // response.
        mWeiJuZhenBean = new GDWeiJuZhenBean();
    }

    /**
     * 创建fragment的视图
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_weijuzhen, container, false);
    }

    /**
     * 初始化数据
     */
    @Override
    public void init() {
        // Reset on every init so the first response replaces the grid contents instead of
        // appending to them.
        STATE = WHAT_DID_LOAD_DATA;
        mContext = getContext();
        mActivity = getActivity();
        iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.i(TAG, "点击广告图片");
            }
        });
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        // Creating the header and footer here also fills the widget fields that the listeners and
        // callbacks use, so this must run before any request.
        swipeRefreshLayout.setHeaderView(createHeaderView());// add headerView
        swipeRefreshLayout.setFooterViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setFooterView(createFooterView());// add footerView
        // 列表随拉动一起移动
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        // 下拉刷新操作
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText("正在刷新");// 下拉刷新视图内容
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                STATE = WHAT_DID_REFRESH;
                PAGE = 1;
                // Page 1 is passed directly, which matches the PAGE value just reset.
                httpList(ROWS, 1);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                textView.setText(enable ? "松开刷新" : "下拉刷新");// 下拉刷新视图内容
                imageView.setVisibility(View.VISIBLE);
                // The arrow turns 180 degrees once releasing would start a refresh.
                imageView.setRotation(enable ? 180 : 0);
            }
        });

        // 上拉加载操作
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                PAGE++;// 请求页码自增
                STATE = WHAT_DID_MORE;
                // httpList receives the raised PAGE. For example, after page 1 has loaded, a push
                // sends page=2.
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                // The footer arrow uses the opposite rotation to the header arrow.
                footerImageView.setRotation(enable ? 0 : 180);
            }
        });
        // The adapter is bound before the first request so that bindList always has an adapter to
        // fill.
        bindListLoad();
        httpList(ROWS, PAGE);
    }

    /**
     * 绑定数据
     */
    private void bindListLoad() {
        mWeiJuZhenAdapter = new GDWeiJuZhenAdapter(mWeiJuZhenBean, mContext, 1);
        mRecyclerView.setAdapter(mWeiJuZhenAdapter);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.page_background)));
        mRecyclerView.setNestedScrollingEnabled(false);// 禁止滑动
        // Lays the items out in two columns. The 10-unit divider added above separates the rows.
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 2));
        mWeiJuZhenAdapter.setOnClickListener(new GDWeiJuZhenAdapter.OnClickListener() {
            @Override
            public void onClick(View view, GDWeiJuZhenBean.RowsBean mBean) {
                MyLog.i(TAG, "点击列表=" + mBean.getJZ_TITEL());
                // Writes 5 to the static GDLocalUser.TabNum before leaving, so any code that reads
                // that shared field sees this value.
                GDLocalUser.TabNum = 5;
                Bundle bundle = new Bundle();
                bundle.putString("title", mBean.getJZ_TITEL());
                // The item's title and message address are passed under "title" and "url" for the
                // web activity.
                bundle.putString("url", mBean.getJZ_MESSAGE());
                bundle.putInt("activity", 4);
                ActivityUtil.startActivity(mActivity, GDWebActivity.class, bundle, false);
            }
        });
    }

    /**
     * 获取数据
     */
    private void httpList(int rows, int page) {
        // Only rows and page go in the query. For example, httpList(10, 2) asks for
        // rows=10&page=2.
        httpHelper.get(URL.Api_DmJz_AppGetDmJz + "?rows=" + rows + "&page=" + page, new SpotsCallBack<GDWeiJuZhenBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDWeiJuZhenBean mBean) {
                bindList(mBean);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // 失败的加载退回页码，并收起刷新和加载视图
                if (STATE == WHAT_DID_MORE) {
                    PAGE--;
                }
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoadMore(false);
                progressBar.setVisibility(View.GONE);
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                // The body is read only after the views are reset, so a failed read loses just
                // this log line.
                try {
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载数据到列表
     */
    private void bindList(GDWeiJuZhenBean mBean) {
        // A first load and a refresh both replace the grid and close the header. A load-more
        // closes the footer whether or not it added rows.
        switch (STATE) {
            case WHAT_DID_LOAD_DATA:
                mWeiJuZhenAdapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_REFRESH:
                mWeiJuZhenAdapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_MORE:
                // An empty page adds nothing and steps PAGE back. For example, if page 3 comes
                // back empty, PAGE returns to 2, so the next push asks for page 3 again.
                if(mBean.getRows().size()>0){
                    mWeiJuZhenAdapter.appendData(mBean);
                }else {
                    PAGE--;
                }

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
        // Inflated without a parent because setFooterView attaches it to the refresh layout, and
        // it also fills the footer widget fields.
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
        // Fills the header widget fields that onRefresh, onPullEnable and the response callbacks
        // change.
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
