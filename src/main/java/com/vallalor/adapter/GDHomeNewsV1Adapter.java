/*
 * Shows a news list from a NewsV1Bean in which each row picks one of three item layouts from its
 * NEWS_FROM value: a plain item, a single-image item or a three-image item. getItemViewType maps a
 * row to a type constant, and onCreateViewHolder inflates the layout for that type. The ViewHolder
 * then looks up only the views that layout has, and onBindViewHolder fills them, switching again
 * on the same type. The held bean's rows list is the shared data: appendData adds pages to it,
 * replaceData swaps it, and taps on ll_click report the row at the tapped position to the
 * listener.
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
import com.vallalor.bean.NewsV1Bean;
import com.vallalor.http.URL;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.ButtonUtils;

import java.util.ArrayList;

/**
 * 新闻列表
 */
public class GDHomeNewsV1Adapter extends RecyclerView.Adapter<GDHomeNewsV1Adapter.ViewHolder> {
    private OnClickListener mClickListener;
    private NewsV1Bean mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private String TAG = "GDHomeNewsV1Adapter";
    private int numCol;
    /**
     * These three values are the view types returned by getItemViewType and matched in
     * onCreateViewHolder, onBindViewHolder and initView, so they must stay distinct.
     */
    public static final int TYPE_ITEM_PuTong = 0;        // 布局普通
    public static final int TYPE_ITEM_HengTu = 1;        // 布局单图
    public static final int TYPE_ITEM_DuoTu= 2;        // 布局三图

    /**
     * Same data contract as the other news adapter: the bean is held as given, and appendData
     * appends into its rows list.
     */
    public GDHomeNewsV1Adapter(NewsV1Bean datas, Context context, int NumCol) {
        mDatas = datas;
        mContext = context;
        numCol = NumCol;
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Appends the rows of a later page; a held bean with null rows gets a new list first. Other
     * exceptions, such as null rows in the page, are swallowed, but notifyDataSetChanged still runs.
     */
    public void appendData(NewsV1Bean data) {
        try{
            if (mDatas.getRows() == null) {
                mDatas.setRows(new ArrayList<NewsV1Bean.RowsBean>());
            }
            for (int i = 0; i < data.getRows().size(); i++) {
                mDatas.getRows().add(data.getRows().get(i));
            }
        }catch (Exception e){ }
        notifyDataSetChanged();
    }

    public void replaceData(NewsV1Bean data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null rows list counts as empty.
        return mDatas.getRows() != null ? mDatas.getRows().size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, NEWS_FROM 2 gives TYPE_ITEM_HengTu and the single-image layout, 3 gives the
        // three-image layout, and 1 or any other value gives TYPE_ITEM_PuTong.
        int PositionType;
        int type = mDatas.getRows().get(position).getNEWS_FROM();
        if (type==1) { PositionType = TYPE_ITEM_PuTong;
        } else if (type==2) { PositionType = TYPE_ITEM_HengTu;
        } else if (type==3) { PositionType = TYPE_ITEM_DuoTu;
        } else { PositionType = TYPE_ITEM_PuTong;}
        return PositionType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The type here comes from getItemViewType. It is also handed to the holder, so initView
        // knows which views the inflated layout contains.
        mInflater = LayoutInflater.from(viewGroup.getContext());
        ViewHolder holder;
        switch (type) {
            case TYPE_ITEM_PuTong:
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_home_putong_item_v1, viewGroup, false),type) ;
                break;
            case TYPE_ITEM_HengTu:
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_home_hengtu_item_v1, viewGroup, false),type) ;
                break;
            case TYPE_ITEM_DuoTu:
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_home_duotu_item_v1, viewGroup, false),type) ;
                break;
            default:
                holder = new ViewHolder(mInflater.inflate(R.layout.adapter_home_putong_item_v1, viewGroup, false),type) ;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Recomputing the type from the row gives the value RecyclerView used to create this
        // holder, so each branch below only touches views that initView looked up.
        int viewType = getItemViewType(position);
        NewsV1Bean.RowsBean mBean = mDatas.getRows().get(position);
        switch (viewType) {
            // The plain and single-image cases bind the same fields; only their inflated layouts
            // differ.
            case TYPE_ITEM_PuTong:
                viewHolder.tv_title.setText(mBean.getNEWS_TITLE());
                viewHolder.tv_type.setText(mBean.getNEWS_TYPE_NAME());
                viewHolder.tv_time.setText(mBean.getNEWS_FB_DATE_SHORT());
                Glide.with(mContext).load(URL.root + mBean.getNEWS_IMG()).into(viewHolder.iv_img);
                // NEWS_TYPE is parsed to an int, which selects the small badge icon set by
                // display.
                display(viewHolder.iv_icon_l,Integer.valueOf(mBean.getNEWS_TYPE()));
                break;
            case TYPE_ITEM_HengTu:
                viewHolder.tv_title.setText(mBean.getNEWS_TITLE());
                viewHolder.tv_type.setText(mBean.getNEWS_TYPE_NAME());
                viewHolder.tv_time.setText(mBean.getNEWS_FB_DATE_SHORT());
                Glide.with(mContext).load(URL.root + mBean.getNEWS_IMG()).into(viewHolder.iv_img);
                display(viewHolder.iv_icon_l,Integer.valueOf(mBean.getNEWS_TYPE()));
                break;
            case TYPE_ITEM_DuoTu:
                // The three-image layout has no type, date, single-image or badge views, so only
                // the title and the three images are bound.
                viewHolder.tv_title.setText(mBean.getNEWS_TITLE());
                try {
                    // NEWS_IMG holds comma-separated paths, for example "a.jpg,b.jpg,c.jpg".
                    // Images load only when there are exactly three; otherwise the recycled images
                    // are cleared.
                    String[] pics = mBean.getNEWS_IMG().split(",");
                    if(pics.length == 3){
                        Glide.with(mContext).load(URL.root + pics[0]).into(viewHolder.iv_img1);
                        Glide.with(mContext).load(URL.root + pics[1]).into(viewHolder.iv_img2);
                        Glide.with(mContext).load(URL.root + pics[2]).into(viewHolder.iv_img3);
                    }else{
                        Glide.clear(viewHolder.iv_img1);
                        Glide.clear(viewHolder.iv_img2);
                        Glide.clear(viewHolder.iv_img3);
                    }
                }catch (Exception e) {
                    MyLog.e(TAG,"一行三张图集记载失败="+e.getMessage());
                }
                break;
        }
    }

    /**
     * Sets the badge background for news types 1 to 9 and 55, where 5, 8 and 55 share the same
     * icon. For any other value nothing is set, so the view keeps the background it already has.
     */
    private void display(ImageView iv_icon_l,int newsType) {
        switch (newsType) {
            case 1://图片新闻
                iv_icon_l.setBackgroundResource(R.mipmap.sy_xw_tupian);
                break;
            case 2://视频新闻
                iv_icon_l.setBackgroundResource(R.mipmap.sy_xw_shipin);
                break;
            case 3://电视新闻
                iv_icon_l.setBackgroundResource(R.mipmap.sy_xw_dianshi);
                break;
            case 4://广播新闻
                iv_icon_l.setBackgroundResource(R.mipmap.sy_xw_guangbo);
                break;
            case 5://直播新闻
                iv_icon_l.setBackgroundResource(R.mipmap.sy_xw_zhibo);
                break;
            case 6://互动新闻
                iv_icon_l.setBackgroundResource(R.mipmap.sy_xw_hudong);
                break;
            case 7://活动新闻
                iv_icon_l.setBackgroundResource(R.mipmap.sy_xw_huodong);
                break;
            case 8://正在直播
                iv_icon_l.setBackgroundResource(R.mipmap.sy_xw_zhibo);
                break;
            case 9://正在投票
                iv_icon_l.setBackgroundResource(R.mipmap.sy_xw_toupiao);
                break;
            case 55:
                iv_icon_l.setBackgroundResource(R.mipmap.sy_xw_zhibo);
                break;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_img,iv_icon_l,iv_img1,iv_img2,iv_img3;
        TextView tv_title;
        TextView tv_type;
        TextView tv_time;
        LinearLayout ll_click;
        /**
         * Builds a holder without looking up any views; onCreateViewHolder uses the two-argument
         * constructor instead.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }
        public ViewHolder(View itemView,int viewType) {
            super(itemView);
            initView(itemView,viewType);
        }
        /**
         * Looks up views according to the layout type, and fields absent from that layout stay
         * null; for TYPE_ITEM_DuoTu these are iv_img, tv_type, tv_time and iv_icon_l. Every case
         * registers a listener on ll_click, so each of the three layouts must contain that id.
         */
        private void initView(View itemView,int viewType){
            switch (viewType) {
                case TYPE_ITEM_PuTong:
                    ll_click = itemView.findViewById(R.id.ll_click);
                    iv_img = itemView.findViewById(R.id.iv_img);
                    tv_title = itemView.findViewById(R.id.tv_title);
                    iv_icon_l = itemView.findViewById(R.id.iv_icon_l);
                    tv_type = itemView.findViewById(R.id.tv_type);
                    tv_time = itemView.findViewById(R.id.tv_time);
                    ll_click.setOnClickListener(this);
                    break;
                case TYPE_ITEM_HengTu:
                    ll_click = itemView.findViewById(R.id.ll_click);
                    iv_img = itemView.findViewById(R.id.iv_img);
                    tv_title = itemView.findViewById(R.id.tv_title);
                    iv_icon_l = itemView.findViewById(R.id.iv_icon_l);
                    tv_type = itemView.findViewById(R.id.tv_type);
                    tv_time = itemView.findViewById(R.id.tv_time);
                    ll_click.setOnClickListener(this);
                    break;
                case TYPE_ITEM_DuoTu:
                    ll_click = itemView.findViewById(R.id.ll_click);
                    tv_title = itemView.findViewById(R.id.tv_title);
                    iv_img1 = itemView.findViewById(R.id.iv_img1);
                    iv_img2 = itemView.findViewById(R.id.iv_img2);
                    iv_img3 = itemView.findViewById(R.id.iv_img3);
                    ll_click.setOnClickListener(this);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // Reads the row at the current layout position and hands it to the listener with the
            // tapped view.
            NewsV1Bean.RowsBean mBean = mDatas.getRows().get(getLayoutPosition());
            switch (v.getId()) {
                case R.id.ll_click:
                    if (mClickListener != null) {
                        // The tap is forwarded only when ButtonUtils.isFastDoubleClick returns
                        // false for the ll_click id.
                        if (!ButtonUtils.isFastDoubleClick(R.id.ll_click)) {
                            mClickListener.onClick(v, mBean);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Receives the tapped view and the row it shows.
     */
    public interface OnClickListener {
        void onClick(View view, NewsV1Bean.RowsBean item);
    }
}
