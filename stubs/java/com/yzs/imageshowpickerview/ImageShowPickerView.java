/*
 * Stand-in for ImageShowPicker's view (the library is not served by any registry): a grid of the
 * picked images, three to a row, each with a delete mark, and a "+" cell while fewer than MAX_NUM are picked.
 */
package com.yzs.imageshowpickerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps up to MAX_NUM picked items in mList and rebuilds every cell from scratch in show(), which
 * setNewData, addData and a delete tap all call. Each cell's taps report the index that cell was
 * built for, together with remainNum. onMeasure makes every child an equal square, three to a row
 * with mGap between them, and onLayout puts child i at column i % 3, row i / 3. Images load only
 * in show(), and only if a loader is set at that time, so a loader set after the data takes effect
 * at the next rebuild.
 */
public class ImageShowPickerView extends ViewGroup {
    private static final int MAX_NUM = 9;
    private static final int COLUMNS = 3;

    private Context mContext;
    private final List<ImageShowPickerBean> mList = new ArrayList<>();
    private ImageLoaderInterface mImageLoader;
    private ImageShowPickerListener mListener;
    private final int mGap;

    public ImageShowPickerView(Context context) {
        this(context, null);
    }

    public ImageShowPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mGap = dp(4);
    }

    public void setImageLoaderInterface(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setPickerListener(ImageShowPickerListener listener) {
        mListener = listener;
    }

    /** Copies the items (the caller may reuse its list); items beyond MAX_NUM are dropped. */
    public <T extends ImageShowPickerBean> void setNewData(List<T> list) {
        mList.clear();
        addData(list);
    }

    public <T extends ImageShowPickerBean> void addData(List<T> list) {
        for (T bean : list) {
            if (mList.size() < MAX_NUM) mList.add(bean);
        }
        show();
    }

    public List<ImageShowPickerBean> getDataList() {
        return mList;
    }

    public void show() {
        removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            final int position = i;
            FrameLayout cell = new FrameLayout(mContext);
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFEEEEEE);
            cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (mImageLoader != null) {
                mImageLoader.displayImage(mContext, mList.get(i).getImageShowPickerUrl(), image);
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.picOnClickListener(mList, position, remainNum());
                }
            });
            TextView del = new TextView(mContext);
            del.setText("×");
            del.setTextColor(Color.WHITE);
            del.setGravity(Gravity.CENTER);
            del.setBackgroundColor(0x99000000);
            cell.addView(del, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.RIGHT));
            del.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.remove(position);
                    show();
                    if (mListener != null) mListener.delOnClickListener(position, remainNum());
                }
            });
            addView(cell);
        }
        if (mList.size() < MAX_NUM) {
            TextView add = new TextView(mContext);
            add.setText("+");
            add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            add.setTextColor(Color.GRAY);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(0xFFEEEEEE);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.addOnClickListener(remainNum());
                }
            });
            addView(add);
        }
    }

    private int remainNum() {
        return MAX_NUM - mList.size() - 1;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - mGap * (COLUMNS - 1)) / COLUMNS);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(0, rows - 1) * mGap;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + mGap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + mGap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
