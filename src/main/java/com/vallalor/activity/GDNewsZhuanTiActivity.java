/*
 * Shows the news list for one special topic, with pull-down refresh and push-up load-more. The
 * topic id comes from the launching intent's extras and is added to every request. PAGE counts
 * pages of ROWS items each. STATE records which action sent the most recent request, and bindList
 * switches on it when the response arrives, to choose between replaceData and appendData and to decide
 * which spinner to reset. createHeaderView and createFooterView assign the header and footer
 * widget fields. They run during init, before any pull listener or bindList can use those fields.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallalor.R;
import com.vallalor.adapter.GDHomeNewsAdapter;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.GDNewsBean;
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

public class GDNewsZhuanTiActivity extends GDBaseActivity {

    /**
     * Read once in onCreate. It is sent as the special_id query parameter on every page request.
     */
    private String special_id;
    /**
     * This field and the other header and footer widget fields below are assigned only by
     * createHeaderView and createFooterView. The pull listeners and bindList then update them.
     */
    private ImageView imageView;
    private ProgressBar progressBar;
    private ImageView footerImageView;
    private ProgressBar footerProgressBar;
    private TextView textView;
    private TextView footerTextView;
    private String TAG = "GDNewsZhuanTiActivity";
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    @ViewInject(R.id.recycler_view)
    private MaxRecyclerView mRecyclerView;
    @ViewInject(R.id.swipe_refresh)
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private GDHomeNewsAdapter mGDHomeNewsAdapter;
    private GDNewsBean mGDNewsBean = new GDNewsBean();
    private Context mContext;
    private Activity mActivity;
    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;
    private GDApplication gapp;
    /**
     * Number of items requested per page.
     */
    private int ROWS = 10;
    /**
     * Current page, counted from 1. onRefresh resets it, onLoadMore increments it before sending
     * the request, and bindList steps it back when that page comes back empty.
     */
    public int PAGE = 1;
    private final int WHAT_DID_LOAD_DATA = 0;
    private final int WHAT_DID_REFRESH = 1;
    private final int WHAT_DID_MORE = 2;

    /**
     * Set just before each request and read only in bindList. If two requests overlap, both
     * responses are handled according to the state of the later action.
     */
    public int STATE = WHAT_DID_LOAD_DATA;


    @Override
    public int getLayoutId() {
        return R.layout.activity_news_zhuanti;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        gapp = (GDApplication) getApplication();
        // The launching intent must carry extras containing special_id. getExtras is dereferenced
        // here without a check.
        special_id = getIntent().getExtras().getString("special_id");
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        STATE = WHAT_DID_LOAD_DATA;
        mContext = this;
        mActivity = this;
        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        // createHeaderView runs here and assigns textView, imageView and progressBar. onRefresh
        // and onPullEnable use these fields.
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setFooterViewBackgroundColor(Color.GRAY);
        // createFooterView assigns footerTextView, footerImageView and footerProgressBar in the
        // same way for the load-more callbacks.
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                STATE = WHAT_DID_REFRESH;
                // A refresh restarts at page 1, so the next load-more asks for page 2 again.
                PAGE = 1;
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // When the pull is past the trigger point, the arrow turns 180 degrees and the
                // text asks the user to release.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });

        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                // Example: after the first load PAGE is 1, so this asks for page 2. If page 2
                // comes back empty, bindList sets PAGE back to 1, and the next push asks for page
                // 2 again.
                PAGE++;
                STATE = WHAT_DID_MORE;
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                // The footer arrow's rotation is the reverse of the header's: 0 when release will
                // load, 180 otherwise.
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {
            }
        });
        // The adapter is bound before the first request. That request goes out with PAGE 1 and
        // STATE set to WHAT_DID_LOAD_DATA.
        bindListLoad();
        httpList(ROWS, PAGE);
    }

    /**
     * 专题新闻列表
     */
    private void bindListLoad() {
        mGDHomeNewsAdapter = new GDHomeNewsAdapter(mGDNewsBean, mContext, 0);
        mRecyclerView.setAdapter(mGDHomeNewsAdapter);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.page_background)));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mGDHomeNewsAdapter.setOnClickListener(new GDHomeNewsAdapter.OnClickListener() {
            @Override
            public void onClick(View view, GDNewsBean.RowsBean gdNews) {
                MyLog.i(TAG, "点击列表=" + gdNews.getNEWS_TITLE());
                GDLocalUser.TabNum = 2;
                Bundle bundle = new Bundle();
                bundle.putString("url", gdNews.getNEWS_ADDRESS_S());
                bundle.putInt("pinglunid", gdNews.getNEWS_ID());
                bundle.putInt("activity", 5);
                ActivityUtil.startActivity(mActivity, GDWebNewsActivity.class, bundle, false);
            }
        });
    }


    /**
     * 专题新闻列表
     *
     * @param rows 每页条数
     * @param page 页码
     */
    private void httpList(int rows, int page) {
        MyLog.i(TAG,"url = " + URL.Api_News_AppList + "?rows=" + rows + "&page=" + page+"&special_id="+special_id);
        // For page 2 the query ends in rows=10&page=2&special_id= followed by the topic id.
        httpHelper.get(URL.Api_News_AppList + "?rows=" + rows + "&page=" + page+"&special_id="+special_id, new SpotsCallBack<GDNewsBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDNewsBean bean) {
                // Only the server's bean reaches bindList; the mGDNewsBean field stays the empty
                // initial bean.
                bindList(bean);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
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


    private void bindList(GDNewsBean bean) {
        // The first load and a refresh are handled the same way. The page goes to replaceData, the
        // refreshing state ends, and the header spinner is hidden.
        switch (STATE) {
            case WHAT_DID_LOAD_DATA:
                mGDHomeNewsAdapter.replaceData(bean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_REFRESH:
                mGDHomeNewsAdapter.replaceData(bean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_MORE:
                // On load-more, a page with rows goes to appendData instead of replaceData. An empty
                // page leaves the adapter alone and undoes the PAGE increment made in onLoadMore.
                if (bean.getRows().size() > 0) {
                    mGDHomeNewsAdapter.appendData(bean);
                } else {
                    PAGE--;
                }
                // The footer is reset and load-more is ended whether or not the page had rows, so
                // the user can push again.
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setLoadMore(false);
                break;
        }
    }

    private View createFooterView() {
        // Inflated with no parent. setFooterView attaches it to the refresh layout afterwards.
        View footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = footerView.findViewById(R.id.footer_pb_view);
        footerImageView = footerView.findViewById(R.id.footer_image_view);
        footerTextView = footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        // The footer reuses the header's down_arrow image, and onPushEnable sets its rotation.
        footerImageView.setImageResource(R.mipmap.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }


    private View createHeaderView() {
        View headerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = headerView.findViewById(R.id.pb_view);
        textView = headerView.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.down_arrow);
        // The header spinner stays hidden until onRefresh shows it, and bindList hides it again.
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

}
