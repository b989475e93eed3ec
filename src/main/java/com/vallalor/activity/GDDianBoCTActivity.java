/*
 * Screen that lists broadcast categories in a two-column grid, fetched from the listen-type
 * endpoint and refreshable by pulling down. onCreate calls init, which sets up the toolbar, the
 * pull-to-refresh header and its listener, then the adapter through bindListLoad, and finally
 * issues the first request. Each response comes back through httpList's callback to bindList,
 * which reads the shared STATE field to decide how to apply it. The refresh listener sets STATE
 * and PAGE before requesting again. Tapping a category opens GDDianBoCTTypeActivity with the
 * category's id and name in a Bundle.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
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
import com.vallalor.adapter.GDDianBoAdapter;
import com.vallalor.bean.GDGuangBoClassifyBean;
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

public class GDDianBoCTActivity extends GDBaseActivity {

    private String TAG = "GDDianBoCTActivity";

    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;

    @ViewInject(R.id.swipe_refresh)
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.recyclerview)
    protected MaxRecyclerView mRecyclerView;

    private Context mContext;
    private Activity mActivity;
    /**
     * Starts empty; bindListLoad builds the adapter around it, and the adapter is filled later
     * through replaceData.
     */
    private GDGuangBoClassifyBean mGDGuangBoClassifyBean = new GDGuangBoClassifyBean();
    private GDDianBoAdapter mGDDianBoAdapter;

    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    /**
     * Sent with PAGE on every httpList call; refresh resets PAGE to 1, and nothing here changes
     * ROWS.
     */
    private int ROWS = 10000;
    public int PAGE = 1;

    /**
     * Request modes read by bindList: the first load, a pull-to-refresh, and loading more. STATE
     * starts in first-load mode and the refresh listener switches it to WHAT_DID_REFRESH. bindList
     * has no case for WHAT_DID_MORE, so a response arriving in that mode changes nothing.
     */
    private final int WHAT_DID_LOAD_DATA = 0;
    private final int WHAT_DID_REFRESH = 1;
    private final int WHAT_DID_MORE = 2;
    public int STATE = WHAT_DID_LOAD_DATA;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dianbo_type;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;

        init();
    }

    public void init() {

        // Sets the title to "broadcast" and makes the left icon close the screen.
        mToolbar.setCenterText("广播");
        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        // createHeaderView must run before any refresh callback or bindList, because it is what
        // assigns progressBar, textView and imageView; all three are null until then.
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows a "refreshing" label with the spinner in place of the arrow, then requests
                // page 1 again in refresh mode. bindList hides the spinner and ends the refresh
                // when the response arrives.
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
                // enable is true once the pull passes the trigger distance. The label then reads
                // "release to refresh" and the arrow turns 180 degrees to point up; below that
                // distance it reads "pull down to refresh" and the arrow turns back.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });
        // The adapter is attached before the first request so the response has a list to fill.
        bindListLoad();
        httpList(ROWS, PAGE);
    }

    public void httpList(int rows, int page) {
        httpHelper.get(URL.Api_ListenType_AppGetListenType, new SpotsCallBack<GDGuangBoClassifyBean>(mContext, false) {

            @Override
            public void onSuccess(Response response, GDGuangBoClassifyBean mBean) {
                bindList(mBean);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                // Reading the body can throw IOException; it is caught here so that logging an
                // error cannot end the callback with an exception.
                try {
                    MyLog.i(TAG, "response=" + response);
                    MyLog.i(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }

            }
        });
    }

    private void bindListLoad() {
        mGDDianBoAdapter = new GDDianBoAdapter(mGDGuangBoClassifyBean, mContext, 0);
        mRecyclerView.setAdapter(mGDDianBoAdapter);
        // The divider uses the page background colour with 10 as its size argument; the grid below
        // has two columns.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.page_background)));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 2));

        mGDDianBoAdapter.setOnClickListener(new GDDianBoAdapter.OnClickListener() {
            @Override
            public void onClick(View view, GDGuangBoClassifyBean.RowsBean mBean) {

                Bundle bundle = new Bundle();

                // The chosen category's TYPE_ID and TYPE_NAME travel under the keys "id" and
                // "name", which the opened screen must read back with those same keys.
                bundle.putInt("id", mBean.getTYPE_ID());
                bundle.putString("name", mBean.getTYPE_NAME());

                ActivityUtil.startActivity(mActivity, GDDianBoCTTypeActivity.class, bundle, true);

            }
        });

    }

    private void bindList(GDGuangBoClassifyBean mBean) {
        // First load and refresh take the same path: both hand the response to replaceData, which
        // replaces the list, stop the refresh animation and hide the spinner. Any other value,
        // including WHAT_DID_MORE, falls to default and leaves the list untouched.
        switch (STATE) {
            case WHAT_DID_LOAD_DATA:
                mGDDianBoAdapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            case WHAT_DID_REFRESH:
                mGDDianBoAdapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private View createHeaderView() {
        // Inflated with a null parent because the view is handed to swipeRefreshLayout rather than
        // attached here. The header starts with the "pull down to refresh" label, the down arrow
        // showing and the spinner hidden.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the first back-key event finishes the screen; repeats from a held key and all other
        // keys go to the superclass. Returning true for a handled key keeps the superclass from
        // also processing it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            handled = true;
        }

        return handled ? handled : super.onKeyDown(keyCode, event);
    }

}
