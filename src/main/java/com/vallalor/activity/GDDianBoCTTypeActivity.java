/*
 * Programmes of one radio category, whose id and name come in the extras "id" and "name". The list
 * is paged: pulling down reloads page 1, pushing up appends the next page. A row opens its page.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.vallalor.R;
import com.vallalor.adapter.GDDianBoCTTypeAdapter;
import com.vallalor.bean.GDGuangBoLeiBieBean;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.FullyLinearLayoutManager;
import com.vallalor.widget.RecycleViewDivider;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class GDDianBoCTTypeActivity extends GDDianBoListActivity<GDGuangBoLeiBieBean> {

    private String TAG = "GDDianBoCTTypeActivity";
    private Context mContext;
    private Activity mActivity;
    private GDDianBoCTTypeAdapter mGDDianBoCTTypeAdapter;
    /**
     * The adapter starts on this empty bean, so the list stays blank until the first reply
     * replaces its rows.
     */
    private GDGuangBoLeiBieBean mGDGuangBoLeiBieBean = new GDGuangBoLeiBieBean();
    private int type_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mActivity = this;
        // type_id must be read before super.onCreate, because super.onCreate runs init(), which
        // calls httpList straight away and puts type_id into the first request; read any later,
        // page 1 would be asked for with type_id 0.
        Bundle bundle = getIntent().getExtras();
        type_id = bundle.getInt("id");
        super.onCreate(savedInstanceState);
        // mToolbar is injected by super.onCreate, so the title can only be set after it.
        mToolbar.setCenterText(bundle.getString("name"));
    }

    @Override
    protected void bindListLoad() {
        mGDDianBoCTTypeAdapter = new GDDianBoCTTypeAdapter(mGDGuangBoLeiBieBean, mContext, 0);
        mRecyclerView.setAdapter(mGDDianBoCTTypeAdapter);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.page_background)));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mGDDianBoCTTypeAdapter.setOnClickListener(new GDDianBoCTTypeAdapter.OnClickListener() {
            @Override
            public void onClick(View view, GDGuangBoLeiBieBean.RowsBean mBean) {
                MyLog.i(TAG, "点击节目=" + mBean.getLISTEN_LIST_NAME());
                Bundle bundle = new Bundle();
                // The row's LISTEN_LIST_ADDRESS_S is handed to GDWebActivity under the key "url",
                // which opens that address.
                bundle.putString("url", mBean.getLISTEN_LIST_ADDRESS_S());
                ActivityUtil.startActivity(mActivity, GDWebActivity.class, bundle, false);
            }
        });
    }

    /**
     * 广播节目列表
     */
    @Override
    protected void httpList(int rows, int page) {
        // The query is built by string joining; for example type_id 5, rows 10, page 2 gives
        // "?type_id=5&rows=10&page=2".
        httpHelper.get(URL.Api_ListenList_AppGetListenList + "?type_id=" + type_id + "&rows=" + rows + "&page=" + page, new SpotsCallBack<GDGuangBoLeiBieBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDGuangBoLeiBieBean mBean) {
                // The row count lets bindList see an empty next page and step PAGE back.
                bindList(mBean, mBean.getRows().size());
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A failure is only logged; bindList is not called for it.
                try {
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void addData(GDGuangBoLeiBieBean bean) {
        // First load and refresh replace the rows.
        mGDDianBoCTTypeAdapter.replaceData(bean);
    }

    @Override
    protected void updateData(GDGuangBoLeiBieBean bean) {
        // A further page is appended after the rows already shown.
        mGDDianBoCTTypeAdapter.appendData(bean);
    }
}
