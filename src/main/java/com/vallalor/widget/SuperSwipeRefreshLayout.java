/*
 * Places one content view between a header box above the top edge and a footer box below the
 * bottom edge, and moves them with vertical drags. The intercept and touch handlers record the
 * down position; once a move passes the touch slop in a direction the content cannot scroll, a
 * pull or push mode starts. From then on, each move sets mPullOffset or mPushOffset through
 * setOffsets, and onLayout reads those offsets to place the header, the footer and, optionally,
 * the content. On release, the gesture either enters the refreshing or loading state or springs
 * back to zero.
 */
package com.vallalor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh and push-to-load-more around one content view. Pulling down at the top shows the
 * header; pushing up at the bottom shows the footer. Released past the trigger distance, it calls
 * onRefresh or onLoadMore and stays in that state until setRefreshing(false) or setLoadMore(false).
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    /**
     * The finger distance is halved, so a 200 px drag opens the header 100 px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int MODE_NONE = 0, MODE_PULL = 1, MODE_PUSH = 2;
    private final FrameLayout mHeader;
    private final FrameLayout mFooter;
    private final int mTouchSlop;
    /**
     * 50 dp in pixels; at density 2.0 this is 100 px, the least distance that counts as past the
     * trigger.
     */
    private final int mMinTrigger;
    /**
     * Found lazily by target() and kept from then on.
     */
    private View mTarget;
    private OnPullRefreshListener mPullListener;
    private OnPushLoadMoreListener mPushListener;
    private boolean mTargetScrollWithLayout = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * Pixels the header shows below the top edge; mPushOffset is the same for the footer above the
     * bottom edge.
     */
    private int mPullOffset;
    private int mPushOffset;
    private float mDownY;
    /**
     * MODE_NONE until canStart accepts a drag, reset on each ACTION_DOWN and on release.
     */
    private int mMode = MODE_NONE;
    /**
     * Last enable value sent to the listener, so onPullEnable/onPushEnable fire only when it
     * changes.
     */
    private boolean mEnable;

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        /** enable is true once the pull passes the trigger distance. */
        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        /** enable is true once the push passes the trigger distance. */
        void onPushEnable(boolean enable);
    }

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMinTrigger = (int) (50 * getResources().getDisplayMetrics().density);
        mHeader = new FrameLayout(context);
        mFooter = new FrameLayout(context);
        // Added in the constructor, so inflated children come after them; onFinishInflate moves
        // them to the end again.
        addView(mHeader);
        addView(mFooter);
    }

    public void setHeaderView(View view) {
        mHeader.removeAllViews();
        // The header box is laid out above the top edge, and bottom gravity makes the view's lower
        // part appear first as the box slides in.
        mHeader.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setFooterView(View view) {
        mFooter.removeAllViews();
        mFooter.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setHeaderViewBackgroundColor(int color) {
        mHeader.setBackgroundColor(color);
    }

    public void setFooterViewBackgroundColor(int color) {
        mFooter.setBackgroundColor(color);
    }

    /** true: the content moves with the pull instead of staying under the header. */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        mTargetScrollWithLayout = targetScrollWithLayout;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mPushListener = listener;
    }

    /**
     * Refreshing holds the header open at its trigger height; false closes it and leaves the
     * footer offset as it is.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        setOffsets(refreshing ? trigger(mHeader) : 0, mPushOffset);
    }

    /** Ends (or shows) the load-more state, so the footer can be pushed again. */
    public void setLoadMore(boolean loadMore) {
        mLoadingMore = loadMore;
        // Reuses the footer's trigger height, so a finished push opens the footer exactly as far
        // as a release would.
        setOffsets(mPullOffset, loadMore ? trigger(mFooter) : 0);
    }

    /**
     * Takes the last child that is neither the header nor the footer; if there is none, it returns
     * null and the layout skips the content.
     */
    private View target() {
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeader && child != mFooter) {
                    mTarget = child;
                }
            }
        }
        return mTarget;
    }

    /**
     * For example, a 60 px header with a 100 px minimum triggers at 100 px, while a 140 px header
     * triggers at 140 px.
     */
    private int trigger(View box) {
        return Math.max(mMinTrigger, box.getMeasuredHeight());
    }

    private void setOffsets(int pull, int push) {
        mPullOffset = pull;
        mPushOffset = push;
        // The offsets only take effect in onLayout, so every change has to request a new layout.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the sizes from both specs without checking their modes.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        if (target() != null) {
            target().measure(childWidth, MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        // UNSPECIFIED lets both boxes take the natural height of their views, which trigger() then
        // reads.
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeader.measure(childWidth, free);
        mFooter.measure(childWidth, free);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (target() != null) {
            // The pull moves the content down and the push moves it up; with scroll-with-layout
            // off, the content stays put and the boxes slide over it.
            int offset = mTargetScrollWithLayout ? mPullOffset - mPushOffset : 0;
            target().layout(left, top + offset, left + target().getMeasuredWidth(), top + offset + target().getMeasuredHeight());
        }
        // With mPullOffset 0, the header ends at y = 0 and sits entirely above the visible area.
        mHeader.layout(left, mPullOffset - mHeader.getMeasuredHeight(), width - getPaddingRight(), mPullOffset);
        // With mPushOffset 0, the footer begins at the bottom edge and is hidden.
        mFooter.layout(left, height - mPushOffset, width - getPaddingRight(), height - mPushOffset + mFooter.getMeasuredHeight());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Drawn over the content.
        mHeader.bringToFront();
        mFooter.bringToFront();
    }

    private boolean canStart(float dy) {
        // No new gesture starts while a refresh or load is still shown or when there is no
        // content.
        if (mRefreshing || mLoadingMore || target() == null) {
            return false;
        }
        // Pull needs a downward move past the slop, a pull listener, and content that cannot
        // scroll further up; push is the mirror case at the bottom.
        if (dy > mTouchSlop && mPullListener != null && !target().canScrollVertically(-1)) {
            mMode = MODE_PULL;
        } else if (dy < -mTouchSlop && mPushListener != null && !target().canScrollVertically(1)) {
            mMode = MODE_PUSH;
        }
        if (mMode != MODE_NONE) {
            // Each new gesture first reports not enabled, so the listener starts from a known
            // state.
            mEnable = false;
            report(false);
        }
        return mMode != MODE_NONE;
    }

    private void report(boolean enable) {
        // Called only once mMode is PULL or PUSH, and canStart only sets a mode whose listener is
        // non-null.
        if (mMode == MODE_PULL) {
            mPullListener.onPullEnable(enable);
        } else {
            mPushListener.onPushEnable(enable);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down goes to the content as usual; the layout takes the stream only once a move
                // qualifies.
                mDownY = ev.getY();
                mMode = MODE_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Returning true here moves the rest of the gesture to onTouchEvent, which keeps
                // using the same mDownY.
                return mMode != MODE_NONE || canStart(ev.getY() - mDownY);
            default:
                return mMode != MODE_NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mMode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // While no mode has started, moves are swallowed until canStart accepts one.
                if (mMode == MODE_NONE && !canStart(dy)) {
                    return true;
                }
                // Drag against the mode's direction clamps to 0. For example, in a pull, dy = 250
                // gives 125, and dy = -40 gives 0.
                int distance = (int) Math.max(0, (mMode == MODE_PULL ? dy : -dy) * DRAG_RATE);
                // Compared with the box of the active mode, so at 125 px against a 100 px trigger,
                // enable is true.
                boolean enable = distance >= trigger(mMode == MODE_PULL ? mHeader : mFooter);
                if (mMode == MODE_PULL) {
                    setOffsets(distance, mPushOffset);
                    mPullListener.onPullDistance(distance);
                } else {
                    setOffsets(mPullOffset, distance);
                    mPushListener.onPushDistance(distance);
                }
                if (enable != mEnable) {
                    mEnable = enable;
                    report(enable);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = mMode;
                // Only a real lift releases; a cancel past the trigger springs back like a short
                // drag.
                boolean release = mEnable && ev.getActionMasked() == MotionEvent.ACTION_UP;
                mMode = MODE_NONE;
                if (mode == MODE_PULL) {
                    if (release) {
                        // Sets the refreshing state first, so the listener sees the header held
                        // open and canStart refuses new drags.
                        setRefreshing(true);
                        mPullListener.onRefresh();
                    } else {
                        setOffsets(0, mPushOffset);
                    }
                } else if (mode == MODE_PUSH) {
                    if (release) {
                        setLoadMore(true);
                        mPushListener.onLoadMore();
                    } else {
                        setOffsets(mPullOffset, 0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
