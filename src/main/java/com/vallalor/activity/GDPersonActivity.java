/*
 * Shows the signed-in user's avatar and nickname and sends taps on its rows to the profile edit,
 * password change, shake and browsing-history screens. The user record lives in GDApplication and
 * is read through getPersonal. ResumeInfo rebinds the header from that record in onCreate and
 * again in every onResume, so changes made on other screens appear on return. Logout swaps the
 * record for a new empty GDPersonBean and goes back to GDMainActivity.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.vallalor.R;
import com.vallalor.bean.GDPersonBean;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.system;
import com.vallalor.widget.CustomToast;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

public class GDPersonActivity extends GDBaseActivity {
    private String TAG = GDPersonActivity.class.getSimpleName();
    @ViewInject(R.id.person_info_back)
    private ImageView imback;
    @ViewInject(R.id.person_info_logout)
    private Button btn_logout;
    @ViewInject(R.id.person_info_penson)
    private RelativeLayout layout_penson;
    @ViewInject(R.id.person_info_pass)
    private RelativeLayout layout_pass;
    @ViewInject(R.id.person_info_cache)
    private RelativeLayout layout_cache;
    /**
     * Application object holding the current user record, read by ResumeInfo and replaced on
     * logout.
     */
    private GDApplication gapp;
    private Activity mActivity;
    private Context mContext;
    @ViewInject(R.id.head_imeage)
    private ImageView imageView;
    @ViewInject(R.id.person_info_text) // 用户昵称
            private TextView person_info_text;
    @ViewInject(R.id.person_info_liulan)
    private RelativeLayout person_info_liulan;

    @ViewInject(R.id.rl_person_shake)
    private RelativeLayout rl_person_shake;


    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent(false);
        gapp = (GDApplication) getApplication();
        mActivity = this;
        mContext = this;
        init();
        // Android also calls onResume right after onCreate, so on first start the header is bound
        // twice in a row.
        ResumeInfo();
    }

    /**
     * Fills the avatar and nickname from the application's current GDPersonBean; it has no result
     * of its own and changes only the two views.
     */
    private void ResumeInfo() {
        if (gapp != null || imageView != null) {
            // A null or empty avatar path skips the Glide load, so the ImageView keeps whatever it
            // showed before; otherwise the relative path is appended to URL.root to form the full
            // image address.
            if (gapp.getPersonal().getMEMBER_TX() != null && !"".equals(gapp.getPersonal().getMEMBER_TX())) { // 加载用户头像
                Glide.with(mContext).load(URL.root + gapp.getPersonal().getMEMBER_TX()).into(imageView);
            }
            // A missing or empty nickname shows the fixed placeholder text instead.
            if (gapp.getPersonal().getMEMBER_NC() != null && !"".equals(gapp.getPersonal().getMEMBER_NC())) {
                person_info_text.setText(gapp.getPersonal().getMEMBER_NC()); // 加载用户昵称
            } else {
                person_info_text.setText("昵称");
            }
        }
    }

    public void init() {
        imback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 注销用户
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A freshly built GDPersonBean stands for "no user", so any screen that later
                // calls getPersonal sees an empty record.
                gapp.setPersonal(new GDPersonBean());
                new system().showmsg(mContext, "登出成功");
                ActivityUtil.startActivityBack(mActivity, GDMainActivity.class, null, true);
            }
        });
        // 跳转用户编辑
        layout_penson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(mActivity, GDPersonSetActivityV1.class, null, true);
            }
        });
        // 修改用户密码
        layout_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(mActivity, GDPersonEditPasswodActivity.class, null, true);
            }
        });
        // 清除缓存
        layout_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear(new File(URL.getDiskCachePath(mContext)));
                CustomToast.makeText(mContext, "缓存已清除", Toast.LENGTH_SHORT).show();
            }
        });

        rl_person_shake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(mActivity, GDShakeActivity.class, null, false);
            }
        });

        // 浏览记录
        person_info_liulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(mActivity, GDPersonNewsHistoryActivity.class, null, false);
            }
        });
    }

    protected void onResume() {
        super.onResume();
        ResumeInfo();
    }

    /** Deletes everything in the folder, the folder itself stays. */
    private static void clear(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                clear(file);
                file.delete();
            }
        }
    }


    /**
     * Any key, not just back, finishes this screen before the event is passed on to the
     * superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        finish();
        return super.onKeyDown(keyCode, event);
    }


}
