/*
 * Lists category rows in a RecyclerView, each with a Glide-loaded picture and a name. The data is
 * one bean whose row list the callers either extend through appendData or replace through
 * replaceData, and each change redraws every row with notifyDataSetChanged. Each ViewHolder
 * listens on its ll_click area and passes the tapped row's bean to the OnClickListener set with
 * setOnClickListener, dropping rapid repeat taps.
 */
package com.vallalor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallalor.R;
import com.vallalor.bean.GDGuangBoClassifyBean;
import com.vallalor.http.URL;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.ButtonUtils;

/** 点播分类列表
 */
public class GDDianBoAdapter extends RecyclerView.Adapter<GDDianBoAdapter.ViewHolder> {
    /**
     * Held and changed in place; appendData appends to this bean's own row list.
     */
    private GDGuangBoClassifyBean mDatas;
    private LayoutInflater mInflater;
    private OnClickListener mClickListener;
    private Context mContext;
    /**
     * Selects the item layout in onCreateViewHolder, but both branches inflate the same layout, so
     * any value gives the same rows.
     */
    private int numCol;
    private String TAG = "GDDianBoAdapter";

    public GDDianBoAdapter(GDGuangBoClassifyBean mDatas, Context mContext, int NumCol) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.numCol = NumCol;
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    public interface OnClickListener { //Item的监听接口
        void onClick(View view, GDGuangBoClassifyBean.RowsBean mDateBeen);
    }

    /**
     * Appends rows for paging; needs both beans to have non-null row lists. replaceData swaps in the
     * whole bean instead.
     */
    public void appendData(GDGuangBoClassifyBean mData) {
        for (int i = 0; i < mData.getRows().size(); i++) {
            mDatas.getRows().add(mData.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    public void replaceData(GDGuangBoClassifyBean mData) {
        mDatas = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null row list shows as an empty list, but mDatas itself must be non-null, including
        // after replaceData.
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Taken from the parent's context on each call and kept in the field.
        mInflater = LayoutInflater.from(viewGroup.getContext());
        ViewHolder holder;
        switch (numCol) {
            case 0:
                //LinearVertical
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_dianbo_type_item, viewGroup, false));
                break;
            default:
                //LinearVertical
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_dianbo_type_item, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        try {
            // Any exception while binding, such as a bad position or a null row, is caught and
            // logged, and the holder keeps whatever it showed before.
            GDGuangBoClassifyBean.RowsBean mDateBeen = mDatas.getRows().get(position);
            Glide.with(mContext).load(URL.root + mDateBeen.getTYPE_PICTURE()).
                    placeholder(R.mipmap.loading).
                    into(viewHolder.mImageView);
            viewHolder.mTextView.setText(mDateBeen.getTYPE_NAME());
        } catch (Exception e) {
            // The log tag is a literal string, not the class's TAG field.
            MyLog.e("HomeNewsAdapter", "加载异常=" + e.getMessage());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mImageView;
        private TextView mTextView;
        private LinearLayout ll_click;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_img);
            mTextView = itemView.findViewById(R.id.tv_title);
            ll_click = itemView.findViewById(R.id.ll_click);
            ll_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row is looked up by the holder's current layout position before the view id is
            // checked, so the lookup runs for every click.
            GDGuangBoClassifyBean.RowsBean mBean = mDatas.getRows().get(getLayoutPosition());
            switch (v.getId()) {
                case R.id.ll_click:
                    if (mClickListener != null) {
                        // Logged before the double-click check, so taps that get dropped are still
                        // logged.
                        MyLog.i(TAG, "列表被点击");
                        // Throttling is keyed by the view id, and every row shares that id, so a
                        // quick tap on a second row right after a first is also dropped.
                        if (!ButtonUtils.isFastDoubleClick(R.id.ll_click)) {
                            mClickListener.onClick(v, mBean);
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }
}
