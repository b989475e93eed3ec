/*
 * Shows a list of news rows from a GDNewsBean in a RecyclerView, with one item per row showing the
 * title, type, date and image. The adapter's data is the held bean's rows list: appendData grows
 * it, and replaceData swaps the whole bean; each is followed by a full notifyDataSetChanged.
 * onCreateViewHolder inflates one item layout, and onBindViewHolder fills it from the row at the
 * given position. The holder forwards taps on ll_click, together with the row under the tap, to
 * the listener registered through setOnClickListener.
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
import com.vallalor.bean.GDNewsBean;
import com.vallalor.http.URL;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.ButtonUtils;

/**
 * 首页新闻列表
 */
public class GDHomeNewsAdapter extends RecyclerView.Adapter<GDHomeNewsAdapter.ViewHolder> {
    /**
     * Optional listener; while it is null, item taps are ignored.
     */
    private OnClickListener mClickListener;
    private GDNewsBean mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private String TAG = "GDHomeNewsAdapter";
    private int numCol;

    /**
     * The bean is held as given rather than copied, so appendData appends into the caller's own
     * rows list; numCol is stored but only switched on in onCreateViewHolder, where both branches
     * inflate the same layout.
     */
    public GDHomeNewsAdapter(GDNewsBean datas, Context context, int NumCol) {
        mDatas = datas;
        mContext = context;
        numCol = NumCol;
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Copies each row of the given page onto the end of the held rows list, so items already shown
     * keep their positions. Both beans must carry a non-null rows list.
     */
    public void appendData(GDNewsBean data) {
        for (int i = 0; i < data.getRows().size(); i++) {
            mDatas.getRows().add(data.getRows().get(i));
        }
        notifyDataSetChanged();
    }

    public void replaceData(GDNewsBean data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null rows list counts as empty, so a bean without rows shows no items.
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The inflater is taken from the parent's context on every call, not from the context
        // passed to the constructor.
        mInflater = LayoutInflater.from(viewGroup.getContext());
        ViewHolder holder;
        switch (numCol) {
            case 0:
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_home_news_itme, viewGroup, false)) ;
                break;
            default:
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_home_news_itme, viewGroup, false)) ;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Any exception while binding is logged, and the item stays as far as it was filled, so
        // the list is not brought down.
        try {
            GDNewsBean.RowsBean gdNews = mDatas.getRows().get(i);
            viewHolder.tv_title.setText(gdNews.getNEWS_TITLE());
            viewHolder.tv_type.setText(gdNews.getNEWS_TYPE_NAME());
            viewHolder.tv_time.setText(gdNews.getNEWS_FB_DATE_SHORT());
            // NEWS_IMG is a path relative to URL.root, and the loading image shows until Glide
            // finishes.
            Glide.with(mContext).load(URL.root+gdNews.getNEWS_IMG()).placeholder(R.mipmap.loading).into(viewHolder.iv_img);
        }catch (Exception e){
            MyLog.e("HomeNewsAdapter","加载异常="+e.getMessage());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout rl_left;
        ImageView iv_img;
        TextView tv_title;
        TextView tv_type;
        TextView tv_time;
        LinearLayout ll_click;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll_click = itemView.findViewById(R.id.ll_click);
            ll_click.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row under the item as it is currently laid out, so the
            // listener receives the row the user saw.
            GDNewsBean.RowsBean mGDNews = mDatas.getRows().get(getLayoutPosition());
            switch (v.getId()) {
                case R.id.ll_click:
                    if (mClickListener != null) {
                        MyLog.i(TAG,"列表被点击");
                        // The tap reaches the listener only when ButtonUtils.isFastDoubleClick
                        // returns false for this view id.
                        if (!ButtonUtils.isFastDoubleClick(R.id.ll_click)) {
                            mClickListener.onClick(v, mGDNews);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Implemented by the screen that hosts the list; it receives the tapped view and its row.
     */
    public interface OnClickListener {
        void onClick(View view, GDNewsBean.RowsBean item);
    }
}
