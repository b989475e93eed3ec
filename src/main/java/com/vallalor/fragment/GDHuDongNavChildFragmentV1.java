/*
 * Shows one board's posts, chosen by plateId, as a paged list with pull-to-refresh,
 * push-to-load-more, a like button, a publish button and taps that open a post's comments. init
 * wires the refresh layout, builds the adapter through bindListLoad and sends the first request
 * through httpList. Each response goes to bindList, which reads the shared STATE field to decide
 * whether to replace the list or append to it. PAGE holds the last page asked for. Every caller
 * must set STATE and PAGE before httpList, since the callback reads them only when the response
 * comes back.
 */
package com.vallalor.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vallalor.R;
import com.vallalor.activity.GDApplication;
import com.vallalor.activity.GDHuDongCommentsActivity;
import com.vallalor.activity.GDHuDongFaBuActivity;
import com.vallalor.activity.GDLoginActivity;
import com.vallalor.adapter.GDHuDongAdapter;
import com.vallalor.bean.GDHuDongBean;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.GDMessageBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.ActivityUtil;
import com.vallalor.utils.MyLog;
import com.vallalor.widget.CustomToast;
import com.vallalor.widget.FullyLinearLayoutManager;
import com.vallalor.widget.MaxRecyclerView;
import com.vallalor.widget.RecycleViewDivider;
import com.vallalor.widget.SuperSwipeRefreshLayout;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * BBS分类
 */

public class GDHuDongNavChildFragmentV1 extends GDBaseFragment{
    private String TAG = "GDNavChildFr";
    /**
     * Board id, sent as plate_id in every list request and handed to the publish screen.
     */
    private  int plateId;
    private String mTitle;
    private Context mContext;
    private Activity mActivity;
    private GDApplication gapp ;

    /**
     * One shared helper, taken from getInstance, serves both the list requests and the like
     * requests.
     */
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    @ViewInject(R.id.recycler_view)
    private MaxRecyclerView mRecyclerView;//BBS列表控件
    @ViewInject(R.id.swipe_refresh) private SuperSwipeRefreshLayout swipeRefreshLayout;//上拉加载下拉刷新
    /**
     * The three header views are assigned in createHeaderView and switched between arrow and
     * spinner by the pull callbacks and by bindList.
     */
    private ProgressBar progressBar;//下拉刷新进度条
    private ImageView imageView;//下拉刷新箭头
    private TextView textView;//下拉刷新文本

    /**
     * The footer views are assigned in createFooterView and reset to the arrow after every
     * load-more ends, whether it succeeded or failed.
     */
    private TextView footerTextView;
    private ImageView footerImageView;
    private ProgressBar footerProgressBar;


    private GDHuDongAdapter huDongAdapter;
    /**
     * Starts as an empty bean in bindListLoad and is replaced by each successful response, so
     * after a load-more it holds only the last page fetched.
     */
    private GDHuDongBean gdHuDongBean;
    @ViewInject(R.id.floatingActionButton)
    private FloatingActionButton floatingActionButton;//发布

    /**
     * Throttles likes. touchTime starts at 0, so the first click always passes. If a click at
     * 10000 ms is accepted, one at 12000 ms (2000 < 3000) is refused and one at 13000 ms goes
     * through.
     */
    private long touchTime = 0;//防止快速点击
    private long waitTime = 3000;

    /**
     * Rows per page, sent as rows in every list request.
     */
    private int ROWS = 10;
    public int PAGE = 1;
    /**
     * These three values tag what kind of request is in flight. STATE keeps the tag until the
     * response arrives.
     */
    private final int WHAT_DID_LOAD_DATA = 0;
    private final int WHAT_DID_REFRESH = 1;
    private final int WHAT_DID_MORE = 2;
    public int STATE = WHAT_DID_LOAD_DATA;
    public GDHuDongNavChildFragmentV1() {
        super();
    }
    /**
     * plateId and mTitle go into the arguments too, so a fragment that the system makes again through
     * the no-argument constructor reads them back in onCreate.
     */
    public static GDHuDongNavChildFragmentV1 getInstance(int plateId,String title) {
        GDHuDongNavChildFragmentV1 fragment = new GDHuDongNavChildFragmentV1();
        fragment.mTitle = title;
        fragment.plateId = plateId;
        Bundle args = new Bundle();
        args.putInt("FdId", plateId);
        args.putString("mTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fields keep what getInstance set, or 0 and null for a bare
        // constructor.
        if (getArguments() != null) {
            plateId = getArguments().getInt("FdId");
            mTitle = getArguments().getString("mTitle");
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters and the caller adds
        // the view.
        return inflater.inflate(R.layout.fragment_home_hudong_navchild, container, false);
    }

    /**
     * Left empty. setUserVisibleHint calls it only while the fragment is resumed.
     */
    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {

    }

    @Override
    public void init() {
        // Context, activity and application are cached here because the click and network
        // callbacks use them later.
        mContext = getContext();
        mActivity = getActivity();
        gapp = (GDApplication) mActivity.getApplication();
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setFooterViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // STATE must be set before httpList because the callback reads it later. Refresh
                // asks for page 1 and starts PAGE again from 1.
                STATE = WHAT_DID_REFRESH;
                PAGE = 1;
                httpList(ROWS,1);
            }
            @Override
            public void onPullDistance(int distance) {

            }
            @Override
            public void onPullEnable(boolean enable) {
                // The text and arrow show whether letting go now will refresh: the arrow turns 180
                // degrees when refresh is enabled and back to 0 when it is not.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }

        });
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                PAGE++;
                // PAGE is increased before the request so the new value goes into the URL.
                // bindList takes it back if the page is empty, onError if the request fails.
                STATE = WHAT_DID_MORE;
                httpList(ROWS,PAGE);

            }

            @Override
            public void onPushEnable(boolean enable) {
                // The footer arrow rotates the other way from the header's: 0 when load-more is
                // enabled, 180 when it is not.
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);
            }
            @Override
            public void onPushDistance(int distance) {
            }
        });
        floatingActionButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {//发布交流
                // A blank MEMBER_CODE sends the user to login instead of the publish screen. The
                // publish screen receives plateId as PLATE_ID.
                if (!gapp.getPersonal().getMEMBER_CODE().equals("")){
                    Bundle bundle = new Bundle();
                    bundle.putInt("PLATE_ID",plateId);
                    ActivityUtil.startActivity(mActivity, GDHuDongFaBuActivity.class,bundle,false);
                }else {
                    CustomToast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
                    ActivityUtil.startActivity(mActivity, GDLoginActivity.class, null,true);
                }
            }
        });
        // Must run before httpList, because bindList calls huDongAdapter and would meet a null
        // adapter if the response came first.
        bindListLoad();
        // The first load runs with STATE still WHAT_DID_LOAD_DATA, so bindList takes that branch.
        httpList(ROWS,PAGE);

    }

    private View createFooterView() {
        // Built from the refresh layout's context and inflated without a parent, then handed to
        // setFooterView.
        View footer = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = footer.findViewById(R.id.footer_pb_view);
        footerImageView = footer.findViewById(R.id.footer_image_view);
        footerTextView = footer.findViewById(R.id.footer_text_view);
        // Starts with the arrow shown and the spinner hidden. onLoadMore swaps them and bindList
        // or onError swaps them back.
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.mipmap.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footer;
    }

    private View createHeaderView() {
        View header = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);

        progressBar = header.findViewById(R.id.pb_view);
        textView = header.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = header.findViewById(R.id.image_view);

        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.mipmap.down_arrow);
        progressBar.setVisibility(View.GONE);
        return header;
    }

    private void bindListLoad(){
        // The adapter starts on an empty bean so the list can be attached before any data arrives.
        // Later data goes in through replaceData or appendData.
        gdHuDongBean = new GDHuDongBean();
        huDongAdapter = new GDHuDongAdapter(gdHuDongBean,mContext,1);
        mRecyclerView.setAdapter(huDongAdapter);
        // Vertical divider in the page background color between posts.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.VERTICAL, 5, getResources().getColor(R.color.page_background)));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        // Name, title, avatar and comment taps all route to ContentClick, so each opens the same
        // comments screen for that post.
        huDongAdapter.setOnClickNameListener(new GDHuDongAdapter.OnClickNameListener() {
            @Override
            public void onClick(View view, GDHuDongBean.RowsBean mBean) {
                MyLog.i(TAG, "点击名称区域");
                ContentClick(mBean);
            }
        });
        huDongAdapter.setOnClickTitleListener(new GDHuDongAdapter.OnClickTitleListener() {
            @Override
            public void onClick(View view, GDHuDongBean.RowsBean mBean) {
                MyLog.i(TAG, "点击标题区域");
                ContentClick(mBean);
            }
        });
        huDongAdapter.setOnClickTouXiangListener(new GDHuDongAdapter.OnClickTouXiangListener() {
            @Override
            public void onClick(View view, GDHuDongBean.RowsBean mBean) {
                MyLog.i(TAG, "点击头像");
                ContentClick(mBean);

            }
        });
        huDongAdapter.setOnClickPingLun(new GDHuDongAdapter.OnClickPingLun() {
            @Override
            public void onClick(View view, GDHuDongBean.RowsBean mBean) {
                MyLog.i(TAG, "点击评论");
                ContentClick(mBean);
            }
        });
        huDongAdapter.setOnClickZanListener(new GDHuDongAdapter.OnClickZanListener() {
            @Override
            public void onClick(final View view, GDHuDongBean.RowsBean mBean) {
                MyLog.i(TAG, "点赞");
                // The like is sent only when at least waitTime has passed since the last accepted
                // click. A refused click leaves touchTime as it was.
                long currentTime = System.currentTimeMillis();
                if ((currentTime - touchTime) >= waitTime) {
                    touchTime = currentTime;
                    // The query carries the post's RELEASE_ID and the current user's MEMBER_NC.
                    httpHelper.get(URL.Api_PalRelease_OnclikPaise+"?release_id="+mBean.getRELEASE_ID()
                            +"&member_nc="+gapp.getPersonal().getMEMBER_NC(),new SpotsCallBack<GDMessageBean>(mContext,false){
                        @Override
                        public void onSuccess(Response response, GDMessageBean gdMessageBean) {
                            if (gdMessageBean.isSuccess()){
                                // The count is read from the tapped row's tv_dz_number and raised
                                // by one on screen without reloading the list, so "12" becomes
                                // "13". Text that is not a number makes parseInt throw
                                // NumberFormatException.
                                TextView likeCount = view.findViewById(R.id.tv_dz_number);
                                int likes = Integer.parseInt(likeCount.getText().toString().trim())+1;
                                likeCount.setText(likes+"");
                            }else {
                                // A response with isSuccess false is shown as already liked.
                                CustomToast.makeText(mActivity, "已经赞过了", Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onError(Response response, int code, Exception e) {
                            // A network error is only logged. touchTime was already updated, so
                            // another click within 3 seconds is still refused.
                            MyLog.i(TAG,"失败");
                        }
                    });

                } else {
                    CustomToast.makeText(mActivity, "不要点击过频繁", Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    private void httpList(int rows,int page){
        // With plateId 7 and page 2 the request ends in ?plate_id=7&rows=10&page=2. The same
        // string is logged and then requested.
        MyLog.i(TAG,"互动数据："+URL.Api_PalRelease_AppGetPalRelease+"?plate_id="+plateId+"&rows="+rows+"&page="+page);
        httpHelper.get(URL.Api_PalRelease_AppGetPalRelease+"?plate_id="+plateId+"&rows="+rows+"&page="+page,new SpotsCallBack<GDHuDongBean>(mContext,false){

            @Override
            public void onSuccess(Response response, GDHuDongBean mBean) {
                // The stored bean is replaced before bindList runs, whatever STATE is.
                gdHuDongBean = mBean;
                bindList(mBean);
            }
            @Override
            public void onError(Response response, int code, Exception e) {
               try {
                    // Reading the error body can throw IOException. That is printed, and the
                    // cleanup below still runs.
                    MyLog.e(TAG, "body=" + response.body().string());
                }catch (IOException io){
                    io.printStackTrace();
               }
                // The spinners stop, and a failed load-more gives its page back.
                if (STATE == WHAT_DID_MORE) {
                    PAGE--;
                }
                // Both the refresh and load-more indicators are stopped because the UI reset
                // covers either kind of request.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoadMore(false);
                progressBar.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.GONE);
                footerImageView.setVisibility(View.VISIBLE);
            }
        });
    }


    private void bindList(GDHuDongBean mBean) {
        // STATE picks the branch. It still holds the value set when this request started.
        switch (STATE){
            case WHAT_DID_LOAD_DATA:
                // The first load and a refresh do the same thing: replace the whole list with page
                // 1 and stop the header spinner.
                huDongAdapter. replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);

                break;
            case WHAT_DID_REFRESH://刷新数据
                huDongAdapter.replaceData(mBean);
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);

                break;
            case WHAT_DID_MORE://加载更多
                // Only a page with rows is passed to appendData. The footer is reset and
                // setLoadMore(false) runs either way, so the spinner always stops.
                if (mBean.getRows().size() > 0) {//更新数据
                    huDongAdapter.appendData(mBean);
                }else{
                    // An empty page returns its page number. If PAGE went from 2 to 3 and page 3
                    // has no rows, PAGE goes back to 2, so the next push asks for 3 again.
                    PAGE--;
                }
                footerImageView.setVisibility(View.VISIBLE);
                footerProgressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setLoadMore(false);

                break;
        }
    }

    private void ContentClick(GDHuDongBean.RowsBean mBean) {
        // A static field is set to 3 before the comments screen opens.
        GDLocalUser.TabNum = 3;
        Bundle bundle = new Bundle();
        // Only the post id travels to the comments screen, as the int extra release_id.
        bundle.putInt("release_id",mBean.getRELEASE_ID());
        ActivityUtil.startActivity(mActivity, GDHuDongCommentsActivity.class,bundle,true);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        // The visibility hook runs only once the fragment is resumed, with the second argument
        // true to mark that the call came from here. The super call follows either way.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
