/*
 * Shows a "24 hours" news screen made of a banner image above a list of news items. onCreate first
 * builds the list and its adapter in bindListLoad. It then calls init, which wires the toolbar
 * back button and sends two independent GET requests. The banner request puts the first returned
 * row's image path after URL.root and loads it with Glide. The list request hands one page of up
 * to 40 items to the adapter. Tapping an item opens GDWebNewsActivity with the item's address and
 * id.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vallalor.R;
import com.vallalor.adapter.GDNews24HoursAdapter;
import com.vallalor.bean.GDDifferent;
import com.vallalor.bean.GDNewsTwentyFourBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.DisplayUtils;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.FullyLinearLayoutManager;
import com.vallalor.widget.GDToolBar;
import com.vallalor.widget.MaxRecyclerView;
import com.vallalor.widget.RecycleViewDivider;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class GDNews24HoursActivity extends GDBaseActivity {


    private String TAG = "GDNews24HoursActivity";
    /**
     * Every request on this screen goes through the one helper instance returned by getInstance.
     */
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    @ViewInject(R.id.recyclerview)
    private MaxRecyclerView mRecyclerView;
    @ViewInject(R.id.iv_banner)
    private ImageView iv_banner;//顶部图片
    private GDNews24HoursAdapter mGDNews24HoursAdapter;
    /**
     * This empty bean is given to the adapter when it is built, so the list starts with no items.
     * The server's bean arrives later as a separate object.
     */
    private GDNewsTwentyFourBean mGDNewsBean = new GDNewsTwentyFourBean();
    private Context mContext;
    private Activity mActivity;
    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;
    private GDApplication gapp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_24hours;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        gapp = (GDApplication) getApplication();
        // bindListLoad must run before init, so that mGDNews24HoursAdapter is assigned before
        // httpList's success callback calls replaceData on it.
        bindListLoad();
        init();
    }

    private void init() {
        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        httpNew24();//24小时顶部图片
        httpList();//24小时新闻列表
    }

    /**
     * 24小时--顶部图片
     */
    private void httpNew24() {
        // The differentXm=NEWS_24PICTURE query selects the banner entry. The request is
        // independent of the list request, and either may finish first.
        httpHelper.get(URL.Api_Different_List + "?differentXm=NEWS_24PICTURE", new SpotsCallBack<GDDifferent>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDDifferent gdDifferent) {
                if (gdDifferent.isSuccess() && gdDifferent.getRows() != null && gdDifferent.getRows().size() > 0) {
                    // The banner becomes visible only when the server reports success with a row.
                    // Otherwise it keeps the visibility set in the layout (hidden).
                    iv_banner.setVisibility(View.VISIBLE);
                    // The banner's height is set before the image loads, so the view already has
                    // its final size when Glide fills it.
                    DisplayUtils.setHeight16and9(mContext, iv_banner);
                    // Only element 0 of the rows is used. Its DIFFERENT_LBNAME is a path relative
                    // to URL.root.
                    Glide.with(mContext).load(URL.root + gdDifferent.getRows().get(0).getDIFFERENT_LBNAME()).into(iv_banner);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                try {
                    // On failure the banner is hidden, so the list moves up into its space.
                    iv_banner.setVisibility(View.GONE);
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        });
    }

    /**
     * 24小时--新闻列表
     */
    private void bindListLoad() {
        mGDNews24HoursAdapter = new GDNews24HoursAdapter(mGDNewsBean, mContext, 0);
        mRecyclerView.setAdapter(mGDNews24HoursAdapter);
        // Adds a 10-unit divider in the page background colour between vertically stacked items.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.page_background)));
        // With nested scrolling off, the RecyclerView does not consume nested scroll events
        // itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mGDNews24HoursAdapter.setOnClickListener(new GDNews24HoursAdapter.OnClickListener() {
            @Override
            public void onClick(View view, GDNewsTwentyFourBean.RowsBean gdNews) {
                Bundle bundle = new Bundle();
                bundle.putString("url", gdNews.getNEWS_ADDRESS_S());
                bundle.putInt("pinglunid", gdNews.getNEWS_ID());
                // The same three extras (url, pinglunid = news id, activity = 5) are sent by every
                // list screen that opens GDWebNewsActivity.
                bundle.putInt("activity", 5);
                ActivityUtil.startActivity(mActivity, GDWebNewsActivity.class, bundle, false);
            }
        });
    }

    /**
     * 24小时--新闻列表
     */
    private void httpList() {
        // Always asks for page 1 with 40 rows. This screen has no paging, so at most 40 items are
        // shown.
        httpHelper.get(URL.Api_NewsDay_AppList + "?rows=40&page=1", new SpotsCallBack<GDNewsTwentyFourBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDNewsTwentyFourBean mGDNewsBean) {
                // The parameter shadows the field of the same name, so the response bean goes to
                // the adapter and the field stays empty. Unlike the banner, isSuccess is not
                // checked here.
                mGDNews24HoursAdapter.replaceData(mGDNewsBean);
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Only the first back-key event finishes the screen. Auto-repeat events from a held key,
        // and all other keys, go to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            finish();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        // true means this method handled the key itself.
        return ret;
    }


}
