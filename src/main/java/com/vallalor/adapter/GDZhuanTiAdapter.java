/*
 * Shows the rows of a GDZhuantiBean in a RecyclerView, each using the adapter_zhuanti_list layout.
 * Each row binds its SPECIAL_NAME as the title and a picture that Glide loads from URL.root plus
 * SPECIAL_PICTURE. The bean is kept by reference, so appendData, replaceData, binding and tap
 * handling all see one shared row list. A tap on ll_click passes that row to the OnClickListener
 * given through setOnClickListener.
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
import com.vallalor.bean.GDZhuantiBean;
import com.vallalor.http.URL;
import com.vallalor.widget.ButtonUtils;

public class GDZhuanTiAdapter extends RecyclerView.Adapter<GDZhuanTiAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * The caller's bean itself, so appending changes the caller's row list too.
     */
    private GDZhuantiBean mDatas;
    private OnClickListener mClickListener;
    private Context mContext;
    private int numCol;

    public GDZhuanTiAdapter(GDZhuantiBean data, Context context, int NumCol) {
        mDatas = data;
        mContext = context;
        numCol = NumCol;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Adds each incoming row after the held ones, in order, then refreshes every item; 6 held and
     * 3 passed in leave 9 items. Both row lists must be non-null.
     */
    public void appendData(GDZhuantiBean data) {
        for (int i = 0; i < data.getRows().size(); i++) {
            mDatas.getRows().add(data.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Drops the old bean and reads only the new one from now on.
     */
    public void replaceData(GDZhuantiBean data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public GDZhuanTiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        ViewHolder mViewHolder = null;
        switch (numCol) {
            case 0:
                mViewHolder = new ViewHolder(mInflater.inflate(R.layout.adapter_zhuanti_list, parent, false));
                break;
            default:
                mViewHolder = new ViewHolder(mInflater.inflate(R.layout.adapter_zhuanti_list, parent, false));
                break;
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final GDZhuanTiAdapter.ViewHolder holder, final int position) {
        try {
            final GDZhuantiBean.RowsBean row = mDatas.getRows().get(position);
            holder.tv_title.setText(row.getSPECIAL_NAME());
            // Builds the picture address from URL.root and the row's SPECIAL_PICTURE path, and
            // shows the loading image while Glide works.
            Glide.with(mContext).load(URL.root + row.getSPECIAL_PICTURE())
                    .placeholder(R.mipmap.loading).into(holder.iv_img);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // A null row list yields zero items, so the list shows empty.
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title;
        ImageView iv_img;
        LinearLayout ll_click;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_click = itemView.findViewById(R.id.ll_click);
            ll_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Picks the row by layout position from the current list, so after replaceData the
            // listener gets a row from the new bean.
            final GDZhuantiBean.RowsBean row = mDatas.getRows().get(getLayoutPosition());
            switch (v.getId()) {
                case R.id.ll_click:
                    // The tap is passed on only when a listener is set and
                    // ButtonUtils.isFastDoubleClick returns false for the ll_click id.
                    if (mClickListener != null && (!ButtonUtils.isFastDoubleClick(R.id.ll_click))) {
                        mClickListener.onClick(v, row);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface OnClickListener {
        void onClick(View view, GDZhuantiBean.RowsBean rowsBean);
    }
}
