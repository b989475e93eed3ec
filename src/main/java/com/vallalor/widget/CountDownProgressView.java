/*
 * Counts down with a Runnable on the main-thread Handler: each tick takes one step off progress,
 * redraws and posts itself again after timeMillis / 100 ms until progress reaches 0. start resets
 * progress to 100 and posts the first tick; stop clears running and removes the pending tick.
 * onDraw reads progress to size the ring's arc, then lets TextView draw the label over it.
 */
package com.vallalor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The splash's round "skip" button: a ring that empties while the progress counts down from 100
 * to 0 over timeMillis, reporting each step to the listener; 0 is always reported last.
 */
public class CountDownProgressView extends TextView {
    private static final int STEPS = 100;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArc = new RectF();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * With the default 3000 ms each of the 100 steps waits 30 ms; the delay is read at each post,
     * so setTimeMillis changes the steps still to come.
     */
    private long timeMillis = 3000;
    private int progress = STEPS;
    private boolean running;
    private OnProgressListener mProgressListener;

    public interface OnProgressListener {
        void onProgress(int progress);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Guards against a tick that runs after stop has cleared running.
            if (!running) {
                return;
            }
            progress--;
            invalidate();
            // Progress is clamped at 0 and no further tick is posted, so the listener hears 0 once
            // and then nothing.
            if (progress <= 0) {
                progress = 0;
                running = false;
            } else {
                // The next tick is posted before the listener runs, so a listener that calls stop
                // still cancels it.
                mHandler.postDelayed(this, timeMillis / STEPS);
            }
            if (mProgressListener != null) {
                mProgressListener.onProgress(progress);
            }
        }
    };

    public CountDownProgressView(Context context) {
        this(context, null);
    }

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setProgressListener(OnProgressListener listener) {
        mProgressListener = listener;
    }

    public void start() {
        // Removing any pending tick first keeps two ticks from running at once when start is
        // called during a countdown.
        stop();
        progress = STEPS;
        running = true;
        invalidate();
        mHandler.postDelayed(tick, timeMillis / STEPS);
    }

    /** Starts the countdown again from the beginning. */
    public void reStart() {
        start();
    }

    /** No step is reported after stop. */
    public void stop() {
        running = false;
        mHandler.removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is one sixteenth of the width, at least 2 px: a 160 px view gets a 10 px ring
        // of radius 80 - 5 = 75.
        float stroke = Math.max(2, getWidth() / 16f);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0xFFD32F2F);
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke / 2;
        mArc.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        // The arc starts at the top (-90 degrees) and sweeps 360 * progress / 100 clockwise, so
        // progress 25 draws a quarter ring.
        canvas.drawArc(mArc, -90, 360f * progress / STEPS, false, mPaint);
        // Drawn last, so the label sits on top of the circle and ring.
        super.onDraw(canvas);
    }
}
