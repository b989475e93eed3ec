/*
 * Provides a news search screen. onCreate binds an empty list and then registers two SearchView
 * callbacks: searching with text calls httpList, and the back action finishes the activity.
 * httpList URL-encodes the keyword and requests one large page of matching news. Successful,
 * non-empty results go to the adapter, and server errors are shown as a message. Tapping a result
 * opens GDWebNewsActivity with the same extras used by the other news lists.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.vallalor.R;
import com.vallalor.adapter.GDHomeNewsAdapter;
import com.vallalor.bean.GDNewsBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.MyLog;
import com.vallalor.utils.system;
import com.vallalor.widget.FullyLinearLayoutManager;
import com.vallalor.widget.RecycleViewDivider;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import scut.carson_ho.searchview.ICallBack;
import scut.carson_ho.searchview.SearchView;
import scut.carson_ho.searchview.bCallBack;

public class GDNewsSelectActivity extends GDBaseActivity {


    private String TAG = "GDNewsSelectActivity";
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.search_view)
    private SearchView searchView;
    private GDHomeNewsAdapter mGDHomeNewsAdapter;
    /**
     * This empty bean is the cleared state of the list. It is passed to the adapter at
     * construction and again whenever the search text is empty or a search finds nothing.
     */
    private GDNewsBean mGDNewsBean = new GDNewsBean();
    private Context mContext;
    private Activity mActivity;


    @Override
    public int getLayoutId() {
        return R.layout.activity_news_select;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        bindListLoad();
        // 设置回调监听接口
        searchView.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAciton(String string) {
                // Only the exact empty string clears the list. Text made only of spaces still
                // sends a search.
                if (!string.equals("")) {
                    httpList(string);
                } else {
                    // Passing the initial empty bean back to replaceData shows the list with no items
                    // again.
                    mGDHomeNewsAdapter.replaceData(mGDNewsBean);
                }
            }
        });
        searchView.setOnClickBack(new bCallBack() {
            @Override
            public void BackAciton() {
                finish();
            }
        });
    }



    private void httpList(String news_title) {
        // 对搜索词编码，避免特殊字符破坏查询参数
        String keyword = news_title;
        try {
            // This makes the keyword fit inside the query string. For example, "a b&c" becomes
            // "a+b%26c", so the & is not read as a new parameter.
            keyword = URLEncoder.encode(news_title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MyLog.i(TAG,"搜索新闻:"+URL.Api_News_AppList + "?rows=1000&page=1&search_name=" + keyword);
        // Requests page 1 with rows=1000, so all matches are expected in a single response and
        // there is no paging.
        httpHelper.get(URL.Api_News_AppList + "?rows=1000&page=1&search_name=" + keyword, new SpotsCallBack<GDNewsBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDNewsBean mBean) {
                if (mBean.isSuccess()) {
                    // A successful response with zero rows clears the list, so the results of
                    // the previous search do not stay on screen.
                    if (mBean.getRows().size() > 0) {
                        mGDHomeNewsAdapter.replaceData(mBean);
                    } else {
                        mGDHomeNewsAdapter.replaceData(mGDNewsBean);
                    }
                } else {
                    // When the server reports failure, such as no matching news, the list is
                    // cleared and its getErrorMsg text is shown to the user through system().showmsg.
                    mGDHomeNewsAdapter.replaceData(mGDNewsBean);
                    new system().showmsg(mContext, mBean.getErrorMsg());
                }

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

    private void bindListLoad() {
        // The third constructor argument is 1 here but 0 on the other news lists, which use the
        // same adapter class.
        mGDHomeNewsAdapter = new GDHomeNewsAdapter(mGDNewsBean, mContext, 1);
        mRecyclerView.setAdapter(mGDHomeNewsAdapter);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.page_background)));
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mGDHomeNewsAdapter.setOnClickListener(new GDHomeNewsAdapter.OnClickListener() {
            @Override
            public void onClick(View view, GDNewsBean.RowsBean gdNews) {
                Bundle bundle = new Bundle();
                bundle.putString("url", gdNews.getNEWS_ADDRESS_S());
                bundle.putInt("pinglunid", gdNews.getNEWS_ID());
                bundle.putInt("activity", 5);
                ActivityUtil.startActivity(mActivity, GDWebNewsActivity.class, bundle, false);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // The first back press finishes the screen. Repeated or other keys go to the superclass,
        // and the return value tells Android whether the key was handled.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            finish();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
