/*
 * Lists the signed-in member's browsing history inside a SuperSwipeRefreshLayout that supports
 * pull-to-refresh and push-to-load-more. init builds the custom header and footer views, attaches
 * the gesture listeners, creates the adapter and then starts the first request. Every fetch goes
 * through httpList, which asks URL.Api_DmLookLog_AppGetDmLookLog for the member's log. bindList
 * then handles the result according to STATE, which the triggering action sets beforehand. Tapping
 * an entry opens it in GDWebNewsActivity, and a long press asks for confirmation, deletes the
 * entry on the server and fetches the list again.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallalor.R;
import com.vallalor.adapter.GDPersonNewsHistoryAdapter;
import com.vallalor.bean.GDLiuLanJiLuBean;
import com.vallalor.bean.GDMessageBean;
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

public class GDPersonNewsHistoryActivity extends GDBaseActivity {

    private String TAG = GDPersonNewsHistoryActivity.class.getSimpleName();
    private Context mContext;
    private Activity mActivity;

    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;

    @ViewInject(R.id.recycler_view)
    private MaxRecyclerView mRecyclerView;
    private GDPersonNewsHistoryAdapter mHistoryAdapter;

    @ViewInject(R.id.swipe_refresh)
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    /**
     * Empty bean given to the adapter so the list can be bound before the first response arrives.
     */
    private GDLiuLanJiLuBean mHistoryBean = new GDLiuLanJiLuBean();

    /**
     * Header widgets, assigned in createHeaderView; they stay null until init has built the
     * header.
     */
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;
    /**
     * Footer widgets, assigned in createFooterView and updated by the load-more listener and by
     * bindList.
     */
    private ProgressBar footerProgressBar;
    private TextView footerTextView;
    private ImageView footerImageView;

    private int ROWS = 10000;
    /**
     * Raised before each load-more request and lowered again when that request returns no rows or
     * fails, e.g. 1 → 2 → back to 1.
     */
    public int PAGE = 1;
    private final int WHAT_DID_LOAD_DATA = 0;
    private final int WHAT_DID_REFRESH = 1;
    private final int WHAT_DID_MORE = 2;
    /**
     * Records which action started the pending request so bindList can pick its branch; it starts
     * as the initial load and is not reset after a refresh or load-more completes.
     */
    public int STATE = WHAT_DID_LOAD_DATA;
    private GDApplication gapp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_liulanjilu;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        gapp = (GDApplication) getApplication();
        init();
    }

    public void init() {
        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        // The header and footer views must exist before any listener runs, because both listeners
        // and bindList write to their widgets.
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setFooterViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Switches the header from arrow to spinner while the refresh request is in
                // flight; bindList hides the spinner again.
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // STATE is set before httpList so the asynchronous result lands in the refresh
                // branch of bindList.
                STATE = WHAT_DID_REFRESH;
                PAGE = 1;
                httpList();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // Once the pull passes the release threshold the text changes and the arrow turns
                // 180 degrees; below it the arrow points back down.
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
                // The page is advanced first; if the response is empty or fails the increment is
                // undone.
                PAGE++;
                STATE = WHAT_DID_MORE;
                httpList();
            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                // The footer arrow uses the opposite rotation from the header: 0 degrees when
                // release will load, 180 otherwise.
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {
            }
        });

        // The adapter has to exist before httpList, since its callback hands the data to the
        // adapter.
        bindListLoad();
        httpList();
    }

    private void bindListLoad() {
        mHistoryAdapter = new GDPersonNewsHistoryAdapter(mHistoryBean, mContext, 0);
        mRecyclerView.setAdapter(mHistoryAdapter);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.page_background)));
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is set before the layout manager and divider here; the divider is 10 units
        // thick in the page background colour.
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));

        mHistoryAdapter.setOnClickListener(new GDPersonNewsHistoryAdapter.OnClickListener() {
            @Override
            public void onClick(View view, GDLiuLanJiLuBean.RowsBean row) {
                Bundle bundle = new Bundle();
                // The article address, the news id under "pinglunid" and the fixed value 5 under
                // "activity" are passed to GDWebNewsActivity.
                bundle.putString("url", row.getNEWS_ADDRESS_S());
                bundle.putInt("pinglunid", Integer.parseInt(row.getNEWS_ID()));
                bundle.putInt("activity", 5);
                ActivityUtil.startActivity(mActivity, GDWebNewsActivity.class, bundle, false);
            }
        });
        mHistoryAdapter.setOnLongClickListener(new GDPersonNewsHistoryAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(View view, final GDLiuLanJiLuBean.RowsBean row) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GDPersonNewsHistoryActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("请选择");
                builder.setMessage("确认删除?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row's LOG_ID goes into the query, e.g. 17 gives "?id=17".
                        httpHelper.get(URL.Api_DmLookLog_Delete + "?id=" + row.getLOG_ID(), new SpotsCallBack<GDMessageBean>(mContext, false) {

                            @Override
                            public void onSuccess(Response response, GDMessageBean messageBean) {
                                // After a deletion the whole list is fetched again from page 1
                                // and replaces the one shown.
                                STATE = WHAT_DID_LOAD_DATA;
                                PAGE = 1;
                                httpList();
                            }

                            @Override
                            public void onError(Response response, int errorCode, Exception e) {

                                try {
                                    MyLog.e(TAG, "body=" + response.body().string());
                                } catch (IOException io) {
                                    io.printStackTrace();
                                }
                            }
                        });

                    }
                });
                // The cancel button only closes the dialog.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        });
    }


    /**
     * Builds the request from the stored member id and the paging values; for example member id 42
     * gives URL.Api_DmLookLog_AppGetDmLookLog + "?member_id=42&rows=10000&page=1". The response is
     * parsed as GDLiuLanJiLuBean and handed to bindList; a failure ends the gesture's indicator
     * and logs the body.
     */
    private void httpList() {
        String memberId = gapp.getPersonal().getMEMBER_ID() + "";
        String url = URL.Api_DmLookLog_AppGetDmLookLog +
                "?member_id=" + memberId + "&rows=" + ROWS + "&page=" + PAGE;

        httpHelper.get(url, new SpotsCallBack<GDLiuLanJiLuBean>(mContext, false) {

            @Override
            public void onSuccess(Response response, GDLiuLanJiLuBean historyBean) {
                bindList(historyBean);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // The gesture's indicator ends and a load-more gives its page back, as after an
                // empty reply.
                if (STATE == WHAT_DID_MORE) {
                    PAGE--;
                }
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoadMore(false);
                progressBar.setVisibility(View.GONE);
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

    /**
     * The initial load and the refresh both pass the bean to replaceData and stop the header spinner.
     * Load-more passes it to appendData only when it has rows; otherwise it steps PAGE back. In
     * every branch the indicator that belongs to the triggering gesture is reset.
     */
    private void bindList(GDLiuLanJiLuBean mBean) {
        switch (STATE) {
            case WHAT_DID_LOAD_DATA:
                mHistoryAdapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_REFRESH:
                mHistoryAdapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_MORE:
                // getRows is dereferenced directly, so the response must carry a rows list.
                if (mBean.getRows().size() > 0) {
                    mHistoryAdapter.appendData(mBean);
                } else {
                    PAGE--;
                }
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                // Ends the load-more state so the footer can be pulled again.
                swipeRefreshLayout.setLoadMore(false);
                break;
        }


    }

    private View createFooterView() {
        // Inflated with no parent; SuperSwipeRefreshLayout attaches it through setFooterView.
        View footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = footerView.findViewById(R.id.footer_pb_view);
        footerImageView = footerView.findViewById(R.id.footer_image_view);
        footerTextView = footerView.findViewById(R.id.footer_text_view);

        // Starts in the idle look, with the arrow shown and the spinner hidden, matching what
        // onPushEnable and bindList restore.
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.mipmap.down_arrow);
        footerTextView.setText("上拉加载更多...");

        return footerView;
    }

    private View createHeaderView() {
        // Same pattern as the footer: the widgets are cached in fields so the pull listener and
        // bindList can change them later.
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

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is consumed here and closes the screen; repeats and other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
