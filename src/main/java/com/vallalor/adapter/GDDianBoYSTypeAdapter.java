/*
 * Lists video entries in a RecyclerView, each with a title, a time and an embedded
 * JZVideoPlayerStandard player. Binding sizes the player through DisplayUtils, gives it the row's
 * address and name, and loads the thumbnail through Glide. Callers change the data with
 * appendData, which appends to the held bean's rows, or with replaceData, which swaps the bean,
 * and both redraw every row. Taps on the rl_video_clk area pass the row's bean to the
 * OnClickListener.
 */
package com.vallalor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.vallalor.R;
import com.vallalor.bean.GDShiPinLeiBieBean;
import com.vallalor.http.URL;
import com.vallalor.utils.DisplayUtils;
import com.vallalor.widget.ButtonUtils;

/** 点播视频类别列表
 */
public class GDDianBoYSTypeAdapter extends RecyclerView.Adapter<GDDianBoYSTypeAdapter.ViewHolder> {
    /**
     * Changed in place by appendData, which needs both beans to have non-null row lists.
     */
    private GDShiPinLeiBieBean mDatas;
    private LayoutInflater mInflater;
    private OnClickListener mClickListener;
    private Context mContext;
    /**
     * Both branches in onCreateViewHolder inflate the same video item layout, so this value does
     * not change the rows.
     */
    private int numCol;
    private String TAG = "GDDianBoYSTypeAdapter";

    public GDDianBoYSTypeAdapter(GDShiPinLeiBieBean mDatas, Context mContext, int NumCol) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.numCol = NumCol;
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    public interface OnClickListener { //Item的监听接口
        void onClick(View view, GDShiPinLeiBieBean.RowsBean mBean);
    }

    public void appendData(GDShiPinLeiBieBean mData) {
        for (int i = 0; i < mData.getRows().size(); i++) {
            mDatas.getRows().add(mData.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    public void replaceData(GDShiPinLeiBieBean mData) {
        mDatas = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null row list counts as zero items; mDatas itself must be non-null.
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        mInflater = LayoutInflater.from(viewGroup.getContext());
        ViewHolder holder;
        switch (numCol) {
            case 0:
                //LinearVertical
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_dianbo_type_video_item, viewGroup, false));
                break;
            default:
                //LinearVertical
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_dianbo_type_video_item, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        try {
            GDShiPinLeiBieBean.RowsBean mBean = mDatas.getRows().get(position);
            // The text title comes from TYPE_NAME, while the player's title below comes from
            // TV_LIST_NAME.
            viewHolder.tv_title.setText(mBean.getTYPE_NAME());
            viewHolder.tv_time.setText(mBean.getTV_LIST_TIME());
            // Runs on every bind, so the size is applied again to recycled holders.
            DisplayUtils.setHeight16and9(mContext, viewHolder.videoplayer);
            viewHolder.videoplayer.setUp(
                    mBean.getTV_LIST_ADDRESS(), 1,
                    mBean.getTV_LIST_NAME());
            // The thumbnail goes into the player's own thumbImageView, with a loading image shown
            // until it arrives.
            Glide.with(mContext).load(URL.root + mBean.getTV_LIST_PICTURE()).
                    placeholder(R.mipmap.loading).
                    into(viewHolder.videoplayer.thumbImageView);

        } catch (Exception e) {

        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_time;
        TextView tv_title;
        private JZVideoPlayerStandard videoplayer;
        RelativeLayout rl_video_clk;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            videoplayer = itemView.findViewById(R.id.videoplayer);
            rl_video_clk = itemView.findViewById(R.id.rl_video_clk);
            // Only rl_video_clk registers this holder as a click listener.
            rl_video_clk.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row is taken from the holder's layout position when the tap happens.
            GDShiPinLeiBieBean.RowsBean mBean = mDatas.getRows().get(getLayoutPosition());
            switch (v.getId()) {
                case R.id.rl_video_clk:
                    if (mClickListener != null) {
                        // Throttled by the shared rl_video_clk id, so a quick tap on a second row
                        // right after the first is dropped.
                        if (!ButtonUtils.isFastDoubleClick(R.id.rl_video_clk)) {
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
