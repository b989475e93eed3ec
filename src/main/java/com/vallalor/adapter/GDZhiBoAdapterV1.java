/*
 * Lists the rows of a GDZhiBoBean in a RecyclerView using the adapter_zhibo_v1_item layout. Each
 * row binds its DIRECT_NAME as the title and a picture that Glide fetches from URL.root plus
 * DIRECT_PICTURE. The adapter holds the caller's bean, and its row list is read by appendData,
 * replaceData, binding and taps alike. A tap on ll_click hands the current row to the registered
 * OnClickListener.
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

public class GDZhiBoAdapterV1 extends RecyclerView.Adapter<GDZhiBoAdapterV1.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Held by reference, so rows added by appendData appear in the caller's bean as well.
     */
    private GDZhiBoBean mDatas;
    private OnClickListener mClickListener;
    private Context mContext;
    private int numCol;

    public GDZhiBoAdapterV1(GDZhiBoBean data, Context context, int NumCol) {
        mDatas = data;
        mContext = context;
        numCol = NumCol;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Appends each incoming row in its original order and then redraws all items; 20 held plus 10
     * passed in gives getItemCount 20 + 10 = 30. Neither bean may have a null row list.
     */
    public void appendData(GDZhiBoBean data) {
        for (int i = 0; i < data.getRows().size(); i++) {
            mDatas.getRows().add(data.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Points the adapter at a different bean; the previous one is no longer read.
     */
    public void replaceData(GDZhiBoBean data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public GDZhiBoAdapterV1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, and each row is inflated with attachToRoot
        // false because the RecyclerView attaches it itself.
        mInflater = LayoutInflater.from(parent.getContext());
        ViewHolder mViewHolder = null;
        switch (numCol) {
            case 0:
                mViewHolder = new ViewHolder(mInflater.inflate(R.layout.adapter_zhibo_v1_item, parent, false));
                break;
            default:
                mViewHolder = new ViewHolder(mInflater.inflate(R.layout.adapter_zhibo_v1_item, parent, false));
                break;
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final GDZhiBoAdapterV1.ViewHolder holder, final int position) {
        try {
            final GDZhiBoBean.RowsBean mGDZhiBoBean = mDatas.getRows().get(position);
            holder.tv_title.setText(mGDZhiBoBean.getDIRECT_NAME());
            // The picture URL is URL.root joined with the row's DIRECT_PICTURE path; until it
            // loads, the loading mipmap is shown.
            Glide.with(mContext).load(URL.root + mGDZhiBoBean.getDIRECT_PICTURE())
                    .placeholder(R.mipmap.loading).into(holder.iv_img);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // Treats a bean with null rows as an empty list of zero items.
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title;
        TextView tv_ms;
        TextView tv_time;
        ImageView iv_img;
        ImageView iv_icon_live;
        LinearLayout ll_click;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_ms = itemView.findViewById(R.id.tv_ms);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_icon_live = itemView.findViewById(R.id.iv_icon_live);
            ll_click = itemView.findViewById(R.id.ll_click);
            ll_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row is chosen by layout position from the current list, so it matches what the
            // user sees at the moment of the tap.
            final GDZhiBoBean.RowsBean mGDZhiboBean = mDatas.getRows().get(getLayoutPosition());
            switch (v.getId()) {
                case R.id.ll_click:
                    // Forwarding happens only when a listener exists and
                    // ButtonUtils.isFastDoubleClick gives false for the ll_click id.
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
