/*
 * Builds the home tab: a carousel, a one-line notice, a 24-hour news image, a special-topic image
 * and a paged news list with pull-to-refresh and push-to-load-more. init resets the paging state
 * and creates the header and footer views, whose child views the listeners and callbacks later
 * change. It then wires the listeners, sets up the list adapter and starts five requests whose
 * replies can arrive in any order. PAGE and STATE are shared by the pull and push listeners,
 * httpList and bindList: a listener sets them before each request, and the reply is bound
 * according to them. onDestroy stops the carousel's auto play.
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

import com.bumptech.glide.Glide;
import com.vallalor.R;
import com.vallalor.activity.GDApplication;
import com.vallalor.activity.GDNews24HoursActivity;
import com.vallalor.activity.GDNewsSelectActivity;
import com.vallalor.activity.GDNewsZhuanTiActivity;
import com.vallalor.activity.GDWebActivity;
import com.vallalor.activity.GDWebNewsActivity;
import com.vallalor.adapter.GDHomeNewsAdapter;
import com.vallalor.bean.GDDifferent;
import com.vallalor.bean.GDInfoGongGaoBean;
import com.vallalor.bean.GDInfoLunBoBean;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.GDMessageBean;
import com.vallalor.bean.GDNewsBean;
import com.vallalor.bean.GDZhuanTiHomeBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.DisplayUtils;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.FullyLinearLayoutManager;
import com.vallalor.widget.GDToolBar;
import com.vallalor.widget.GlideImageLoader;
import com.vallalor.widget.MarqueeTextView;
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

/**
 * 主页
 */
public class GDHomeFragment extends GDBaseFragment {
    /**
     * 日志Tag
     */
    private String TAG = "GDHomeFr";
    /**
     * 基础类
     */
    private Activity mActivity;
    /**
     * mContext and mActivity are set in init and used by every request callback and click handler;
     * gapp is looked up only when a news row is clicked.
     */
    private Context mContext;
    private GDApplication gapp;
    /**
     * 下拉刷新与上拉加载视图
     */
    private ImageView imageView;
    /**
     * Header child views, assigned in createHeaderView. The pull listener, bindList and the list
     * error callback all change them, so they are null until init has built the header.
     */
    private TextView textView;
    private ProgressBar progressBar;

    /**
     * Footer child views, assigned in createFooterView and changed by the push listener, bindList
     * and the list error callback.
     */
    private ImageView footerImageView;
    private TextView footerTextView;
    private ProgressBar footerProgressBar;

    /**
     * 首页新闻Adapter
     */
    private GDHomeNewsAdapter mGDHomeNewsAdapter;
    /**
     * OKHttp工具
     */
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    /**
     * 请求列表
     */
    private int ROWS = 10;
    /**
     * Page number sent to the news list request. It is 1-based and is changed only by init, the
     * pull and push listeners, bindList and a failed load-more.
     */
    public int PAGE = 1;
    /**
     * 列表加载状态
     */
    private final int WHAT_DID_LOAD_DATA = 0;
    private final int WHAT_DID_REFRESH = 1;
    private final int WHAT_DID_MORE = 2;
    /**
     * Only init sets STATE back to WHAT_DID_LOAD_DATA. After a refresh or load-more it keeps 1 or
     * 2 until the next gesture, so any later list reply is bound the same way.
     */
    public int STATE = WHAT_DID_LOAD_DATA;
    /**
     * 新闻数据
     */
    private GDNewsBean mGDNewsBean = new GDNewsBean();
    /**
     * 绑定View
     */

    @ViewInject(R.id.swipe_refresh)
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.recycler_view)
    private MaxRecyclerView mRecyclerView;
    @ViewInject(R.id.banner)
    private Banner banner;
    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;
    @ViewInject(R.id.iv_new24)
    protected ImageView iv_new24;
    @ViewInject(R.id.iv_zhuanti)
    protected ImageView iv_zhuanti;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void init() {
        // init may run again on the same instance, so STATE and PAGE are reset here to make the
        // first reply count as an initial load of page 1.
        STATE = WHAT_DID_LOAD_DATA;
        PAGE = 1;
        mContext = getContext();
        mActivity = getActivity();
        //点击搜索
        mToolbar.setCenterImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.i(TAG,"点击搜索");
               ActivityUtil.startActivity(mActivity,GDNewsSelectActivity.class,null,false);

            }
        });
        // Header and footer are built here, before any listener can fire, because the listener
        // callbacks write to the views these builders store in fields.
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
                // A refresh always restarts from page 1 and marks STATE so that bindList replaces
                // the whole list instead of appending.
                STATE = WHAT_DID_REFRESH;
                PAGE = 1;
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // The label and arrow follow the enable flag: 180 degrees goes with the release
                // text, 0 with the pull text.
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
                // PAGE is advanced before the request. bindList undoes the step when the returned
                // page is empty, and so does a failed request.
                PAGE++;
                STATE = WHAT_DID_MORE;
                httpList(ROWS, PAGE);
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
                // The footer arrow turns the other way from the header's: 0 degrees with the
                // release text, 180 with the pull text.
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }
        });
        // The adapter must exist before any list reply reaches bindList, so it is built before
        // httpList runs; the other four requests do not touch the list.
        bindListLoad();
        //初始化轮播
        httpSlide();
        //公告
        httpGongGao();
        //24小时新闻
        httpNew24();
        //专题
        httpZhuanTi();
        //首页新闻
        httpList(ROWS, PAGE);

    }

    /**
     * The carousel reply is bound as received, with no success check; bindBanner skips only a null
     * bean.
     */
    private void httpSlide() { //轮播
        MyLog.i(TAG, "轮播：" + URL.Api_InfoLb_AppGetList);
        httpHelper.get(URL.Api_InfoLb_AppGetList, new SpotsCallBack<GDInfoLunBoBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDInfoLunBoBean mGDInfoLunBoBean) {
                //数据处理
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

    /**
     * Image URLs and titles are built as two lists in row order, so banner position n matches row
     * n when a click is handled. Each image path is prefixed with URL.root.
     */
    private void bindBanner(GDInfoLunBoBean mBannerData) {
        if (mBannerData != null) {
            List<String> strimg = new ArrayList<>();
            List<String> strtitle = new ArrayList<>();
            for (GDInfoLunBoBean.RowsBean bannerData : mBannerData.getRows()) {
                strimg.add(URL.root + bannerData.getLB_IMG());
                strtitle.add(bannerData.getLB_TITLE());
            }
            DisplayUtils.setHeight16and9(mContext, banner);
            // Style and indicator gravity are passed as plain numbers to the banner library, and
            // start runs the banner with the lists built above.
            banner.setBannerStyle(4)
                    .setImageLoader(new GlideImageLoader())
                    .setBannerTitles(strtitle)
                    .setImages(strimg)
                    .setBannerAnimation(Transformer.DepthPage)
                    .setIndicatorGravity(6)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Type "1" opens the row's NEWS_ADDRESS_S in the web page, and type
                            // "2" opens the special topic whose id is LB_CONTENT. Any other type
                            // does nothing on click, and since the two checks compare different
                            // strings, at most one of them matches.
                            if (mBannerData.getRows().get(position).getLB_TYPE().equals("1")) {
                                //普通新闻
                                Bundle bundle = new Bundle();
                                bundle.putString("url", mBannerData.getRows().get(position).getNEWS_ADDRESS_S());
                                ActivityUtil.startActivity(mActivity,GDWebActivity.class,bundle,false);
                            }
                            if (mBannerData.getRows().get(position).getLB_TYPE().equals("2")) {
                                //专题新闻
                                Bundle bundle = new Bundle();
                                bundle.putString("special_id", String.valueOf(mBannerData.getRows().get(position).getLB_CONTENT()));
                                ActivityUtil.startActivity(mActivity,GDNewsZhuanTiActivity.class,bundle,false);
                            }
                        }
                    }).start();
        }
    }

    /**
     * The notice reply is not checked for success. Only a non-empty row list with a live view
     * shows the marquee; otherwise the marquee keeps its layout visibility.
     */
    private void httpGongGao() {
        httpHelper.get(URL.Api_InfoGg_AppGetList, new SpotsCallBack<GDInfoGongGaoBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDInfoGongGaoBean mGdInfoGongGaoBean) {
                //数据处理
                if (mGdInfoGongGaoBean.getRows().size() > 0 && getView() != null){
                    // The marquee is looked up from getView() at callback time, so nothing is shown
                    // once the fragment's view is gone. Only the first notice row is shown.
                    MarqueeTextView tv_marquee = getView().findViewById(R.id.tv_marquee);
                    tv_marquee.setVisibility(View.VISIBLE);
                    tv_marquee.setText(mGdInfoGongGaoBean.getRows().get(0).getGG_CONTENT());
                    tv_marquee.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The notice click only writes a log line.
                            MyLog.i(TAG, "点击了公告");
                        }
                    });
                }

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
    /**
     * The special-topic image is shown only for a successful reply with at least one row, and its
     * click opens that first row's special id. A successful empty reply leaves the image as it
     * was, while an error hides it.
     */
    private void httpZhuanTi() {
        httpHelper.get(URL.Api_NewsSpecial_AppGetNewsSpecial, new SpotsCallBack<GDZhuanTiHomeBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDZhuanTiHomeBean gdZhuanTiHomeBean) {
                if(gdZhuanTiHomeBean.isSuccess()){
                    if(gdZhuanTiHomeBean.getRows().size() > 0){
                        iv_zhuanti.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(URL.root + gdZhuanTiHomeBean.getRows().get(0).getSPECIAL_PICTURE())
                                .into(iv_zhuanti);
                        iv_zhuanti.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("special_id", String.valueOf(gdZhuanTiHomeBean.getRows().get(0).getSPECIAL_ID()));
                                ActivityUtil.startActivity(mActivity,GDNewsZhuanTiActivity.class,bundle,false);
                            }
                        });
                    }

                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                try {
                    iv_zhuanti.setVisibility(View.GONE);
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        });
    }

    private void httpNew24() {
        httpHelper.get(URL.Api_Different_List + "?differentXm=NEWS_24PICTURE", new SpotsCallBack<GDDifferent>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDDifferent gdDifferent) {
                //数据处理
                if(gdDifferent.isSuccess() && gdDifferent.getRows() != null && gdDifferent.getRows().size() > 0){
                    // The 24-hour image is loaded from the first row of the NEWS_24PICTURE list.
                    // With no row, or on error, the image is hidden.
                    Glide.with(mContext)
                            .load(URL.root + gdDifferent.getRows().get(0).getDIFFERENT_LBNAME())
                            .into(iv_new24);
                    // The click opens the 24-hour module without extras. No branch here sets the
                    // image VISIBLE, so whether it shows after a good reply depends on its layout
                    // visibility.
                    iv_new24.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                //进入到24小时模块
                            ActivityUtil.startActivity(mActivity,GDNews24HoursActivity.class,null,false);
                        }
                    });
                }else {
                    iv_new24.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                try {
                    iv_new24.setVisibility(View.GONE);
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        });
    }

    /**
     * The adapter starts on the field bean, which is only a new empty GDNewsBean, and is filled
     * later by replaceData or appendData from bindList.
     */
    private void bindListLoad() {

        mGDHomeNewsAdapter = new GDHomeNewsAdapter(mGDNewsBean, mContext, 0);
        mRecyclerView.setAdapter(mGDHomeNewsAdapter);
        // 竖直方向分割线
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.page_background)));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mGDHomeNewsAdapter.setOnClickListener(new GDHomeNewsAdapter.OnClickListener() {
            @Override
            public void onClick(View view, GDNewsBean.RowsBean gdNews) {
                // A row click sets the shared tab index to 0, then builds a view-log record from
                // the news row and from the member held by the application.
                GDLocalUser.TabNum = 0;
                gapp = (GDApplication) getActivity().getApplication();
                Map<String, String> map = new HashMap<>();
                map.put("LOOK_ID", "" + gdNews.getNEWS_ID());
                map.put("LOOK_TYPE", "" + gdNews.getNEWS_TYPE());
                map.put("MEMBER_ID", "" + gapp.getPersonal().getMEMBER_ID());
                map.put("MEMBER_NAME", gapp.getPersonal().getMEMBER_NAME());

                // The log is posted only when the member code is non-empty. Its reply is ignored
                // apart from logging an error body, and the news page opens at once without
                // waiting for it.
                if (!gapp.getPersonal().getMEMBER_CODE().equals("")) {
                    httpHelper.post(URL.Api_DmLookLog_Add, map, new SpotsCallBack<GDMessageBean>(mContext, false) {

                        @Override
                        public void onSuccess(Response response, GDMessageBean gdMessageBean) {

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
                // The news page gets the article address, the news id under pinglunid and the
                // fixed value 5 under activity.
                Bundle bundle = new Bundle();
                bundle.putString("url", gdNews.getNEWS_ADDRESS_S());
                bundle.putInt("pinglunid", gdNews.getNEWS_ID());
                bundle.putInt("activity", 5);
                ActivityUtil.startActivity(mActivity, GDWebNewsActivity.class, bundle, false);
            }
        });

    }

    /**
     * 新闻列表
     *
     * @param rows
     * @param page
     */
    private void httpList(int rows, int page) {
        // rows and page go into the query string; with ROWS 10 and PAGE 3 the request asks for
        // rows=10&page=3.
        MyLog.i(TAG, "news=" + URL.Api_News_AppList + "?rows=" + rows + "&page=" + page);
        httpHelper.get(URL.Api_News_AppList + "?rows=" + rows + "&page=" + page, new SpotsCallBack<GDNewsBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDNewsBean mGDNewsBean) {
                //数据处理
                bindList(mGDNewsBean);

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A failed load-more gives its page back, and both spinners stop so the list can
                // be pulled or pushed again.
                if (STATE == WHAT_DID_MORE) {
                    PAGE--;
                }
                // Both loaders are closed whatever STATE is, and the header and footer go back to
                // their idle look, with the footer arrow shown again.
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

    private void bindList(GDNewsBean mGDNewsBean) { //绑定数据
        // The reply is routed by STATE as it is when the reply arrives, not when the request went
        // out. 0 (first load) and 1 (pull refresh) both hand the page to replaceData and close the
        // header spinner. 2 (load more) hands it to appendData and closes the footer.
        switch (STATE) {
            case WHAT_DID_LOAD_DATA:
                mGDHomeNewsAdapter.replaceData(mGDNewsBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_REFRESH:
                mGDHomeNewsAdapter.replaceData(mGDNewsBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_MORE:
                // An empty load-more page adds nothing, and PAGE is stepped back so the next push
                // asks for the same page again. For example, PAGE 3 becomes 4 on push, and an
                // empty reply returns it to 3.
                if (mGDNewsBean.getRows().size() > 0) {
                    mGDHomeNewsAdapter.appendData(mGDNewsBean);
                } else {
                    PAGE--;
                }
                // The footer goes back to its idle look whether or not rows were added.
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setLoadMore(false);
                break;
        }
    }

    /**
     * Load更多
     *
     * @return
     */
    private View createFooterView() {
        // Inflated with no parent. The three child views are kept in fields and start idle, with
        // the arrow shown and the spinner hidden.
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
     * Load刷新数据
     *
     * @return
     */
    private View createHeaderView() {
        // Same pattern as the footer: the child views are stored for the pull listener and the
        // list callbacks, starting with the arrow shown and the spinner hidden.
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
        // Auto play is stopped only when the banner field has been set.
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

}
