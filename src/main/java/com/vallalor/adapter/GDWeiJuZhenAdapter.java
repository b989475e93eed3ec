/*
 * Feeds a RecyclerView from the row list of a GDWeiJuZhenBean. Each row shows its JZ_TITEL text
 * and a picture that Glide loads from URL.root plus the row's JZ_PICTURE path. The adapter keeps
 * the bean itself, so appending, replacing, binding and tap handling all read the same row list. A
 * tap on a row's ll_click view passes that row to the OnClickListener set through
 * setOnClickListener.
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
import com.vallalor.bean.GDWeiJuZhenBean;
import com.vallalor.http.URL;
import com.vallalor.widget.ButtonUtils;

public class GDWeiJuZhenAdapter extends RecyclerView.Adapter<GDWeiJuZhenAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * The caller's bean, kept without copying, so appendData also grows the list the caller passed
     * in.
     */
    private GDWeiJuZhenBean mDatas;
    private OnClickListener mClickListener;
    private Context mContext;
    private int numCol;

    public GDWeiJuZhenAdapter(GDWeiJuZhenBean data, Context context, int NumCol) {
        mDatas = data;
        mContext = context;
        numCol = NumCol;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Adds every incoming row, in order, to the end of the held list and then rebinds all items;
     * with 10 rows held and 5 passed in, getItemCount becomes 15. Both beans need non-null row
     * lists.
     */
    public void appendData(GDWeiJuZhenBean data) {
        for (int i = 0; i < data.getRows().size(); i++) {
            mDatas.getRows().add(data.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps the whole bean, so later appends, binds and taps all use the new rows.
     */
    public void replaceData(GDWeiJuZhenBean data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public GDWeiJuZhenAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        ViewHolder mViewHolder = null;
        switch (numCol) {
            case 0:
                mViewHolder = new ViewHolder(mInflater.inflate(R.layout.adapter_weijuzhen_list_item, parent, false));
                break;
            default:
                mViewHolder = new ViewHolder(mInflater.inflate(R.layout.adapter_weijuzhen_list_item, parent, false));
                break;
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final GDWeiJuZhenAdapter.ViewHolder holder, final int position) {
        try {
            final GDWeiJuZhenBean.RowsBean mBean = mDatas.getRows().get(position);
            holder.tv_title.setText(mBean.getJZ_TITEL());
            // The address is URL.root followed by the row's picture path, and the loading image
            // shows until Glide delivers the picture.
            Glide.with(mContext).load(URL.root + mBean.getJZ_PICTURE())
                    .placeholder(R.mipmap.loading).into(holder.iv_img);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // A bean whose rows are null counts as zero items, so nothing is bound and no tap can
        // index the list.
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
            ll_click.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position picks the row from the list as it stands now, so a tap after
            // replaceData reports a row from the new bean.
            final GDWeiJuZhenBean.RowsBean mBean = mDatas.getRows().get(getLayoutPosition());
            switch (v.getId()) {
                case R.id.ll_click:
                    if (mClickListener != null && (!ButtonUtils.isFastDoubleClick(R.id.ll_click))) {
                        mClickListener.onClick(v, mBean);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface OnClickListener {
        void onClick(View view, GDWeiJuZhenBean.RowsBean rowsBean);
    }
}
