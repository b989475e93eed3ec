/*
 * Hosts the app's five main sections as fragment tabs. initTab builds the tab list in a fixed
 * order, gives each tab a custom indicator view, adds the tabs to a FragmentTabHost and selects
 * the index stored in GDLocalUser.TabNum. Leaving the app takes two back presses within waitTime,
 * and the second press calls AppManager.AppExit.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.vallalor.R;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.Tab;
import com.vallalor.fragment.GDHomeFragmentV1;
import com.vallalor.fragment.GDPersonFragment;
import com.vallalor.fragment.GDWangLuoZBFragment;
import com.vallalor.fragment.GDZhiBoFragmentV1;
import com.vallalor.fragment.GDZhuanTiFragment;
import com.vallalor.utils.AppManager;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.CustomToast;
import com.vallalor.widget.FragmentTabHost;

import java.util.ArrayList;
import java.util.List;

public class GDMainActivity extends GDBaseActivity {
    private FragmentTabHost mTabhost;
    private LayoutInflater mInflater;
    /**
     * The order of insertion into this list sets the tab indices 0 to 4 that setTabHostCurrent
     * uses.
     */
    private List<Tab> mTabs = new ArrayList<>(5);
    private String TAG = "GDMainActivity";
    private Activity act;
    private Context mContext;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show it.
     */
    private long touchTime = 0;
    /**
     * Window in milliseconds during which a second back press exits the app.
     */
    private long waitTime = 2000;
    private View mView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        mContext = this;//获取当前上下文
        mView = findViewById(R.id.view);
        AppManager.getInstance().addActivity(this);//将当前页面加入到管理器中
        initTab();
    }

    private void initTab() {
        //声明‘收听’tab，点击收听切换至收听fragment
        Tab tab_shiting = new Tab(GDZhiBoFragmentV1.class, R.string.str_shiting, R.drawable.selector_icon_zhibo);
        //声明‘专题’tab，点击专题切换至专题fragment
        Tab tab_zhuanti = new Tab(GDZhuanTiFragment.class, R.string.str_zhuanti, R.drawable.selector_icon_zhuanti);
        //声明‘热点’tab，点击热点切换至热点fragment
        Tab tab_redian = new Tab(GDHomeFragmentV1.class, R.string.str_redian, R.drawable.selector_icon_home);
        //声明‘直播’tab，点击直播切换至直播fragment
        Tab tab_zhibo = new Tab(GDWangLuoZBFragment.class, R.string.str_zhibo, R.drawable.selector_icon_hudong);
        //声明‘我的’tab，点击我的切换至我的fragment
        Tab tab_wode = new Tab(GDPersonFragment.class, R.string.str_wode, R.drawable.selector_icon_huodong);

        // Indices: 0 listen, 1 topics, 2 hotspot, 3 live, 4 mine.
        mTabs.add(tab_shiting);
        mTabs.add(tab_zhuanti);
        mTabs.add(tab_redian);
        mTabs.add(tab_zhibo);
        mTabs.add(tab_wode);

        mInflater = LayoutInflater.from(this);
        mTabhost = findViewById(android.R.id.tabhost);
        // Binds the host to the fragment manager and the realtabcontent container before any tab
        // is added.
        mTabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (Tab tab : mTabs) {
            // Each tab is tagged with its title string.
            TabHost.TabSpec tabSpec = mTabhost.newTabSpec(getString(tab.getTitle()));
            tabSpec.setIndicator(buildIndicator(tab));
            mTabhost.addTab(tabSpec, tab.getFragment(), null);
        }
        // TabNum picks the starting tab by index; for example, 2 opens the hotspot tab.
        setTabHostCurrent(GDLocalUser.TabNum);//设置当前页面
    }

    /**
     * Public so that other code holding this activity can switch tabs.
     */
    public void setTabHostCurrent(int num) {
        mTabhost.setCurrentTab(num);
    }

    private View buildIndicator(Tab tab) {
        View view = mInflater.inflate(R.layout.tab_indicator, null);

        ImageView img = view.findViewById(R.id.icon_tab);
        TextView text = view.findViewById(R.id.txt_indicator);

        MyLog.i(TAG, "tab.getTitle():" + tab.getTitle());
        // Only the hotspot tab drops its title and gets a 125 by 125 pixel icon; every other tab
        // shows both title and icon.
        if (tab.getTitle() != R.string.str_redian) {
            text.setText(tab.getTitle());
            img.setBackgroundResource(tab.getIcon());
        } else {
            text.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
            params.height = 125;
            params.width = 125;
            img.setLayoutParams(params);
            img.setBackgroundResource(tab.getIcon());
        }
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at time t shows the toast and sets touchTime to t; another press
            // before t+2000 exits, while a press at t+2500 shows the toast again.
            if ((currentTime - touchTime) >= waitTime) {
                CustomToast.makeText(act, getResources().getString(R.string.SystemExit), Toast.LENGTH_SHORT).show();
                touchTime = currentTime;
            } else {
                AppManager.getInstance().AppExit(getApplicationContext());
            }
            flag = true;
        } else {
            // Keys other than a first back press fall through to the default handling.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
