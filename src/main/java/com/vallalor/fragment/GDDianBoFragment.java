/*
 * Shows a tab with two tiles and an optional banner image. init stores the context and activity,
 * wires each tile to open its own activity, and then requests the banner entry. The reply callback
 * either loads the first row's image into the banner or hides it, and an error hides it too.
 * initImmersionBar styles the status bar after the base class has run its own setup.
 */
package com.vallalor.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.vallalor.R;
import com.vallalor.activity.GDApplication;
import com.vallalor.activity.GDDianBoCTActivity;
import com.vallalor.activity.GDDianBoYSActivity;
import com.vallalor.bean.GDDifferent;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.DisplayUtils;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.GDToolBar;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class GDDianBoFragment extends GDBaseFragment {
    private String TAG = "GDDianBoFr";
    @ViewInject(R.id.ll_click1)
    private LinearLayout video_layout;
    @ViewInject(R.id.ll_click2)
    private LinearLayout guangbo_layout;
    @ViewInject(R.id.iv_banner)
    private ImageView iv_banner;
    /**
     * Set in init and read later by the click listeners and the reply callback, so both stay null
     * until init has run.
     */
    private Activity mActivity;
    private Context mContext;
    private GDApplication gapp;
    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;
    /**
     * Shared helper from getInstance; every request this fragment makes goes through it.
     */
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_dianbo, container, false);
    }

    @Override
    public void init() {
        mContext = getContext();
        mActivity = getActivity();

        video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tiles open their activity with no extras and true as the last argument,
                // where the home tab's links pass false.
                ActivityUtil.startActivity(mActivity, GDDianBoYSActivity.class, null, true);
            }
        });
        guangbo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(mActivity, GDDianBoCTActivity.class, null, true);
            }
        });
        // The request starts only after both listeners are set, so the tiles work while it is
        // pending; until the reply the banner keeps its layout visibility.
        httpTopImg();
    }

    /**
     * Fetches the DB_PICTURE entry. On success with a row, the first row's DIFFERENT_LBNAME, resolved
     * against URL.root, is loaded into the banner. Otherwise the banner is hidden.
     */
    private void httpTopImg() { //点播头部图片
        MyLog.i(TAG, "点播幻灯片：" + URL.Api_Different_List + "?differentXm=DB_PICTURE");
        httpHelper.get(URL.Api_Different_List + "?differentXm=DB_PICTURE", new SpotsCallBack<GDDifferent>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDDifferent gdDifferent) {
                //数据处理
                if(gdDifferent.isSuccess() && gdDifferent.getRows() != null && gdDifferent.getRows().size() > 0){
                    iv_banner.setVisibility(View.VISIBLE);
                    // The height is adjusted on each successful reply, after the banner is made
                    // visible and before the image load starts.
                    DisplayUtils.setHeight16and9(mContext,iv_banner);
                    Glide.with(mContext)
                            .load(URL.root + gdDifferent.getRows().get(0).getDIFFERENT_LBNAME())
                            .into(iv_banner);

                }else {
                    // A response that does not report success, or has no row, hides the banner, so
                    // the tab shows only the two tiles.
                    iv_banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // The banner is hidden first, so it stays hidden even when reading the error body
                // throws.
                try {
                    iv_banner.setVisibility(View.GONE);
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initImmersionBar() {
        // super runs first, and this builder then sets window fitting, the status bar colour and
        // dark status icons for this tab.
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }
}
