/*
 * Lists broadcast-category entries in a RecyclerView in which the first row appears as a large
 * card with a picture. Each item layout holds both a card part and a compact part, and
 * onBindViewHolder shows exactly one of them by position: the card for position 0 and the compact
 * part for every other position. Data arrives through the constructor, appendData or replaceData,
 * each change redraws all rows, and taps on either part pass the row's bean to the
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallalor.R;
import com.vallalor.bean.GDGuangBoLeiBieBean;
import com.vallalor.http.URL;
import com.vallalor.widget.ButtonUtils;

/** 点播广播类别列表
 */
public class GDDianBoCTTypeAdapter extends RecyclerView.Adapter<GDDianBoCTTypeAdapter.ViewHolder> {
    /**
     * Same data rules as the other list adapters: appendData appends to this bean's rows, replaceData
     * replaces the bean.
     */
    private GDGuangBoLeiBieBean mDatas;
    private LayoutInflater mInflater;
    private OnClickListener mClickListener;
    private Context mContext;
    /**
     * Passed to onCreateViewHolder, where both branches inflate the same layout.
     */
    private int numCol;
    private String TAG = "GDDianBoCTTypeAdapter";

    public GDDianBoCTTypeAdapter(GDGuangBoLeiBieBean mDatas, Context mContext, int NumCol) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.numCol = NumCol;
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    public interface OnClickListener { //Item的监听接口
        void onClick(View view, GDGuangBoLeiBieBean.RowsBean mBean);
    }

    public void appendData(GDGuangBoLeiBieBean mData) {
        for (int i = 0; i < mData.getRows().size(); i++) {
            mDatas.getRows().add(mData.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    public void replaceData(GDGuangBoLeiBieBean mData) {
        mDatas = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null row list counts as zero items; mDatas must not be null.
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Taken from the parent's context on each call.
        mInflater = LayoutInflater.from(viewGroup.getContext());
        ViewHolder holder;
        switch (numCol) {
            case 0:
                //LinearVertical
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_dianbo_type_audio_item, viewGroup, false));
                break;
            default:
                //LinearVertical
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_dianbo_type_audio_item, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        try {
            GDGuangBoLeiBieBean.RowsBean mBean = mDatas.getRows().get(position);
            // Both branches set the visibility of both parts because holders are recycled: without
            // that, a holder first bound at position 0 and reused for position 5 would still show
            // the card.
            if (position == 0) {
                viewHolder.ll_frist_click.setVisibility(View.VISIBLE);
                viewHolder.rl_click.setVisibility(View.GONE);
                viewHolder.tv_frist_title.setText(mBean.getLISTEN_LIST_NAME());
                viewHolder.tv_frist_time.setText(mBean.getLISTEN_LIST_TIME());
                // Only the card loads a picture; compact rows show only their name and time.
                Glide.with(mContext).load(URL.root + mBean.getLISTEN_LIST_PICTURE()).
                        placeholder(R.mipmap.loading).
                        into(viewHolder.iv_frist_img);
            } else {
                viewHolder.ll_frist_click.setVisibility(View.GONE);
                viewHolder.rl_click.setVisibility(View.VISIBLE);
                viewHolder.tv_title.setText(mBean.getLISTEN_LIST_NAME());
                viewHolder.tv_time.setText(mBean.getLISTEN_LIST_TIME());
            }
        } catch (Exception e) {
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_frist_img;
        private LinearLayout ll_frist_click;
        private RelativeLayout rl_click;
        private TextView tv_frist_time;
        private TextView tv_frist_title;
        private TextView tv_time;
        private TextView tv_title;


        public ViewHolder(View itemView) {
            super(itemView);
            ll_frist_click = itemView.findViewById(R.id.ll_frist_click);
            iv_frist_img = itemView.findViewById(R.id.iv_frist_img);
            tv_frist_title = itemView.findViewById(R.id.tv_frist_title);
            tv_frist_time = itemView.findViewById(R.id.tv_frist_time);
            rl_click = itemView.findViewById(R.id.rl_click);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            // Both parts get the listener, but only the one made visible in onBindViewHolder can
            // be tapped.
            ll_frist_click.setOnClickListener(this);
            rl_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The same row bean is passed whichever part was tapped, taken from the holder's
            // layout position.
            GDGuangBoLeiBieBean.RowsBean mBean = mDatas.getRows().get(getLayoutPosition());
            switch (v.getId()) {
                case R.id.ll_frist_click:
                    if (mClickListener != null) {
                        // Each part has its own throttle key, so the card and the compact rows are
                        // throttled separately.
                        if (!ButtonUtils.isFastDoubleClick(R.id.ll_frist_click)) {
                            mClickListener.onClick(v, mBean);
                        }

                    }
                    break;
                case R.id.rl_click:
                    if (mClickListener != null) {
                        // Every compact row shares the rl_click key, so a quick tap on another
                        // compact row right after one is dropped.
                        if (!ButtonUtils.isFastDoubleClick(R.id.rl_click)) {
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
