/*
 * Shows images from a list of address strings, loading each one through Glide with a loading
 * placeholder. The list is held by reference and only read, so the item count follows its current
 * size. Each holder passes taps on its image layout to the caller's OnClickListener, together with
 * the address at the tapped position, unless ButtonUtils reports a fast double click.
 */
package com.vallalor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.vallalor.R;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.ButtonUtils;

import java.util.ArrayList;

public class GDHuDongPhotoAdapter extends RecyclerView.Adapter<GDHuDongPhotoAdapter.ViewHolder> {

    // 图片地址，通过构造函数传入
    private ArrayList<String> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnClickListener mClickListener;
    private int numCol;

    /**
     * numCol only chooses between the two branches in onCreateViewHolder, and both branches
     * inflate the same layout.
     */
    public GDHuDongPhotoAdapter(ArrayList<String> datas, Context context, int NumCol) {
        mDatas = datas;
        mContext = context;
        numCol = NumCol;
    }


    // 自定义的OnClickListener，提供set方法，供调用者设置
    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mDatas != null ? mDatas.size() : 0;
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
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_hudong_photo, viewGroup, false));
                break;
            default:
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_hudong_photo, viewGroup, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //RecyclerView布局 每项item数据
        try {
            // An exception from the load is logged. The row then keeps whatever the recycled view
            // last showed.
            Glide.with(mContext).load(mDatas.get(position)).placeholder(R.mipmap.loading).into(holder.iv_img);
        } catch (Exception e) {
            MyLog.e("GDHuDongPhotoAdapter", "图片加载失败：" + e);
        }
    }


    //继承于ViewHolder,自定义的ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_img;
        LinearLayout ll_click;

        /**
         * The click listener is registered once per holder here, not on each bind, so the handler
         * looks up its data at click time.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            //findview一定要以ViewHolder中的itemView来调用
            iv_img = itemView.findViewById(R.id.image_iv);
            ll_click = itemView.findViewById(R.id.image_layout);
            //注册点击监听
            ll_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's current position, so the address matches what the
            // row shows when it is tapped. The lookup runs even when no listener is set.
            String imageUrl = mDatas.get(getLayoutPosition());
            if (mClickListener != null) {
                switch (v.getId()) {
                    case R.id.image_layout:
                        // The tap is forwarded only when ButtonUtils.isFastDoubleClick returns
                        // false for this layout id.
                        if (!ButtonUtils.isFastDoubleClick(R.id.image_layout))
                            mClickListener.onClick(v, imageUrl);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // 定义点击回调事件
    public interface OnClickListener {
        /**
         * Receives the tapped view and the address string taken from the list given to the
         * adapter.
         */
        void onClick(View view, String imageUrl);
    }
}
