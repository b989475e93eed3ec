/*
 * Shows one news pack's paged article list, and for the 推荐 pack an image carousel above it. init
 * builds the pull-to-refresh header and the push-to-load footer and binds the list adapter. It
 * then requests the banner, only for that title, and the first page of the list. Every list
 * request first records in STATE why it was made. bindList and the error callback read STATE to
 * choose between replacing and appending rows and to decide whether PAGE must step back. PAGE,
 * STATE and the header and footer views are shared by the listeners and the callbacks.
 */
package com.vallalor.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallalor.R;
import com.vallalor.activity.GDApplication;
import com.vallalor.activity.GDNewsZhuanTiActivity;
import com.vallalor.activity.GDWebActivity;
import com.vallalor.activity.GDWebNewsActivity;
import com.vallalor.adapter.GDHomeNewsV1Adapter;
import com.vallalor.bean.GDInfoLunBoBean;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.GDMessageBean;
import com.vallalor.bean.NewsV1Bean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.DisplayUtils;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.FullyLinearLayoutManager;
import com.vallalor.widget.GlideImageLoader;
import com.vallalor.widget.MaxRecyclerView;
import com.vallalor.widget.RecycleViewDivider;
import com.vallalor.widget.SuperSwipeRefreshLayout;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDHomeItemFragmentV1 extends GDBaseFragment {

    /**
     * packId goes into the list query, and mTitle decides whether the banner is loaded.
     */
    private String mTitle;
    private int packId;

    private String TAG = "GDHomeItemFragmentV1";
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    private Activity mActivity;
    private Context mContext;
    private GDApplication gapp;

    private long touchTime = 0;
    private long waitTime = 3000;

    //轮播
    @ViewInject(R.id.banner)
    private Banner banner;

    //列表
    @ViewInject(R.id.recycler_view)
    private MaxRecyclerView mRecyclerView;
    /**
     * Created once in bindListLoad over mNewsV1Bean; later pages reach it only through replaceData
     * and appendData.
     */
    private GDHomeNewsV1Adapter mNewsV1Adapter;

    //下拉刷新
    @ViewInject(R.id.swipe_refresh)
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Assigned in createHeaderView and createFooterView; the listeners, bindList and onError
     * change their visibility, so they are null until those methods run.
     */
    private ProgressBar progressBar,footerProgressBar;
    private TextView textView,footerTextView;
    private ImageView imageView,footerImageView;

    /**
     * Page size, sent as the rows query parameter.
     */
    private int ROWS = 10;
    /**
     * PAGE is the last page requested by load-more. Refresh asks for page 1 and starts PAGE again
     * from 1.
     */
    public int PAGE = 1;
    /**
     * STATE values: first load, pull-to-refresh and load-more.
     */
    private final int WHAT_DID_LOAD_DATA = 0;
    private final int WHAT_DID_REFRESH = 1;
    private final int WHAT_DID_MORE = 2;
    /**
     * Starts as the first-load state, so the first response is bound through replaceData.
     */
    public int STATE = WHAT_DID_LOAD_DATA;

    private NewsV1Bean mNewsV1Bean = new NewsV1Bean();

    public GDHomeItemFragmentV1() {
    }

    /**
     * The id and title are set in fields and kept in the arguments, which onCreate reads back
     * when the system recreates the fragment through the empty constructor.
     */
    public static GDHomeItemFragmentV1 getInstance(int packId, String title) {
        GDHomeItemFragmentV1 fragment = new GDHomeItemFragmentV1();
        fragment.mTitle = title;
        fragment.packId = packId;
        Bundle args = new Bundle();
        args.putInt("id", packId);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present when the fragment came from getInstance or was recreated by the
        // system; without them the fields keep their current values.
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            packId = getArguments().getInt("id");
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_v1_list, container, false);
    }

    @Override
    public void init() {
        mContext = getContext();
        mActivity = getActivity();
        // The application object supplies the member data that the article click handler reads.
        gapp = (GDApplication) mActivity.getApplication();

        // Header and footer are built before the listeners are set, because the listeners write to
        // the views these methods store in fields.
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // STATE is set before the request so the callback binds the result as a refresh.
                STATE = WHAT_DID_REFRESH;
                // PAGE is reset so that the next load-more asks for page 2.
                PAGE = 1;
                httpList(ROWS, 1);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                // The arrow turns 180 degrees when releasing will trigger a refresh and points
                // back at 0 otherwise.
                imageView.setRotation(enable ? 180 : 0);
            }
        });
        //配置addFooterView的样式
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                // PAGE is raised before the request. Example: after the first load PAGE is 1, so a
                // push requests page 2. If page 2 comes back empty or fails, PAGE drops back to 1,
                // and the next push asks for page 2 again.
                PAGE++;
                STATE = WHAT_DID_MORE;
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                // The footer arrow uses the opposite rotations to the header arrow.
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {
            }
        });

        // The adapter is bound before the first request so the success callback always has an
        // adapter to fill.
        bindListLoad();

        // Only an exact title match loads the carousel; every other pack hides the banner.
        if (mTitle.equals("推荐")) {
            httpSlide();
        } else {
            banner.setVisibility(View.GONE);
        }

        // The first request uses PAGE 1 and the first-load STATE set at construction.
        httpList(ROWS, PAGE);

    }

    private void httpSlide() {
        MyLog.i(TAG, "轮播：" + URL.Api_InfoLb_AppGetList);
        httpHelper.get(URL.Api_InfoLb_AppGetList, new SpotsCallBack<GDInfoLunBoBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDInfoLunBoBean mGDInfoLunBoBean) {
                bindBanner(mGDInfoLunBoBean);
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


    private void bindBanner(GDInfoLunBoBean mBannerData) {
        // A null response leaves the banner untouched. Images and titles are collected at the same
        // index as the rows, so a click position maps straight back to getRows().get(position).
        if (mBannerData != null) {
            List<String> strimg = new ArrayList<>();
            List<String> strtitle = new ArrayList<>();
            for (GDInfoLunBoBean.RowsBean bannerData : mBannerData.getRows()) {
                // Each image URL is URL.root followed by the row's LB_IMG path.
                strimg.add(URL.root + bannerData.getLB_IMG());
                strtitle.add(bannerData.getLB_TITLE());
            }

            DisplayUtils.setHeight16and9(mContext, banner);
            banner.setBannerStyle(4)
                    .setImageLoader(new GlideImageLoader())
                    .setBannerTitles(strtitle)
                    .setImages(strimg)
                    .setBannerAnimation(Transformer.DepthPage)
                    .setIndicatorGravity(6)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // LB_TYPE "1" opens the row's NEWS_ADDRESS_S in a web page, and "2"
                            // opens the special-topic screen with LB_CONTENT as special_id; any
                            // other type does nothing on click.
                            if (mBannerData.getRows().get(position).getLB_TYPE().equals("1")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", mBannerData.getRows().get(position).getNEWS_ADDRESS_S());
                                ActivityUtil.startActivity(mActivity, GDWebActivity.class, bundle, false);
                            }
                            if (mBannerData.getRows().get(position).getLB_TYPE().equals("2")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("special_id", String.valueOf(mBannerData.getRows().get(position).getLB_CONTENT()));
                                ActivityUtil.startActivity(mActivity, GDNewsZhuanTiActivity.class, bundle, false);
                            }
                        }
                    })
                    .start();
        }
    }

    private void bindListLoad() {
        // 新闻列表
        mNewsV1Adapter = new GDHomeNewsV1Adapter(mNewsV1Bean, mContext, 0);
        mRecyclerView.setAdapter(mNewsV1Adapter);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.toolbar_search_hint)));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mNewsV1Adapter.setOnClickListener(new GDHomeNewsV1Adapter.OnClickListener() {
            @Override
            public void onClick(View view, NewsV1Bean.RowsBean mBean) {
                MyLog.i(TAG, "点击新闻ID=" + mBean.getNEWS_ID());
                MyLog.i(TAG, "点击新闻=" + mBean.getNEWS_TITLE());
                // The main screen opens on 热点 again when the user comes back from the article.
                GDLocalUser.TabNum = 2;

                // The look log is posted only when the member code is not empty. Its result is
                // ignored, and the article opens right away whether or not the post succeeds.
                if (!gapp.getPersonal().getMEMBER_CODE().equals("")) {
                    Map<String, String> map = new HashMap<>();
                    // Records the news id and type together with the member's id and name.
                    map.put("LOOK_ID", String.valueOf(mBean.getNEWS_ID()));
                    map.put("LOOK_TYPE", mBean.getNEWS_TYPE());
                    map.put("MEMBER_ID", String.valueOf(gapp.getPersonal().getMEMBER_ID()));
                    map.put("MEMBER_NAME", gapp.getPersonal().getMEMBER_NAME());

                    httpHelper.post(URL.Api_DmLookLog_Add, map, new SpotsCallBack<GDMessageBean>(mContext, false) {
                        @Override
                        public void onSuccess(Response response, GDMessageBean message) {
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

                // Passes the article address and its news id to the article screen.
                Bundle bundle = new Bundle();
                bundle.putString("url",mBean.getNEWS_ADDRESS_S());
                bundle.putInt("pinglunid",mBean.getNEWS_ID());
                bundle.putInt("activity",5);
                ActivityUtil.startActivity(mActivity, GDWebNewsActivity.class, bundle, false);
            }
        });
    }

    private void httpList(int rows, int page) {
        // The query is built by concatenation. Example: packId 3, rows 10, page 2 gives
        // Api_News_AppList + "?pack_id=3&rows=10&page=2".
        MyLog.i(TAG, "新闻列表：" + URL.Api_News_AppList + "?pack_id=" + packId + "&rows=" + rows + "&page=" + page);
        httpHelper.get(URL.Api_News_AppList + "?pack_id=" + packId + "&rows=" + rows + "&page=" + page, new SpotsCallBack<NewsV1Bean>(mContext, false) {
            @Override
            public void onSuccess(Response response, NewsV1Bean mBean) {
                // An unsuccessful reply is bound as an empty NewsV1Bean. A load-more then finds no
                // rows and steps PAGE back.
                if (mBean.isSuccess()) {
                    bindList(mBean);
                } else {
                    bindList(new NewsV1Bean());
                }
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
                // Both the refresh and the load-more indicators are stopped here without checking
                // STATE, so any active spinner ends.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoadMore(false);
                progressBar.setVisibility(View.GONE);
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void bindList(NewsV1Bean mBean) {
        // Dispatches on the STATE set by whichever action started the request. A later action
        // overwrites STATE, so the last request started decides how each reply is bound.
        switch (STATE) {
            case WHAT_DID_LOAD_DATA:
                // The initial load and a refresh both go through replaceData, while load-more uses
                // appendData; the two adapter methods keep those paths separate.
                mNewsV1Adapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            // A refresh is bound exactly like the first load.
            case WHAT_DID_REFRESH:
                mNewsV1Adapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_MORE:
                // An empty or missing rows list undoes the PAGE++ from onLoadMore, so the same
                // page is requested next time.
                if (mBean.getRows() == null || mBean.getRows().size() <= 0) {
                    PAGE--;
                } else {
                    // Adds the new page's rows after the existing ones.
                    mNewsV1Adapter.appendData(mBean);
                }
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setLoadMore(false);
                break;
        }
    }

    /**
     * Inflates the footer without a parent, stores its views in fields for later visibility
     * changes and shows the idle arrow state.
     */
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

    /**
     * Inflates the header the same way and starts it in the idle "pull to refresh" state with the
     * spinner hidden.
     */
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the carousel timer when the fragment is destroyed; the null check covers a destroy
        // before the views were bound.
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwards the visibility change only once the fragment is resumed, before super records
        // the new hint, passing true to mark that the call came from setUserVisibleHint.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {

    }


}
