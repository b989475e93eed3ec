/*
 * Shows one pull-to-refresh list of streams for a single direct_type, which getInstance sets and
 * onCreate restores. init builds the refresh header, wires the pull listener, sets up the adapter
 * on an empty bean and sends the first request. Each pull sets STATE to refresh and requests the
 * list again. A non-empty result replaces the adapter's rows through bindList; every response,
 * whether success or failure, ends the refresh and hides the header's progress bar. Tapping a row
 * opens GDWebActivity with that row's url.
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
import com.vallalor.activity.GDWebActivity;
import com.vallalor.adapter.GDZhiBoAdapterV1;
import com.vallalor.bean.GDZhiBoBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.FullyLinearLayoutManager;
import com.vallalor.widget.MaxRecyclerView;
import com.vallalor.widget.RecycleViewDivider;
import com.vallalor.widget.SuperSwipeRefreshLayout;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

/**
 * 直播列表
 */
public class GDZhiBoItemFragmentV1 extends GDBaseFragment {
    private String TAG = "GDZhiBoItemFragmentV1";
    private Context mContext;
    private Activity mActivity;
    private GDApplication gapp;

    private String mTitle;
    /**
     * Sent as direct_type on every request. GDZhiBoFragmentV1 creates this fragment with 1 or 2.
     */
    private int directType;

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    private int ROWS=10;
    public int PAGE=1;

    /**
     * Type and title are set directly as fields; the type is also kept in a Bundle, which onCreate
     * reads back if the system recreates the fragment.
     */
    public static GDZhiBoItemFragmentV1 getInstance(int directType,String title) {
        GDZhiBoItemFragmentV1 fragment = new GDZhiBoItemFragmentV1();
        fragment.mTitle = title;
        fragment.directType=directType;
        Bundle args = new Bundle();
        args.putInt("id", directType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key is id. If the key is missing, getInt returns 0.
            directType = getArguments().getInt("id");
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zhibo_v1_list, container, false);
    }

    @ViewInject(R.id.recycler_view)
    private MaxRecyclerView mRecyclerView;
    @ViewInject(R.id.swipe_refresh)
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * The three header views are assigned in createHeaderView, which init calls before setting the
     * pull listener, so the listener callbacks find them set.
     */
    private ImageView imageView;
    private ProgressBar progressBar;
    private TextView textView;
    private final int WHAT_DID_LOAD_DATA = 0;
    private final int WHAT_DID_REFRESH = 1;
    /**
     * STATE starts as the initial load and switches to refresh on the first pull. It is never
     * switched back.
     */
    public int STATE = WHAT_DID_LOAD_DATA;

    @Override
    public void init() {
        mContext = getContext();
        mActivity=getActivity();

        // This cast requires the activity's Application to be a GDApplication.
        gapp=(GDApplication)mActivity.getApplication();

        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The header shows the progress bar in place of the arrow until a response
                // callback hides it.
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                STATE = WHAT_DID_REFRESH;
                httpList();
            }

            @Override
            public void onPullDistance(int distance) {
                // 滑动距离的改变
            }

            @Override
            public void onPullEnable(boolean enable) {
                // When enable is true, the arrow is rotated 180 degrees and the text reads 松开刷新.
                // Otherwise the rotation returns to 0 and the text reads 下拉刷新.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });
        // The adapter is set before the first request so that the success callback can replace its
        // data.
        bindListLoad();
        httpList();
    }

    /***
     * 加载列表
     */
    private void bindListLoad() {
        mGDZhiBoAdapter = new GDZhiBoAdapterV1(mGDZhiBoBean,mContext,0);
        mRecyclerView.setAdapter(mGDZhiBoAdapter);
        // Adds a divider of size 2 in the white colour between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.white)));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mGDZhiBoAdapter.setOnClickListener(new GDZhiBoAdapterV1.OnClickListener() {
            @Override
            public void onClick(View view, GDZhiBoBean.RowsBean mBean) {
                MyLog.i(TAG,"点击="+mBean.getDIRECT_NAME());
                Bundle bundle=new Bundle();
                bundle.putString("url", mBean.getDIRECT_ADDRESS_S());
                // Passes the url and an activity value of 3, the same value the grids in
                // GDZhiBoFragment pass.
                bundle.putInt("activity", 3);
                ActivityUtil.startActivity(mActivity, GDWebActivity.class, bundle, false);
            }
        });
    }

    /**
     * This empty bean is shown until the first non-empty response arrives.
     */
    private GDZhiBoBean mGDZhiBoBean=new GDZhiBoBean();
    private GDZhiBoAdapterV1 mGDZhiBoAdapter;

    private void httpList() {
        MyLog.i(TAG,"直播列表："+URL.Api_ZbDirect_AppGetDirect+"?direct_type="+directType);
        // directType is sent as direct_type, using the same endpoint as GDZhiBoFragment.
        httpHelper.get(URL.Api_ZbDirect_AppGetDirect+"?direct_type="+directType,
                new SpotsCallBack<GDZhiBoBean>(mContext,false) {
                    @Override
                    public void onSuccess(Response response, GDZhiBoBean mZhiBo) {
                        // When the server returns no rows, the list stays and only the refresh
                        // ends.
                        if(mZhiBo.getRows().size()>0){
                            bindList(mZhiBo);
                        }else{
                            swipeRefreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        // On failure the list keeps its rows, and only the refresh indicators are
                        // cleared.
                        swipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    private void bindList(GDZhiBoBean mBean) {
        // Both cases call replaceData, which replaces the rows, so a refresh shows the new list.
        switch (STATE) {
            case WHAT_DID_LOAD_DATA:
                mGDZhiBoAdapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_REFRESH:
                mGDZhiBoAdapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
        }

    }

    private View createHeaderView() {
        // The header is inflated with a null parent, so the layout root's layout parameters are
        // not applied. The refresh layout then takes the view as its header.
        View headerView = LayoutInflater.from(swipeRefreshLayout.getContext())
                .inflate(R.layout.layout_head, null);
        progressBar = headerView.findViewById(R.id.pb_view);
        textView = headerView.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.down_arrow);
        // The progress bar starts hidden, and onRefresh shows it.
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 仅在已恢复时通知可见性变化
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
        // The hint reaches super whether or not the fragment has resumed. When it has resumed,
        // onVisibilityChangedToUser is called first, with true as its second argument.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
