/*
 * The on-demand programme lists' common screen: a toolbar with a back arrow over a paged list.
 * Pulling down reloads page 1, pushing up appends the next page; an empty next page puts PAGE
 * back. Subclasses make the list's adapter and fetch a page of T.
 */
package com.vallalor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallalor.R;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.widget.GDToolBar;
import com.vallalor.widget.MaxRecyclerView;
import com.vallalor.widget.SuperSwipeRefreshLayout;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * T is the type of a page reply; the subclass's httpList hands it to bindList, which passes it to
 * addData or updateData.
 */
public abstract class GDDianBoListActivity<T> extends GDBaseActivity {

    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;
    @ViewInject(R.id.swipe_refresh)
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.recycler_view)
    protected MaxRecyclerView mRecyclerView;
    private ImageView imageView;
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView footerImageView;
    private ProgressBar footerProgressBar;
    private TextView footerTextView;

    /**
     * The one OkHttpHelper instance is shared with subclasses, which send their page requests
     * through it.
     */
    protected OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    /**
     * Page size for every request.
     */
    private int ROWS = 10;
    /**
     * PAGE is the last page asked for, counting from 1.
     */
    public int PAGE = 1;
    private final int WHAT_DID_LOAD_DATA = 0;
    private final int WHAT_DID_REFRESH = 1;
    private final int WHAT_DID_MORE = 2;
    /**
     * STATE tells bindList whether the reply it gets should replace the rows or be appended to
     * them. It is set before each request is sent.
     */
    public int STATE = WHAT_DID_LOAD_DATA;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dianbo_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init needs the views that super.onCreate injected, so it runs after it.
        init();
    }

    /** Sets up the list: its adapter, divider, layout manager and row clicks. */
    protected abstract void bindListLoad();

    /** Fetches one page and hands the reply to bindList. */
    protected abstract void httpList(int rows, int page);

    /** Shows the reply's rows in place of the list's. */
    protected abstract void addData(T bean);

    /** Appends the reply's rows to the list's. */
    protected abstract void updateData(T bean);

    /**
     * The header and footer are built before their listeners are set, because those listeners
     * write to the views that createHeaderView and createFooterView store. bindListLoad runs
     * before the first httpList, so the adapter already exists when the reply comes.
     */
    public void init() {
        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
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
                // PAGE goes back to 1 on a refresh, wherever earlier pushes had taken it.
                STATE = WHAT_DID_REFRESH;
                PAGE = 1;
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // enable is true once the pull is far enough to refresh on release; the arrow then
                // turns 180 degrees.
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
                // PAGE goes up before the request is sent; for example, with PAGE at 3 page 4 is
                // asked for, and an empty reply puts PAGE back to 3, so the next push asks for
                // page 4 again.
                PAGE++;
                STATE = WHAT_DID_MORE;
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                // The footer arrow turns the other way from the header's: 0 when a release will
                // load more, 180 otherwise.
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {
            }
        });
        bindListLoad();
        // The first page is fetched with STATE still WHAT_DID_LOAD_DATA, so it replaces the rows.
        httpList(ROWS, PAGE);
    }

    protected void bindList(T mBean, int count) {
        switch (STATE) {
            case WHAT_DID_LOAD_DATA:
            // First load and refresh are handled alike; on a first load the header spinner is
            // already hidden, so hiding it again does no harm.
            case WHAT_DID_REFRESH:
                addData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_MORE:
                // count is the number of rows in this reply; an empty page is not appended.
                if (count > 0) {
                    updateData(mBean);
                } else {
                    PAGE--;
                }
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                // The push spinner stops whether or not the page had rows.
                swipeRefreshLayout.setLoadMore(false);
                break;
        }
    }

    private View createHeaderView() {
        // The header is inflated without a parent; it is attached when it is passed to
        // setHeaderView.
        View headerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = headerView.findViewById(R.id.pb_view);
        textView = headerView.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.down_arrow);
        // The spinner starts hidden and only shows while a refresh runs.
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

    private View createFooterView() {
        View footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = footerView.findViewById(R.id.footer_pb_view);
        footerImageView = footerView.findViewById(R.id.footer_image_view);
        footerTextView = footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.mipmap.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }
}
