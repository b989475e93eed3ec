package com.vallalor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;

/**
 * Base of the app's fragments. Each time a view is made: createView, then the {@code @ViewInject}
 * fields are injected against it, then init, then initImmersionBar. Resume and pause report the
 * visibility change to a fragment that the user can see.
 */
public abstract class GDBaseFragment extends Fragment {

    public GDBaseFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        ViewUtils.inject(this, view);
        init();
        initImmersionBar();
        return view;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void init();

    public void initImmersionBar() {
    }

    /** A tab shown again puts its own status bar back. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initImmersionBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }
    }

    /**
     * Called when the fragment becomes visible to the user or stops being visible, from resume and
     * pause, and from setUserVisibleHint where a subclass reports it.
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
    }
}
