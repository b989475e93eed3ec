/*
 * Shows the rows of a GDZhiBoBean in a RecyclerView, one adapter_zhibo_list_item per row. Each row
 * gets its DIRECT_NAME as the title and a picture that Glide loads from URL.root plus
 * DIRECT_PICTURE. The bean is held by reference and shared by appendData, replaceData, binding and
 * tap handling. A tap on ll_click reaches the OnClickListener with the tapped row.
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
import com.vallalor.bean.GDZhiBoBean;
import com.vallalor.http.URL;
import com.vallalor.widget.ButtonUtils;

public class GDZhiBoAdapter extends RecyclerView.Adapter<GDZhiBoAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * The same object the caller passed in; appending rows changes the caller's list too.
     */
    private GDZhiBoBean mDatas;
    private OnClickListener mClickListener;
    private Context mContext;
    private int numCol;

    public GDZhiBoAdapter(GDZhiBoBean data, Context context, int NumCol) {
        mDatas = data;
        mContext = context;
        numCol = NumCol;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Copies each incoming row onto the end of the held list, keeping their order, then refreshes
     * every item; 8 held plus 4 new gives 12 items. The row lists of both beans must be non-null.
     */
    public void appendData(GDZhiBoBean data) {
        for (int i = 0; i < data.getRows().size(); i++) {
            mDatas.getRows().add(data.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the held bean outright; no rows are carried over from the old one.
     */
    public void replaceData(GDZhiBoBean data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public GDZhiBoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        ViewHolder mViewHolder = null;
        switch (numCol) {
            case 0:
                mViewHolder = new ViewHolder(mInflater.inflate(R.layout.adapter_zhibo_list_item, parent, false));
                break;
            default:
                mViewHolder = new ViewHolder(mInflater.inflate(R.layout.adapter_zhibo_list_item, parent, false));
                break;
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final GDZhiBoAdapter.ViewHolder holder, final int position) {
        try {
            final GDZhiBoBean.RowsBean mGDZhiBoBean = mDatas.getRows().get(position);
            holder.tv_title.setText(mGDZhiBoBean.getDIRECT_NAME());
            // The image address joins URL.root and the relative DIRECT_PICTURE path; the loading
            // image fills the view until Glide finishes.
            Glide.with(mContext).load(URL.root + mGDZhiBoBean.getDIRECT_PICTURE())
                    .placeholder(R.mipmap.loading).into(holder.iv_img);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // Null rows give a count of zero, so the list shows empty rather than indexing a missing
        // list.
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
            // The whole row area is the tap target, and this holder handles the tap itself.
            ll_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final GDZhiBoBean.RowsBean mGDZhiboBean = mDatas.getRows().get(getLayoutPosition());
            switch (v.getId()) {
                case R.id.ll_click:
                    // The row is forwarded only if a listener is set and
                    // ButtonUtils.isFastDoubleClick returns false for the ll_click id; otherwise
                    // the tap is dropped.
                    if (mClickListener != null && (!ButtonUtils.isFastDoubleClick(R.id.ll_click))) {
                        mClickListener.onClick(v, mGDZhiboBean);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface OnClickListener {
        void onClick(View view, GDZhiBoBean.RowsBean rowsBean);
    }
}
