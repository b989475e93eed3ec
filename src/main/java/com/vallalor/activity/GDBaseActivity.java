package com.vallalor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.lidroid.xutils.ViewUtils;

/**
 * Base of the app's screens: sets the content view from getLayoutId() and injects the subclass's
 * {@code @ViewInject} fields, both before the subclass's own onCreate code runs.
 */
public abstract class GDBaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ViewUtils.inject(this);
    }

    /**
     * True lays the content under a translucent status bar; false gives the status bar its own
     * space again.
     */
    public void setStatusBarTranslucent(boolean translucent) {
        if (translucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
