/*
 * Shows the posts of one plate in a list that reloads on pull-down and pages in on push-up. The
 * plate id comes from the arguments the parent puts in, and every fetch goes through httpList with
 * ten rows and a page number. STATE is set just before each request and read by bindList when the
 * reply arrives, to choose between replacing the list and appending to it. PAGE tracks the last
 * page shown. Page 1 is fetched each time the page turns visible in its pager. Taps on a post open
 * its comments screen, and the like button sends a throttled request.
 */
package com.vallalor.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vallalor.R;
import com.vallalor.activity.GDApplication;
import com.vallalor.activity.GDHuDongCommentsActivity;
import com.vallalor.activity.GDHuDongFaBuActivity;
import com.vallalor.activity.GDLoginActivity;
import com.vallalor.adapter.GDHuDongAdapter;
import com.vallalor.bean.GDHuDongBean;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.GDMessageBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.CustomToast;
import com.vallalor.widget.FullyLinearLayoutManager;
import com.vallalor.widget.MaxRecyclerView;
import com.vallalor.widget.RecycleViewDivider;
import com.vallalor.widget.SuperSwipeRefreshLayout;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class GDHuDongNavChildFragment extends GDBaseFragment {

    private String TAG = "GDNavChildFr";

    @ViewInject(R.id.swipe_refresh)
    private SuperSwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.recycler_view)
    private MaxRecyclerView mRecyclerView;

    @ViewInject(R.id.floatingActionButton)
    private FloatingActionButton floatingActionButton;

    private GDHuDongAdapter huDongAdapter;
    private Context mContext;
    private Activity mActivity;
    private GDHuDongBean gdHuDongBean;
    private GDApplication gapp;
    private TextView textView, footerTextView;
    private ImageView imageView, footerImageView;
    private ProgressBar progressBar, footerProgressBar;

    /**
     * Read in init from the "feagmentid" argument and sent with every list request and to the
     * publish screen.
     */
    private int plateId;

    private final int WHAT_DID_LOAD_DATA = 0;
    private final int WHAT_DID_REFRESH = 1;
    private final int WHAT_DID_MORE = 2;
    /**
     * Starts as an initial load, so the first reply replaces the empty list. It is read when a
     * reply arrives, not when the request is sent.
     */
    public int STATE = WHAT_DID_LOAD_DATA;

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    /**
     * Time of the last like request sent, in milliseconds. Together with waitTime, it allows at
     * most one like request every three seconds across all items.
     */
    private long touchTime = 0;
    private long waitTime = 3000;

    /**
     * Page size sent with every list request.
     */
    private int ROWS = 10;
    // 加载的页数
    public int PAGE = 1;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_hudong_navchild, container, false);
    }

    @Override
    public void init() {
        mContext = getContext();
        mActivity = getActivity();
        // Cast to GDApplication, whose personal record is read for the login check and for the
        // like request.
        gapp = (GDApplication) mActivity.getApplication();
        Bundle bundle = getArguments();
        // The bundle is read without a null check, so the fragment needs its arguments set before
        // init runs.
        plateId = bundle.getInt("feagmentid");

        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setFooterViewBackgroundColor(Color.GRAY);
        // The header and footer views are made before the listeners are set. Their builders fill
        // textView, imageView, progressBar and the footer fields that the listeners and bindList
        // change.
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setFooterView(createFooterView());
        // 设置是头部刷新能否滑动到和Layout同一直线
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                STATE = WHAT_DID_REFRESH;
                // A refresh asks for page 1 and starts PAGE again from 1.
                PAGE = 1;
                httpList(ROWS, 1);

            }

            @Override
            public void onPullDistance(int distance) {
                // 什么都不做
            }

            @Override
            public void onPullEnable(boolean enable) {
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                // The arrow turns to 180 degrees once letting go would start a refresh, and back
                // to 0 otherwise.
                imageView.setRotation(enable ? 180 : 0);
            }
        });
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {

            @Override
            public void onLoadMore() {
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                // PAGE is raised before the request and lowered again in bindList if the page
                // comes back empty, or in onError if it fails. For example, on page 3 with no
                // results PAGE goes to 4 and then back to 3.
                PAGE++;
                // STATE is set after PAGE is raised and before the request, so bindList appends
                // the reply.
                STATE = WHAT_DID_MORE;
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPushDistance(int distance) {
                // 什么都不做
            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                // The footer arrow uses the reverse turn: 0 when letting go would load more, 180
                // otherwise.
                footerImageView.setRotation(enable ? 0 : 180);
            }
        });

        // 发表按钮
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty MEMBER_CODE sends the user to the login screen instead of the publish
                // screen.
                if (!gapp.getPersonal().getMEMBER_CODE().equals("")) {
                    Bundle bundle = new Bundle();
                    // The publish screen gets this page's plate id under "PLATE_ID".
                    bundle.putInt("PLATE_ID", plateId);
                    ActivityUtil.startActivity(mActivity, GDHuDongFaBuActivity.class, bundle, false);
                } else {
                    CustomToast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    ActivityUtil.startActivity(mActivity, GDLoginActivity.class, null, true);
                }
            }
        });

        // 绑定列表数据
        bindListLoad();

    }

    // 底部
    private View createFooterView() {
        // Inflated without a parent. The footer widgets are kept in fields so the load-more
        // listener and the response handlers can switch between arrow and spinner.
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

    // 头部
    private View createHeaderView() {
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

    // 绑定列表数据
    private void bindListLoad() {
        // The adapter starts with an empty bean. No request is sent here, so rows only appear when
        // a reply from httpList reaches bindList.
        gdHuDongBean = new GDHuDongBean();
        huDongAdapter = new GDHuDongAdapter(gdHuDongBean, mContext, 1);
        mRecyclerView.setAdapter(huDongAdapter);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.page_background)));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));


        // 点击名称区域
        huDongAdapter.setOnClickNameListener(new GDHuDongAdapter.OnClickNameListener() {
            @Override
            public void onClick(View view, GDHuDongBean.RowsBean mBean) {
                MyLog.i(TAG, "点击名称区域");
                ContentClick(mBean);
            }
        });
        // 点击标题区域
        huDongAdapter.setOnClickTitleListener(new GDHuDongAdapter.OnClickTitleListener() {
            @Override
            public void onClick(View view, GDHuDongBean.RowsBean mBean) {
                MyLog.i(TAG, "点击标题区域");
                ContentClick(mBean);
            }
        });
        // 点头像
        huDongAdapter.setOnClickTouXiangListener(new GDHuDongAdapter.OnClickTouXiangListener() {
            @Override
            public void onClick(View view, GDHuDongBean.RowsBean mBean) {
                MyLog.i(TAG, "点击头像");
                ContentClick(mBean);
            }
        });
        // 点评论
        huDongAdapter.setOnClickPingLun(new GDHuDongAdapter.OnClickPingLun() {
            @Override
            public void onClick(View view, GDHuDongBean.RowsBean mBean) {
                MyLog.i(TAG, "点击评论");
                ContentClick(mBean);
            }
        });
        // 点赞
        huDongAdapter.setOnClickZanListener(new GDHuDongAdapter.OnClickZanListener() {
            @Override
            public void onClick(View view, final GDHuDongBean.RowsBean mBean) {
                MyLog.i(TAG, "点赞");
                // Throttle example: with touchTime at 1000, a tap at 2500 is 1500 ms later, under
                // 3000, so only the warning shows and touchTime stays at 1000. A tap at 4000 is
                // exactly 3000 later and goes through. Because touchTime starts at 0, the first
                // tap passes.
                long currentTime = System.currentTimeMillis();
                if ((currentTime - touchTime) >= waitTime) {
                    touchTime = currentTime;
                    // The like is sent for this post's RELEASE_ID together with MEMBER_NC from the
                    // app's personal record.
                    httpHelper.get(URL.Api_PalRelease_OnclikPaise + "?release_id=" + mBean.getRELEASE_ID() + "&member_nc=" + gapp.getPersonal().getMEMBER_NC(), new SpotsCallBack<GDMessageBean>(mContext, false) {
                        @Override
                        public void onSuccess(Response response, GDMessageBean gdMessageBean) {
                            if (gdMessageBean.isSuccess()) {
                                // Only the number shown in the tapped item changes: the text of
                                // tv_dz_number is parsed and raised by one, so "12" becomes "13".
                                // This handler does not touch the row data. An unsuccessful reply
                                // is shown as already liked.
                                TextView likeCount = view.findViewById(R.id.tv_dz_number);
                                String dianzan = likeCount.getText().toString().trim();
                                likeCount.setText("" + (Integer.parseInt(dianzan) + 1));
                            } else
                                CustomToast.makeText(mActivity, "已经赞过了", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(Response response, int code, Exception e) {
                            MyLog.i(TAG, "失败");
                        }
                    });
                } else {
                    CustomToast.makeText(mActivity, "不要点击过频繁", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Sends the request for one page of this plate. On success the reply is stored and bound
     * according to STATE; on failure the spinners are reset.
     */
    private void httpList(int rows, int page) {
        // With plateId 5, ROWS 10 and page 2, the query ends in "?plate_id=5&rows=10&page=2". The
        // same string is logged and then requested.
        MyLog.i(TAG, "互动数据：" + URL.Api_PalRelease_AppGetPalRelease + "?plate_id=" + plateId + "&rows=" + rows + "&page=" + page);
        httpHelper.get(URL.Api_PalRelease_AppGetPalRelease + "?plate_id=" + plateId + "&rows=" + rows + "&page=" + page, new SpotsCallBack<GDHuDongBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDHuDongBean mBean) {
                // The field keeps only the latest page's reply, not the full list the adapter
                // shows.
                gdHuDongBean = mBean;
                bindList(mBean);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                try {
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
                // The spinners stop, and a failed load-more gives its page back.
                if (STATE == WHAT_DID_MORE) {
                    PAGE--;
                }
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoadMore(false);
                progressBar.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.GONE);
                footerImageView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Refresh and initial load both call replaceData; a load-more with no rows leaves the list as it
     * is and undoes the PAGE increment.
     */
    private void bindList(GDHuDongBean mBean) {
        switch (STATE) {
            case WHAT_DID_LOAD_DATA:
                huDongAdapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_REFRESH:
                huDongAdapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_MORE:
                if (mBean.getRows().size() > 0) {
                    huDongAdapter.appendData(mBean);
                } else {
                    PAGE--;
                }
                // The footer goes back to its arrow and stops loading whether or not rows arrived.
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setLoadMore(false);
                break;
        }
    }

    /**
     * Sets the static GDLocalUser.TabNum to 3 before opening the comments screen with the post's
     * release id.
     */
    private void ContentClick(GDHuDongBean.RowsBean mBean) {
        // 跳转评论页面
        GDLocalUser.TabNum = 3;
        Bundle bundle = new Bundle();
        bundle.putInt("release_id", mBean.getRELEASE_ID());
        ActivityUtil.startActivity(mActivity, GDHuDongCommentsActivity.class, bundle, true);
    }


    /**
     * The visibility callback runs only once the fragment is resumed, and before super updates the
     * hint. A hint set earlier than that does not start a load here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 支持ViewPager的懒加载
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
        // Turning hidden does nothing, so the loaded rows stay until the next time the page shows.
        if (isVisibleToUser) {
            // Every time the page becomes visible, page 1 replaces the list and PAGE starts again.
            STATE = WHAT_DID_LOAD_DATA;
            PAGE = 1;
            httpList(ROWS, 1);
        }
    }


}
