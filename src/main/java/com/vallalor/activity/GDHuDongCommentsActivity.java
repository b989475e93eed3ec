/*
 * The comments on one community post (the "release_id" extra), listed in GDHuDongCommentsAdapter.
 * Tapping the comment bar sends a logged-out user to GDLoginActivity, or opens a KeyMapDailog whose
 * text is posted to Api_PalComment_Add; a successful post fetches the list again. The screen that
 * opens this one closes itself, so going back returns to the main screen.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.vallalor.R;
import com.vallalor.adapter.GDHuDongCommentsAdapter;
import com.vallalor.bean.GDMessageBean;
import com.vallalor.bean.GDPingLunBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.CustomToast;
import com.vallalor.widget.FullyLinearLayoutManager;
import com.vallalor.widget.GDToolBar;
import com.vallalor.widget.KeyMapDailog;
import com.vallalor.widget.MaxRecyclerView;
import com.vallalor.widget.RecycleViewDivider;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GDHuDongCommentsActivity extends GDBaseActivity {

    private String TAG = "GDHuDongCommentsActivity";
    private Context mContext;
    private Activity mActivity;
    /**
     * gapp supplies the logged-in member's profile, which is read both for the login check and
     * when a comment is posted.
     */
    private GDApplication gapp;

    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;

    @ViewInject(R.id.recycler_view)
    private MaxRecyclerView mRecyclerView;

    @ViewInject(R.id.pinglun_buju)
    private RelativeLayout pinglun_buju;

    private GDHuDongCommentsAdapter mCommentsAdapter;
    private GDPingLunBean mPingLunBean = new GDPingLunBean();
    private KeyMapDailog dialog;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    private int release_id;
    /** All comments come as one page. */
    private int ROWS = 10000;
    /**
     * PAGE is never changed here, so page 1, with its 10000 rows, is the only page asked for.
     */
    public int PAGE = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hudong_comments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        gapp = (GDApplication) getApplication();
        // The opening intent must carry extras, because getExtras() is used without a null check;
        // a missing "release_id" key makes getInt give 0.
        release_id = getIntent().getExtras().getInt("release_id");
        // init sends the first request, which reads release_id, so it has to run after release_id
        // is set.
        init();
    }

    public void init() {
        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow does what the back key does below: it goes to GDMainActivity
                // instead of back through the stack.
                ActivityUtil.startActivityBack(mActivity, GDMainActivity.class, null, true);
            }
        });
        pinglun_buju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty MEMBER_CODE marks a user who is not logged in.
                if ("".equals(gapp.getPersonal().getMEMBER_CODE())) {
                    ActivityUtil.startActivity(mActivity, GDLoginActivity.class, null, true);
                } else {
                    // The listener reads the dialog field, which is set here before the dialog is
                    // shown, so it is never null when sendBack runs.
                    dialog = new KeyMapDailog("请输入您的评论...", new KeyMapDailog.SendBackListener() {
                        @Override
                        public void sendBack(String inputText) {
                            // httpSavePL only sends the request and returns, so the dialog closes
                            // before the server has replied.
                            dialog.hideProgressdialog();
                            httpSavePL(inputText);
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "dialog");
                }
            }
        });

        // The adapter starts on an empty bean until the first reply replaces it.
        mCommentsAdapter = new GDHuDongCommentsAdapter(mPingLunBean, mContext, 0);
        mRecyclerView.setAdapter(mCommentsAdapter);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.page_background)));
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        httpList();
    }

    private void httpList() {
        // For example release_id 42 gives "?release_id=42&rows=10000&page=1".
        httpHelper.get(URL.Api_PalComment_AppGetPalComment + "?release_id=" + release_id + "&rows=" + ROWS + "&page=" + PAGE, new SpotsCallBack<GDPingLunBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDPingLunBean mBean) {
                // Each reply replaces the whole list, so fetching again after a post shows the new
                // comment without duplicating rows.
                mCommentsAdapter.replaceData(mBean);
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

    private void httpSavePL(String text) {
        Map<String, String> params = new HashMap<>();
        // The int id is turned into a string by joining it to "", as the form map takes only
        // strings.
        params.put("RELEASE_ID", release_id + "");
        params.put("COMMENT_NR", text);
        // MEMBER_NC and MEMBER_TX are copied from the logged-in profile into the post.
        params.put("MEMBER_NC", gapp.getPersonal().getMEMBER_NC());
        params.put("MEMBER_TX", gapp.getPersonal().getMEMBER_TX());
        httpHelper.post(URL.Api_PalComment_Add, params, new SpotsCallBack<GDMessageBean>(mContext, true) {
            @Override
            public void onSuccess(Response response, GDMessageBean gdMessageBean) {
                // A reply with isSuccess false shows the server's errorMsg, and the list is not
                // fetched again.
                if (gdMessageBean.isSuccess()) {
                    CustomToast.makeText(mContext, "发表成功", Toast.LENGTH_SHORT).show();
                    // The full list is fetched again, so the new comment appears wherever the
                    // server puts it.
                    httpList();
                } else {
                    CustomToast.makeText(mContext, gdMessageBean.getErrorMsg(), Toast.LENGTH_SHORT).show();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; repeated events from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ActivityUtil.startActivityBack(mActivity, GDMainActivity.class, null, true);
            // Returning true keeps the default back handling from also closing the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
