/*
 * Shows a 24-hour news feed in a RecyclerView whose rows alternate between a left and a right
 * layout by position. getItemViewType returns 0 for even positions and 1 for odd ones, and
 * onCreateViewHolder picks the layout from that type. Both layouts must therefore hold the view
 * ids that ViewHolder looks up. Binding fills a time, a title on a translucent band and an image,
 * and a tap on the image passes the row bean to the caller's listener. The rows come from one bean
 * held by reference, which appendData grows and replaceData swaps.
 */
package com.vallalor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallalor.R;
import com.vallalor.bean.GDNewsTwentyFourBean;
import com.vallalor.http.URL;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.ButtonUtils;

public class GDNews24HoursAdapter extends RecyclerView.Adapter<GDNews24HoursAdapter.ViewHolder> {

    // 定义mDatas，通过构造函数传入
    private GDNewsTwentyFourBean mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnClickListener mClickListener;
    private int numCol;
    private String TAG = "GDNews24HoursAdapter";

    public GDNews24HoursAdapter(GDNewsTwentyFourBean datas, Context context, int NumCol) {
        mDatas = datas;
        mContext = context;
        numCol = NumCol;
    }


    // 自定义的OnClickListener，提供set方法，供调用者设置
    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }


    // 增加方法
    public void appendData(GDNewsTwentyFourBean data) {
        // Appends to the existing rows list in order, mutating the bean passed to the constructor
        // or replaceData.
        for (int i = 0; i < data.getRows().size(); i++) {
            mDatas.getRows().add(data.getRows().get(i));
        }
        notifyDataSetChanged();
    }


    // 替换方法
    public void replaceData(GDNewsTwentyFourBean data) {
        mDatas = data;
        notifyDataSetChanged();
    }


    @Override
    // 重写getItemCount方法
    public int getItemCount() {
        // Null rows give an empty list, but the bean itself must be set.
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // 新建ViewHolder布局view并且绑定ViewHolder
        ViewHolder holder;
        // LayoutInflater为类提供最正确的layout.xml文件绘制到正确的view
        mInflater = LayoutInflater.from(viewGroup.getContext());
        // 绑定到ViewHolder
        switch (type) {
            case 0://左布局
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_news_24hours_left, viewGroup, false));
                break;
            default://右布局
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_news_24hours_right, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        //RecyclerView布局 每项item数据
        try {
            GDNewsTwentyFourBean.RowsBean gdNews = mDatas.getRows().get(i);
            String riqi = gdNews.getNEWS_FB_DATE_SHORT();
            // Takes characters 10–15 of the short date. For text shaped yyyy-MM-dd HH:mm, that is
            // the space at index 10 followed by HH:mm. A shorter string throws and is caught
            // below, so the row keeps its recycled content.
            viewHolder.tv_time.setText(riqi.substring(10, 16));
            viewHolder.tv_img_txt.setText(gdNews.getNEWS_TITLE());
            // This is an ARGB colour whose top byte is alpha, so the title sits on a partly
            // see-through band.
            viewHolder.tv_img_txt.setBackgroundColor(0xa6696969);
            Glide.with(mContext).load(URL.root + gdNews.getNEWS_IMG()).placeholder(R.mipmap.loading).into(viewHolder.iv_img);
        } catch (Exception e) {
            MyLog.e("HomeNewsAdapter", "加载异常=" + e.getMessage());
        }
    }

    // 根据列表的position口单双来选择显示左/右布局
    @Override
    public int getItemViewType(int position) {
        //根据偶数或奇数来选择布局
        if (position % 2 != 0) {
            //右布局1
            return 1;
        } else {
            //左布局0
            return 0;
        }
    }

    //继承于ViewHolder,自定义的ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_img;
        TextView tv_img_txt, tv_time;

        /**
         * Only the image view gets the click listener, and it is registered once per holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            //findview一定要以ViewHolder中的itemView来调用
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_img_txt = itemView.findViewById(R.id.tv_img_txt);
            tv_time = itemView.findViewById(R.id.tv_time);
            //注册点击监听
            iv_img.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row is fetched at the current layout position before the check for a listener.
            GDNewsTwentyFourBean.RowsBean mGDNews = mDatas.getRows().get(getLayoutPosition());
            switch (v.getId()) {
                case R.id.iv_img:
                    if (mClickListener != null) {
                        MyLog.i(TAG, "列表被点击");
                        if (!ButtonUtils.isFastDoubleClick(R.id.iv_img))
                            mClickListener.onClick(v, mGDNews);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 定义点击回调事件
    public interface OnClickListener {
        void onClick(View view, GDNewsTwentyFourBean.RowsBean mGDNew);
    }
}
