/*
 * TV programmes on demand, each played in its row's player. The list is paged: pulling down
 * reloads page 1, pushing up appends the next page. Leaving the screen stops the playing video.
 */
package com.vallalor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.vallalor.R;
import com.vallalor.adapter.GDDianBoYSTypeAdapter;
import com.vallalor.bean.GDShiPinLeiBieBean;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.FullyLinearLayoutManager;
import com.vallalor.widget.RecycleViewDivider;
import com.squareup.okhttp.Response;

import cn.jzvd.JZVideoPlayer;

import java.io.IOException;

public class GDDianBoYSActivity extends GDDianBoListActivity<GDShiPinLeiBieBean> {

    private String TAG = "GDDianBoYSActivity";
    private Context mContext;
    private GDDianBoYSTypeAdapter mGDDianBoYSTypeAdapter;
    private GDShiPinLeiBieBean mGDShiPinLeiBieBean = new GDShiPinLeiBieBean();

    /**
     * Because super.onCreate calls bindListLoad and httpList, which both use mContext, it must be
     * set before that call; set later, they would get null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        // The toolbar exists only once super.onCreate has injected the views.
        mToolbar.setCenterText("视频");
    }

    @Override
    protected void bindListLoad() {
        mGDDianBoYSTypeAdapter = new GDDianBoYSTypeAdapter(mGDShiPinLeiBieBean, mContext, 0);
        mRecyclerView.setAdapter(mGDDianBoYSTypeAdapter);
        // Rows are kept apart by a divider of thickness 10 in the page_background colour.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.page_background)));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
    }

    /**
     * 电视节目列表
     */
    @Override
    protected void httpList(int rows, int page) {
        // No category goes into this request, only the page; for example rows 10 and page 1 give
        // "?rows=10&page=1".
        httpHelper.get(URL.Api_TvList_AppGetTvList + "?rows=" + rows + "&page=" + page, new SpotsCallBack<GDShiPinLeiBieBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDShiPinLeiBieBean mBean) {
                // The row count lets bindList see an empty next page.
                bindList(mBean, mBean.getRows().size());
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A failure is only logged; bindList is not called.
                try {
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void addData(GDShiPinLeiBieBean bean) {
        // A first load or refresh replaces the videos shown.
        mGDDianBoYSTypeAdapter.replaceData(bean);
    }

    @Override
    protected void updateData(GDShiPinLeiBieBean bean) {
        // A further page is appended after the videos already shown.
        mGDDianBoYSTypeAdapter.appendData(bean);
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
        // Running on every pause, this also stops the video when another screen covers this one or
        // the app goes to the background.
        JZVideoPlayer.releaseAllVideos();
    }
}
