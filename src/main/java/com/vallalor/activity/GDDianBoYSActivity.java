/*
 * TV programmes on demand, each played in its row's player. The list is paged: pulling down
 * reloads page 1, pushing up appends the next page. Leaving the screen stops the playing video.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallalor.R;
import com.vallalor.adapter.GDDianBoYSTypeAdapter;
import com.vallalor.bean.GDShiPinLeiBieBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.FullyLinearLayoutManager;
import com.vallalor.widget.GDToolBar;
import com.vallalor.widget.MaxRecyclerView;
import com.vallalor.widget.RecycleViewDivider;
import com.vallalor.widget.SuperSwipeRefreshLayout;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

import cn.jzvd.JZVideoPlayer;

import java.io.IOException;

public class GDDianBoYSActivity extends GDBaseActivity {

    private String TAG = "GDDianBoYSActivity";
    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;
    @ViewInject(R.id.swipe_refresh)
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.recycler_view)
    private MaxRecyclerView mRecyclerView;
    private ImageView imageView;
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView footerImageView;
    private ProgressBar footerProgressBar;
    private TextView footerTextView;

    private Context mContext;
    private Activity mActivity;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    private GDDianBoYSTypeAdapter mGDDianBoYSTypeAdapter;
    private GDShiPinLeiBieBean mGDShiPinLeiBieBean = new GDShiPinLeiBieBean();
    private int ROWS = 10;
    public int PAGE = 1;
    private final int WHAT_DID_LOAD_DATA = 0;
    private final int WHAT_DID_REFRESH = 1;
    private final int WHAT_DID_MORE = 2;
    public int STATE = WHAT_DID_LOAD_DATA;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dianbo_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mToolbar.setCenterText("视频");
        init();
    }

    public void init() {
        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        swipeRefreshLayout.setHeaderViewBackgroundColor(0xff888888);
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setFooterViewBackgroundColor(0xff888888);
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                STATE = WHAT_DID_REFRESH;
                PAGE = 1;
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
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
                PAGE++;
                STATE = WHAT_DID_MORE;
                httpList(ROWS, PAGE);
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
        bindListLoad();
        httpList(ROWS, PAGE);
    }

    private void bindListLoad() {
        mGDDianBoYSTypeAdapter = new GDDianBoYSTypeAdapter(mGDShiPinLeiBieBean, mContext, 0);
        mRecyclerView.setAdapter(mGDDianBoYSTypeAdapter);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.page_background)));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
    }

    /**
     * 电视节目列表
     */
    private void httpList(int rows, int page) {
        httpHelper.get(URL.Api_TvList_AppGetTvList + "?rows=" + rows + "&page=" + page, new SpotsCallBack<GDShiPinLeiBieBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDShiPinLeiBieBean mBean) {
                bindList(mBean);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                try {
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        });
    }

    private void bindList(GDShiPinLeiBieBean mBean) {
        switch (STATE) {
            case WHAT_DID_LOAD_DATA:
            case WHAT_DID_REFRESH:
                mGDDianBoYSTypeAdapter.AddData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_MORE:
                if (mBean.getRows().size() > 0) {
                    mGDDianBoYSTypeAdapter.UpdateData(mBean);
                } else {
                    PAGE--;
                }
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setLoadMore(false);
                break;
        }
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_view);
        textView = (TextView) headerView.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = (ImageView) headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.down_arrow);
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

    private View createFooterView() {
        View footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.mipmap.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }

    @Override
    public void onBackPressed() {
        // A full-screen video goes back to its row first.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}
