/*
 * Lists activity entries from a GDHuoDongBean. Each row shows a title, a date and a picture whose
 * height is set to a 16:9 proportion. The bean is held by reference: appendData adds rows to its
 * list in place and replaceData swaps it, and each is followed by a full notifyDataSetChanged.
 * Binding reads the row at the given index and fills the views inside a try, logging any failure.
 * Taps on a row's click layout go to the caller's OnClickListener with the row bean at the tapped
 * position, filtered by ButtonUtils.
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
import com.vallalor.bean.GDHuoDongBean;
import com.vallalor.http.URL;
import com.vallalor.utils.DisplayUtils;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.ButtonUtils;

public class GDHuoDongAdapter extends RecyclerView.Adapter<GDHuoDongAdapter.ViewHolder> {

    // 定义mDatas，通过构造函数传入
    private GDHuoDongBean mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnClickListener mClickListener;
    private int numCol;

    public GDHuoDongAdapter(GDHuoDongBean datas, Context context, int NumCol) {
        mDatas = datas;
        mContext = context;
        numCol = NumCol;
    }


    // 自定义的OnClickListener，提供set方法，供调用者设置
    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    // 增加方法
    public void appendData(GDHuoDongBean data) {
        // Both beans must have non-null rows. New rows go to the end in the order they were given.
        for (int i = 0; i < data.getRows().size(); i++) {
            mDatas.getRows().add(data.getRows().get(i));
        }
        notifyDataSetChanged();
    }


    // 替换方法
    public void replaceData(GDHuoDongBean data) {
        // Later appends add to this bean's list, which the caller also holds.
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    // 重写getItemCount方法
    public int getItemCount() {
        // Null rows count as zero items, but mDatas itself must not be null.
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
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_huodong_list_item, viewGroup, false));
                break;
            default:
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_huodong_list_item, viewGroup, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        //RecyclerView布局 每项item数据
        try {
            // An index past the end of the list throws here and is caught below, so the recycled
            // row keeps its old content.
            GDHuoDongBean.RowsBean mBean = mDatas.getRows().get(i);
            viewHolder.tv_title.setText(mBean.getHD_UNIN_TITLE());
            viewHolder.tv_time.setText(mBean.getHD_UNIN_DATE());
            //按16:9调整图片高度
            DisplayUtils.setHeight16and9(mContext,viewHolder.iv_img);
            // The row's picture path is appended to URL.root, and the loading mipmap shows until
            // the image arrives.
            Glide.with(mContext).load(URL.root + mBean.getHD_UNIN_PICTURE()).placeholder(R.mipmap.loading).into(viewHolder.iv_img);
        } catch (Exception e) {
            MyLog.i("aa", "加载异常=" + e.getMessage());
        }
    }



    //继承于ViewHolder,自定义的ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_img;
        TextView tv_title;
        TextView tv_time;
        LinearLayout ll_click;

        /**
         * The click handler is set once, when the holder is built, and the row is looked up at
         * click time.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            //findview一定要以ViewHolder中的itemView来调用
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll_click = itemView.findViewById(R.id.ll_click);
            //注册点击监听
            ll_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Looks up the row at the current layout position, so the callback gets the bean that
            // the row now shows.
            GDHuoDongBean.RowsBean mBean = mDatas.getRows().get(getLayoutPosition());
            if (mClickListener != null) {
                switch (v.getId()) {
                    case R.id.ll_click:
                        // The tap is forwarded only if ButtonUtils.isFastDoubleClick returns false
                        // for this id.
                        if (!ButtonUtils.isFastDoubleClick(R.id.ll_click))
                            mClickListener.onClick(v, mBean);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // 定义点击回调事件
    public interface OnClickListener {
        void onClick(View view, GDHuoDongBean.RowsBean mBean);
    }
}
