/*
 * Sends the shake entry on to the right screen without showing a layout of its own. A visitor is
 * passed to GDLoginActivity. A member's request fetches the events list; the first row of type "3"
 * is opened in GDWebHuoDongActivity. With no such row, or when the request fails, the screen shows
 * a message and closes.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.squareup.okhttp.Response;
import com.vallalor.bean.GDHuoDongBean;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.MyLog;
import com.vallalor.utils.system;

/**
 * The 摇一摇 row: a member goes to the current shake event (HD_UNIN_TYPE "3") on the events page,
 * where shaking the phone enrols; a visitor goes to login first, as the events list sends them.
 */
public class GDShakeActivity extends AppCompatActivity {
    private String TAG = "GDShakeActivity";
    private Activity mActivity;
    private Context mContext;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        // The shared GDLocalUser.TabNum is set to 4 before either route is taken, so visitors get
        // it too.
        GDLocalUser.TabNum = 4;
        GDApplication gapp = (GDApplication) getApplication();
        // An empty MEMBER_CODE in the profile is how this code tells a visitor from a member.
        if ("".equals(gapp.getPersonal().getMEMBER_CODE())) {
            ActivityUtil.startActivity(mActivity, GDLoginActivity.class, null, true);
            // The return keeps a visitor from also sending the events request.
            return;
        }
        httpHelper.get(URL.Api_HdActivity_AppGetHdActivity, new SpotsCallBack<GDHuoDongBean>(mContext, true) {
            @Override
            public void onSuccess(Response response, GDHuoDongBean mBean) {
                // Rows are checked in the server's order and the first match wins; later type "3"
                // rows are ignored.
                for (GDHuoDongBean.RowsBean row : mBean.getRows()) {
                    if ("3".equals(row.getHD_UNIN_TYPE())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", row.getHD_UNIN_ADRESS_S());
                        bundle.putString("hd_unin_type", row.getHD_UNIN_TYPE());
                        bundle.putString("hd_unin_id", String.valueOf(row.getHD_UNIN_ID()));
                        // The "activity" extra 4 goes with the event's url, type and id to the
                        // events page.
                        bundle.putInt("activity", 4);
                        ActivityUtil.startActivity(mActivity, GDWebHuoDongActivity.class, bundle, true);
                        return;
                    }
                }
                // Only reached when no row matched, so the message and finish run just once.
                new system().showmsg(mContext, "暂无摇一摇活动");
                finish();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                MyLog.e(TAG, "code=" + code);
                // A failed request ends the same way as an empty list, with the code logged.
                new system().showmsg(mContext, "暂无摇一摇活动");
                finish();
            }
        });
    }
}
