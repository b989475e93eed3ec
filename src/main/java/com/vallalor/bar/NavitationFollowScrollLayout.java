/*
 * The title strip above a ViewPager: one title per page, tapping a title turns to its page, and the
 * line under the current title follows the pager while it scrolls.
 */
package com.vallalor.bar;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Every setting is kept in pixels or resolved colours, and is read each time dispatchDraw paints
 * the lines.
 */
public class NavitationFollowScrollLayout extends HorizontalScrollView {

    /**
     * Holds one TextView per title, whose child index is its page index, so current can index it
     * directly.
     */
    private LinearLayout titleLayout;
    private ViewPager viewPager;
    private Paint paint = new Paint();
    private int normalColor, selectColor, normalSize, selectSize, scrollTime;
    private int splitColor;
    private float splitWidth, splitTop, splitBottom;
    private int bgLineHeight, bgLineColor, navLineHeight, navLineColor;
    private int current;
    /**
     * current is the page at the left of a scroll, and offset the fraction (0 to 1) moved toward
     * the next page.
     */
    private float offset;

    public NavitationFollowScrollLayout(Context context) {
        this(context, null);
    }

    public NavitationFollowScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Because of fillViewport, the title row is stretched to at least the strip's width, which
        // lets titles with weight 1 share out the whole strip.
        setFillViewport(true);
        setWillNotDraw(false);
        titleLayout = new LinearLayout(context);
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Colours are resource ids and sizes sp, for a title and for the current one; padding (dp) on
     * each side of a title; isScroll keeps each title's own width and lets the strip scroll, false
     * shares the width out; a split line between titles (its colour, width and top and bottom
     * insets in dp); scrollTime (ms) brings the current title into view.
     */
    public void setViewPager(Context context, String[] titles, ViewPager viewPager, int normalColor, int selectColor,
                             int normalSize, int selectSize, int padding, boolean isScroll, int splitColor,
                             float splitWidth, float splitTop, float splitBottom, int scrollTime) {
        this.viewPager = viewPager;
        // Colours are turned from resource ids into colour values once here, rather than on every
        // draw.
        this.normalColor = context.getResources().getColor(normalColor);
        this.selectColor = context.getResources().getColor(selectColor);
        this.normalSize = normalSize;
        this.selectSize = selectSize;
        this.splitColor = context.getResources().getColor(splitColor);
        this.splitWidth = dp(splitWidth);
        this.splitTop = dp(splitTop);
        this.splitBottom = dp(splitBottom);
        this.scrollTime = scrollTime;
        // Clearing the old titles means a second call rebuilds them instead of adding more.
        titleLayout.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView title = new TextView(context);
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setPadding((int) dp(padding), 0, (int) dp(padding), 0);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavitationFollowScrollLayout.this.viewPager.setCurrentItem(position);
                }
            });
            // With isScroll false, each title gets weight 1 and width 0; for example four titles
            // each take a quarter of the strip.
            titleLayout.addView(title, isScroll ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While dragging from page 1 halfway to page 2, position is 1 and positionOffset
                // 0.5, so the line is drawn halfway between the two titles.
                current = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the pager's current page at once, without waiting for the first page change.
        select(viewPager.getCurrentItem());
    }

    /** A line of the given height (dp) along the whole bottom of the strip. */
    public void setBgLine(Context context, int height, int color) {
        // Both heights are 0 until set, so no line is drawn before these setters are called.
        bgLineHeight = (int) dp(height);
        bgLineColor = context.getResources().getColor(color);
        invalidate();
    }

    /** The line of the given height (dp) under the current title. */
    public void setNavLine(Activity activity, int height, int color) {
        navLineHeight = (int) dp(height);
        navLineColor = activity.getResources().getColor(color);
        invalidate();
    }

    private void select(int position) {
        current = position;
        offset = 0;
        for (int i = 0; i < titleLayout.getChildCount(); i++) {
            TextView title = (TextView) titleLayout.getChildAt(i);
            title.setTextColor(i == position ? selectColor : normalColor);
            // setTextSize with a bare number uses sp units, so the given sizes are read as sp.
            title.setTextSize(i == position ? selectSize : normalSize);
        }
        // The scroll is posted so that it runs after layout, when the title's left and width
        // reflect its new text size.
        post(new Runnable() {
            @Override
            public void run() {
                View title = titleLayout.getChildAt(current);
                if (title != null) {
                    // The title is centred; for example with a 400px strip, a title at left 500
                    // and 100 wide gives x = 500 - 150 = 350. Near the start, x is held at 0.
                    int x = Math.max(0, title.getLeft() - (getWidth() - title.getWidth()) / 2);
                    ObjectAnimator.ofInt(NavitationFollowScrollLayout.this, "scrollX", x).setDuration(scrollTime).start();
                }
            }
        });
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getHeight();
        paint.setColor(bgLineColor);
        // The bottom line spans whichever is wider, the visible strip or the title row, so it
        // still covers titles scrolled out of view.
        canvas.drawRect(0, height - bgLineHeight, Math.max(getWidth(), titleLayout.getWidth()), height, paint);
        paint.setColor(splitColor);
        // A split is drawn centred on the left edge of each title after the first, so n titles get
        // n - 1 splits, and none when splitWidth is 0.
        for (int i = 1; splitWidth > 0 && i < titleLayout.getChildCount(); i++) {
            float x = titleLayout.getChildAt(i).getLeft();
            canvas.drawRect(x - splitWidth / 2, splitTop, x + splitWidth / 2, height - splitBottom, paint);
        }
        View title = titleLayout.getChildAt(current);
        if (title == null) {
            return;
        }
        float left = title.getLeft(), right = title.getRight();
        View next = titleLayout.getChildAt(current + 1);
        // Both ends move toward the next title by offset; for example left 0, right 100, next 100
        // to 250 and offset 0.4 give 40 to 160.
        if (next != null && offset > 0) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        paint.setColor(navLineColor);
        // This is drawn after the bottom line, so it lies on top of it.
        canvas.drawRect(left, height - navLineHeight, right, height, paint);
    }

    private float dp(float dp) {
        // Multiplies by the screen density; for example 2dp at density 3 gives 6px.
        return dp * getResources().getDisplayMetrics().density;
    }
}
