/*
 * Shows a list of comments in a RecyclerView, one row per entry in the bean's rows list, with
 * avatar, nickname, short date and text. The adapter holds a single GDPingLunBean. appendData
 * grows its rows list in place, while replaceData swaps the whole bean, and both trigger a full
 * redraw. StaggerHolder reads that same bean when it binds, so a row shows the list as it is at
 * bind time. A click listener, when set before binding, receives the row's position.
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
import com.vallalor.bean.GDPingLunBean;
import com.vallalor.http.URL;

public class GDHuDongCommentsAdapter extends RecyclerView.Adapter<GDHuDongCommentsAdapter.StaggerHolder> {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private GDPingLunBean mDatas;
    private LayoutInflater mInflater;
    private int numCol;

    // 增加方法
    public void appendData(GDPingLunBean data) {
        // Both the incoming rows and the held rows must be non-null. Each incoming row is added to
        // the end in order, so a page of 10 added to 20 existing rows lands at positions 20–29.
        for (int i = 0; i < data.getRows().size(); i++) {
            mDatas.getRows().add(data.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    // 替换方法
    public void replaceData(GDPingLunBean data) {

        mDatas = data;
        notifyDataSetChanged();
    }


    /**
     * The bean is kept by reference and not copied. NumCol is stored, but the row layout does not
     * depend on it.
     */
    public GDHuDongCommentsAdapter(GDPingLunBean datas, Context context, int NumCol) {
        mDatas = datas;
        mContext = context;
        numCol = NumCol;
    }

    public void setOnItemListener(OnItemClickListener onItemListener) {
        this.mOnItemClickListener = onItemListener;
    }

    @Override
    public StaggerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建view 并绑定
        mInflater = LayoutInflater.from(parent.getContext());
        //传入布局id及绑定的布局
        View itemView = mInflater.inflate(R.layout.adapter_hudong_comments, parent, false);
        return new StaggerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final StaggerHolder holder, final int position) {
        holder.setData(position);
        // The handler is attached only if a listener is already set when the row binds, so
        // setOnItemListener has to be called before rows are shown.
        if (mOnItemClickListener != null) {//点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null rows list counts as empty, but mDatas itself must not be null.
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }

    public class StaggerHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;
        private TextView mnc;
        private TextView mtime;
        private TextView mtext;

        public StaggerHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_touxiang);
            mnc = itemView.findViewById(R.id.tv_nc);
            mtime = itemView.findViewById(R.id.tv_time);
            mtext = itemView.findViewById(R.id.text);
        }

        public void setData(int i) {
            // The avatar path from the row is appended to URL.root to form the image address.
            Glide.with(mContext).load(URL.root + mDatas.getRows().get(i).getMEMBER_TX()).into(mImageView);
            mnc.setText(mDatas.getRows().get(i).getMEMBER_NC());
            String riqi = mDatas.getRows().get(i).getCOMMENT_DATE();
            // The date must be shaped like yyyy-MM-dd HH:mm..., at least 16 characters. Characters
            // 5–9 give MM-dd. There is no try here, so a shorter string throws out of
            // onBindViewHolder.
            // Characters 11–15 give HH:mm, so the shown text is "MM-dd  HH:mm" with two spaces.
            riqi=riqi.substring(5,10)+"  "+riqi.substring(11,16);
            mtime.setText(riqi);
            mtext.setText(mDatas.getRows().get(i).getCOMMENT_NR());
        }
    }

    public interface OnItemClickListener {
        //单击事件
        void onClick(int position);

        //长按事件
        void onLongClick(int position);
    }

}
