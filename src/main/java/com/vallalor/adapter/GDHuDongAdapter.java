/*
 * Shows community posts from a GDHuDongBean, one item per row with the poster's nickname, avatar,
 * post time, like and comment counts, text and an optional grid of pictures. onBindViewHolder
 * fills an item from its row. When the row has pictures, it installs a nested GDHuDongPhotoAdapter
 * in a three-column grid inside the item. The ViewHolder routes five tappable views in each item
 * to five separate listener types, each receiving the tapped view and the row, and each registered
 * through its own setter. The held bean's rows list is the shared data: appendData grows it and
 * replaceData swaps the bean.
 */
package com.vallalor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallalor.R;
import com.vallalor.bean.GDHuDongBean;
import com.vallalor.http.URL;
import com.vallalor.utils.MyLog;
import com.vallalor.utils.transform.RoundedTransformationBuilder;
import com.vallalor.widget.ButtonUtils;
import com.vallalor.widget.FullyGridLayoutManager;
import com.vallalor.widget.MaxRecyclerView;

import java.util.ArrayList;

/**
 * 互动
 */
public class GDHuDongAdapter extends RecyclerView.Adapter<GDHuDongAdapter.ViewHolder> {
    /**
     * Each listener is optional; while one is null, taps on its view do nothing.
     */
    private OnClickTitleListener mOnClickTitleListener;
    private OnClickZanListener mOnClickZanListener;
    private OnClickPingLun mOnClickPingLun;
    private OnClickTouXiangListener mOnClickTouXiangListener;
    private OnClickNameListener mOnClickNameListener;
    private GDHuDongBean mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private int numCol;

    /**
     * The bean is held as given, and appendData appends into its rows list. numCol does not change
     * the layout, because both branches in onCreateViewHolder inflate adapter_hudong.
     */
    public GDHuDongAdapter(GDHuDongBean datas, Context context, int NumCol) {
        mDatas = datas;
        mContext = context;
        numCol = NumCol;
    }
    public void setOnClickTouXiangListener(OnClickTouXiangListener listener) {
        mOnClickTouXiangListener = listener;
    }

    public void setOnClickNameListener(OnClickNameListener listener) {
        mOnClickNameListener = listener;
    }

    public void setOnClickPingLun(OnClickPingLun listener) {
        mOnClickPingLun = listener;
    }

    public void setOnClickZanListener(OnClickZanListener listener) {
        mOnClickZanListener = listener;
    }

    public void setOnClickTitleListener(OnClickTitleListener listener) {
        mOnClickTitleListener = listener;
    }

    /**
     * Appends each row of the next page after the held rows, keeping existing positions. Both
     * beans need a non-null rows list.
     */
    public void appendData(GDHuDongBean data) {
        for (int i = 0; i < data.getRows().size(); i++) {
            mDatas.getRows().add(data.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    public void replaceData(GDHuDongBean data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null rows list counts as empty.
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        mInflater = LayoutInflater.from(viewGroup.getContext());
        ViewHolder holder;
        switch (numCol) {
            case 0:
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_hudong, viewGroup, false)) ;
                break;
            default:
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_hudong, viewGroup, false)) ;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // An exception while binding is logged, and a malformed row leaves a partly bound item.
        try {
            GDHuDongBean.RowsBean row = mDatas.getRows().get(position);
            holder.tv_nc.setText(row.getMEMBER_NC());

            // RELEASE_DATE is cut to characters 5–9 and 11–15, joined by two spaces. For a value
            // shaped "yyyy-MM-dd HH:mm:ss" this gives "MM-dd  HH:mm". A string shorter than 16
            // characters throws here, and the rest of the item is not bound.
            String riqi = row.getRELEASE_DATE();
            riqi = riqi.substring(5,10)+"  "+riqi.substring(11,16);
            holder.tv_time.setText(riqi);
            // Appending "" turns the like count into text before it is set on the view.
            holder.tv_dz_number.setText(row.getRELEASE_PRAISE()+"");
            holder.tv_pl_number.setText(row.getCOMMENT_NUM());
            holder.tv_nr.setText(row.getRELEASE_NR());

            ArrayList<String> photopath = new ArrayList<>();
            // A null RELEASE_PICTURE hides the picture row. Otherwise it holds comma-separated
            // paths relative to URL.root; for example, "a.jpg,b.jpg" becomes two full URLs in
            // photopath.
            if(row.getRELEASE_PICTURE() != null){
                holder.ll_imglist.setVisibility(View.VISIBLE);
                String strs[] = row.getRELEASE_PICTURE().split(",");
                for(int i=0;i<strs.length;i++){
                    photopath.add(URL.root + strs[i]);
                }
                // A new photo adapter and layout manager are made on every bind, so a recycled
                // item shows only this row's pictures. Nested scrolling is turned off, so the
                // inner grid scrolls with the outer list.
                GDHuDongPhotoAdapter recyclerViewAdapter =  new GDHuDongPhotoAdapter(photopath,mContext,1);
                holder.recycler_view.setAdapter(recyclerViewAdapter);
                holder.recycler_view.setNestedScrollingEnabled(false);
                holder.recycler_view.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
                recyclerViewAdapter.setOnClickListener(new GDHuDongPhotoAdapter.OnClickListener() { @Override
                public void onClick(View view, String imageUrl) {
                    // Taps on a picture are only logged; no listener of this adapter receives
                    // them.
                    MyLog.i("GDHuDongAdapter","点击图片列表");
                }});
            }else {
                // Removing the adapter clears a recycled item's previous pictures before the row
                // is hidden.
                holder.recycler_view.setAdapter(null);
                holder.recycler_view.setNestedScrollingEnabled(false);
                holder.recycler_view.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
                holder.ll_imglist.setVisibility(View.GONE);
            }

            RoundedTransformationBuilder builder = new RoundedTransformationBuilder();
            builder.borderColor(Color.TRANSPARENT).borderWidthDp(0).cornerRadiusDp(20).oval(false).build();

            // MEMBER_TX is loaded as given, without the URL.root prefix used for pictures. The
            // default avatar shows while loading and when loading fails.
            Glide.with(mContext)
                    .load(row.getMEMBER_TX())
                    .placeholder(R.mipmap.touxiang)
                    .error(R.mipmap.touxiang)
                    .into(holder.iv_touxiang);


        }catch (Exception e){
            MyLog.e("GDHuDongAdapter", "绑定失败：" + e);
        }
    }

    public void dianzan(){

    }


    /**
     * Holds one item's views; all five click targets share this holder's onClick.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_name;
        ImageView iv_touxiang;
        TextView tv_nc;
        TextView tv_time;
        TextView tv_dz_number;
        TextView tv_pl_number;
        LinearLayout ll_title;
        TextView tv_nr;
        MaxRecyclerView recycler_view;
        LinearLayout ll_imglist;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_touxiang = itemView.findViewById(R.id.iv_touxiang);
            ll_name = itemView.findViewById(R.id.ll_name);
            tv_nc = itemView.findViewById(R.id.tv_nc);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_dz_number = itemView.findViewById(R.id.tv_dz_number);
            tv_pl_number = itemView.findViewById(R.id.tv_pl_number);
            ll_title = itemView.findViewById(R.id.ll_title);
            tv_nr = itemView.findViewById(R.id.tv_nr);
            recycler_view = itemView.findViewById(R.id.recycler_view);
            ll_imglist = itemView.findViewById(R.id.ll_imglist);
            iv_touxiang.setOnClickListener(this);
            ll_name.setOnClickListener(this);
            tv_dz_number.setOnClickListener(this);
            ll_title.setOnClickListener(this);
            tv_pl_number.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Reads the row at the current layout position and passes it to the listener matching
            // the tapped view's id.
            GDHuDongBean.RowsBean mBean = mDatas.getRows().get(getLayoutPosition());
            switch (v.getId()) {
                // Each case passes its own view id to ButtonUtils.isFastDoubleClick and forwards
                // the tap only when that returns false.
                case R.id.iv_touxiang:
                    if (mOnClickTouXiangListener != null) {
                        if (!ButtonUtils.isFastDoubleClick(R.id.iv_touxiang)) {
                            mOnClickTouXiangListener.onClick(v, mBean);
                        }
                    }
                    break;
                case R.id.ll_name:
                    if (mOnClickNameListener != null) {
                        if (!ButtonUtils.isFastDoubleClick(R.id.ll_name)) {
                            mOnClickNameListener.onClick(v, mBean);
                        }
                    }
                    break;
                case R.id.ll_title:
                    if (mOnClickTitleListener != null) {
                        if (!ButtonUtils.isFastDoubleClick(R.id.ll_title)) {
                            mOnClickTitleListener.onClick(v, mBean);
                        }
                    }
                    break;
                case R.id.tv_dz_number:
                    if (mOnClickZanListener != null) {
                        if (!ButtonUtils.isFastDoubleClick(R.id.tv_dz_number)) {
                            mOnClickZanListener.onClick(v, mBean);
                        }
                    }
                    break;
                case R.id.tv_pl_number:
                    if (mOnClickPingLun != null) {
                        if (!ButtonUtils.isFastDoubleClick(R.id.tv_pl_number)) {
                            mOnClickPingLun.onClick(v, mBean);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The five listener types share one signature; keeping them as separate types lets each tap
     * target be wired through its own setter.
     */
    public interface OnClickTitleListener {
        void onClick(View view, GDHuDongBean.RowsBean item);
    }
    public interface OnClickZanListener {
        void onClick(View view, GDHuDongBean.RowsBean item);
    }
    public interface OnClickPingLun {
        void onClick(View view, GDHuDongBean.RowsBean item);
    }
    public interface OnClickNameListener {
        void onClick(View view, GDHuDongBean.RowsBean item);
    }

    public interface OnClickTouXiangListener {
        void onClick(View view, GDHuDongBean.RowsBean item);
    }
}
