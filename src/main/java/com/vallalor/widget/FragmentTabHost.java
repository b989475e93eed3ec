/*
 * Keeps each tab's tag, fragment class and arguments in three lists by tab order. onTabChanged
 * runs one transaction that adds or shows the chosen tab's fragment and hides every other visible
 * one. Tab changes are ignored until the host is attached to a window, and attaching shows the
 * current tab. setup must run before addTab.
 */
package com.vallalor.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab host: each tab's fragment is made the first time its tab shows, then
 * hidden and shown again, so it keeps its view, pages and lists while other tabs are up.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    /**
     * These three lists stay in step: index i holds the tag, class and arguments of the i-th tab
     * added.
     */
    private final List<String> mTags = new ArrayList<>();
    private final List<Class<?>> mClasses = new ArrayList<>();
    private final List<Bundle> mArgs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mManager;
    private int mContainerId;
    private boolean mAttached;

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        // The plain TabHost setup finds the tab widget and content views; addTab needs it first.
        setup();
        mContext = context;
        mManager = manager;
        mContainerId = containerId;
        setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> cls, Bundle args) {
        // The tab's own content is an empty view, since the fragments live in the container given
        // to setup.
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(mContext);
            }
        });
        mTags.add(tabSpec.getTag());
        mClasses.add(cls);
        mArgs.add(args);
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        // Tab changes before attaching were skipped, so the current tab's fragment is put up here.
        onTabChanged(getCurrentTabTag());
    }

    @Override
    public void onTabChanged(String tabId) {
        if (!mAttached) {
            return;
        }
        FragmentTransaction ft = mManager.beginTransaction();
        for (int i = 0; i < mTags.size(); i++) {
            // Looking the fragment up by tag reuses one the FragmentManager kept or restored,
            // instead of adding a second copy.
            Fragment fragment = mManager.findFragmentByTag(mTags.get(i));
            if (mTags.get(i).equals(tabId)) {
                if (fragment == null) {
                    ft.add(mContainerId, Fragment.instantiate(mContext, mClasses.get(i).getName(), mArgs.get(i)), tabId);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        // Runs the transaction at once, and doesn't throw if the activity's state has already been
        // saved.
        ft.commitNowAllowingStateLoss();
    }
}
