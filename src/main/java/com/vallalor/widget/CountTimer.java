package com.vallalor.widget;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * The SMS code button's countdown: the button is disabled and shows the seconds left, then gets
 * its text back from textResId and can be pressed again.
 */
public class CountTimer extends CountDownTimer {
    private final Button mButton;
    private final int mTextResId;

    public CountTimer(long millisInFuture, long countDownInterval, Button button, int textResId) {
        super(millisInFuture, countDownInterval);
        mButton = button;
        mTextResId = textResId;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mButton.setText(mTextResId);
        mButton.setEnabled(true);
    }
}
