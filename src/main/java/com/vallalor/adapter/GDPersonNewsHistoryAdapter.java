/*
 * Shows browsing history entries, one row per item of a GDLiuLanJiLuBean's rows list, with the
 * news title, the short log date and an image. The bean is held by reference: appendData adds to
 * its rows in place and replaceData swaps it, and each redraws the whole list. Each holder
 * registers both a click handler and a long-click handler on its click layout. Each handler looks
 * up the row at the current layout position and forwards it to the matching caller listener,
 * unless ButtonUtils reports a fast double click. The two listeners are set separately, and either
 * may be absent.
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
import com.vallalor.bean.GDLiuLanJiLuBean;
import com.vallalor.http.URL;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.ButtonUtils;

/**
 * 介绍：adapter 浏览历史
 */

public class GDPersonNewsHistoryAdapter extends RecyclerView.Adapter<GDPersonNewsHistoryAdapter.ViewHolder> {

    // 定义mDatas，通过构造函数传入
    private GDLiuLanJiLuBean mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnClickListener mClickListener;
    //长按
    private OnLongClickListener mLongClickListener;
    private int numCol;
    private String TAG = "GDPersonNewsHistoryAdapter";

    /**
     * numCol is stored, but both branches of onCreateViewHolder inflate the same layout.
     */
    public GDPersonNewsHistoryAdapter(GDLiuLanJiLuBean datas, Context context, int NumCol) {
        mDatas = datas;
        mContext = context;
        numCol = NumCol;
    }


    // 自定义的OnClickListener，提供set方法，供调用者设置
    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    // 自定义的OnLongClickListener，提供set方法，供调用者设置
    public void setOnLongClickListener(OnLongClickListener listener) {
        mLongClickListener = listener;
    }


    // 增加方法
    public void appendData(GDLiuLanJiLuBean data) {
        // Both rows lists must be non-null. Incoming rows are added after the existing ones in
        // order, so with 15 existing rows and 5 new ones, the new rows take positions 15–19.
        for (int i = 0; i < data.getRows().size(); i++) {
            mDatas.getRows().add(data.getRows().get(i));
        }
        notifyDataSetChanged();
    }


    // 替换方法
    public void replaceData(GDLiuLanJiLuBean data) {
        // Replaces by reference. A later appendData will grow the caller's object.
        mDatas = data;
        notifyDataSetChanged();
    }


    @Override
    // 重写getItemCount方法
    public int getItemCount() {
        // A bean with null rows shows nothing, but mDatas itself must be non-null.
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // 新建ViewHolder布局view并且绑定ViewHolder
        ViewHolder holder;
        // LayoutInflater为类提供最正确的layout.xml文件绘制到正确的view
        mInflater = LayoutInflater.from(viewGroup.getContext());
        // 绑定到ViewHolder
        switch (numCol) {
            case 0:
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_person_liulanjilu, viewGroup, false));
                break;
            default:
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_person_liulanjilu, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        //RecyclerView布局 每项item数据
        try {
            // Any failure here, such as an index past the end, is caught and logged, and the row
            // keeps what it last showed.
            GDLiuLanJiLuBean.RowsBean gdNews = mDatas.getRows().get(i);
            viewHolder.tv_title.setText(gdNews.getNEWS_TITLE());
            viewHolder.tv_time.setText(gdNews.getLOG_DATE_SHORT());

            // The row's image path is appended to URL.root, and the loading mipmap is shown in the
            // meantime.
            Glide.with(mContext).load(URL.root + gdNews.getNEWS_IMG()).placeholder(R.mipmap.loading).into(viewHolder.iv_img);
        } catch (Exception e) {
            MyLog.e("HomeNewsAdapter", "加载异常=" + e.getMessage());
        }
    }


    //继承于ViewHolder,自定义的ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        RelativeLayout rl_left;
        ImageView iv_img;
        TextView tv_title, tv_type, tv_time;
        LinearLayout ll_click;

        /**
         * Click and long click are both bound once per holder on ll_click, so the same layout
         * serves both gestures.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            //findview一定要以ViewHolder中的itemView来调用
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll_click = itemView.findViewById(R.id.ll_click);
            //注册点击监听
            ll_click.setOnClickListener(this);
            ll_click.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            // Reads the row shown at the current layout position, so the callback gets the entry
            // that was pressed.
            GDLiuLanJiLuBean.RowsBean mGDNews = mDatas.getRows().get(getLayoutPosition());
            if (mLongClickListener != null) {
                switch (v.getId()) {
                    case R.id.ll_click:
                        // The long press is forwarded only when ButtonUtils.isFastDoubleClick
                        // returns false for ll_click. onClick checks the same id, so both gestures
                        // pass through the same check.
                        if (!ButtonUtils.isFastDoubleClick(R.id.ll_click))
                            mLongClickListener.onLongClick(v, mGDNews);
                        break;
                    default:
                        break;
                }
            }
            // The long press is consumed, so no click follows it.
            return true;
        }

        @Override
        public void onClick(View v) {
            // This is the same lookup as in onLongClick, but the short tap goes to mClickListener
            // instead.
            GDLiuLanJiLuBean.RowsBean mGDNews = mDatas.getRows().get(getLayoutPosition());
            if (mClickListener != null) {
                switch (v.getId()) {
                    case R.id.ll_click:
                        if (!ButtonUtils.isFastDoubleClick(R.id.ll_click))
                            mClickListener.onClick(v, mGDNews);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // 定义点击回调事件
    public interface OnClickListener {
        void onClick(View view, GDLiuLanJiLuBean.RowsBean mGDNew);
    }

    /**
     * Set through setOnLongClickListener, it receives the row bean of the long-pressed entry.
     */
    public interface OnLongClickListener {
        void onLongClick(View view, GDLiuLanJiLuBean.RowsBean mGDNew);
    }
}
