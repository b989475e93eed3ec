/*
 * Stand-in for ImmersionBar (the served build is androidx only, so with(support Fragment) does not
 * fit): sets up the activity window's status bar.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private Activity mActivity;
    private boolean fits;
    private int colorRes;
    private boolean darkFont;
    private float darkAlpha;
    private View statusBarView;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    /** alpha darkens the bar colour where the system has no dark status bar icons. */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        this.darkAlpha = alpha;
        return this;
    }

    public ImmersionBar statusBarView(View view) {
        statusBarView = view;
        return this;
    }

    public void init() {
        if (mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        int color = colorRes != 0 ? ContextCompat.getColor(mActivity, colorRes) : Color.TRANSPARENT;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (darkFont) {
            color = ColorUtils.blendARGB(color, Color.BLACK, darkAlpha);
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        decor.setSystemUiVisibility(flags);

        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fits);
            root.requestApplyInsets();
        }
        if (statusBarView != null) {
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            }
            lp.height = getStatusBarHeight();
            statusBarView.setLayoutParams(lp);
        }
    }

    private int getStatusBarHeight() {
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0;
    }
}
