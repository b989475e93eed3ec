/*
 * Lets the user write text, attach pictures and publish them as a post to a board. The picker is
 * only set up once onCreate's permission request is granted. Its add button opens Matisse, and the
 * returned Uris are turned into file paths and compressed asynchronously by Biscuit. Each
 * compressed path collects in compressedImages, and the whole batch is then handed to the picker.
 * When the text is non-empty, the toolbar's right button Base64-encodes the picker images and
 * uploads them. Only an upload reply marked successful leads to the publish request, which carries
 * the returned picture value, the PLATE_ID intent extra, the text and the nickname.
 */
package com.vallalor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.vallalor.R;
import com.vallalor.bean.GDLocalUser;
import com.vallalor.bean.GDMessageBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.BitmapBase64;
import com.vallalor.utils.MyLog;
import com.vallalor.utils.PathUtils;
import com.vallalor.widget.CustomToast;
import com.vallalor.widget.GDToolBar;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.seek.biscuit.Biscuit;
import com.seek.biscuit.CompressException;
import com.seek.biscuit.CompressListener;
import com.seek.biscuit.CompressResult;
import com.seek.biscuit.OnCompressCompletedListener;
import com.squareup.okhttp.Response;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.sample.DefaultRationale;
import com.yanzhenjie.permission.sample.PermissionSetting;
import com.yzs.imageshowpickerview.GlideEngine;
import com.yzs.imageshowpickerview.ImageBean;
import com.yzs.imageshowpickerview.ImageShowPickerBean;
import com.yzs.imageshowpickerview.ImageShowPickerListener;
import com.yzs.imageshowpickerview.ImageShowPickerView;
import com.yzs.imageshowpickerview.Loader;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * Description:发布互动内容
 */

public class GDHuDongFaBuActivity extends GDBaseActivity{

    /**
     * The left image closes the screen and the right view starts the upload-then-publish sequence;
     * both are wired in init.
     */
    protected @ViewInject(R.id.toolbar)
    GDToolBar mToolbar;

    /**
     * Configured only in initPickerView, which runs only after the permissions are granted.
     */
    @ViewInject(R.id.it_picker_view)
    private ImageShowPickerView pickerView;

    private GDApplication gapp;
    private Context mContext;
    private Activity mActivity;
    private String TAG = "GDHuDongFaBuActivity";
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();

    @ViewInject(R.id.add_content)
    private EditText add_content;

    /**
     * Matched in onActivityResult so that only results coming back from the Matisse picker are
     * handled.
     */
    private static final int REQUEST_CODE_CHOOSE = 233;

    /**
     * Shared between the compression callbacks and the picker: onSuccess appends to it,
     * onActivityResult clears it before each new batch, and the completion listener passes it to
     * the picker.
     */
    List<ImageBean> compressedImages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_hudong_fabu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        gapp=(GDApplication) getApplication();
        // Runs before the permission request, so the toolbar buttons work even if permissions are
        // denied.
        init();

        //申请权限
        AndPermission.with(this)
                .permission(GDLocalUser.mPermission)
                .rationale(new DefaultRationale())
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        MyLog.i(TAG,"授权通过");
                        initPickerView();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // Only a permanent denial leads to the settings prompt; an ordinary denial
                        // leaves the picker unconfigured and shows nothing.
                        if (AndPermission.hasAlwaysDeniedPermission(mActivity, permissions)) {
                            new PermissionSetting(mActivity).showSetting(permissions);
                        }
                    }
                })
                .start();
    }

    public void init() {

        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolbar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is compared untrimmed, so input made only of spaces counts as content
                // and starts the upload.
                if (!add_content.getText().toString().equals("")) {
                    BitmapToURL();
                } else {
                    Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initPickerView() {
        pickerView.setImageLoaderInterface(new Loader());
        // The picker starts out holding the same list object that the compression callbacks later
        // fill.
        pickerView.setNewData(compressedImages);
        pickerView.setPickerListener(new ImageShowPickerListener() {
            @Override
            public void addOnClickListener(int remainNum) {
                // 去添加图片
                Matisse.from(mActivity)
                        .choose(MimeType.ofAll())
                        .countable(true)
                        .maxSelectable(remainNum + 1)
                        .gridExpectedSize(300)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_CHOOSE);
            }
            @Override
            public void picOnClickListener(List<ImageShowPickerBean> imageShowPickerBeanList, int clickPosition, int remainNum) {

            }
            @Override
            public void delOnClickListener(int position, int remainNum) {
            }
        });
        pickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Clearing first means the completion listener hands the picker only the paths from
            // this batch.
            compressedImages.clear();
            List<Uri> mSelected = Matisse.obtainResult(data);
            // An empty selection starts no compression, so the picker stays unchanged.
            if(mSelected.size()>0){
                List<String> originPath=new ArrayList<>();
                for (Uri uri:mSelected) {
                    originPath.add(PathUtils.getRealFilePath(mActivity,uri));
                }
                compressImages(originPath);
            }
        }
    }

    private void compressImages(List<String> path){
        // Compression runs in the background: myCompressListener fires once for each file, then
        // myOnCompressCompletedListener fires once when the batch is done.
        Biscuit.with(this)
                .path(path)
                .loggingEnabled(false)//关闭日志
                .listener(new myCompressListener())//压缩结果监听
                .listener(new myOnCompressCompletedListener())//压缩完毕监听
                .originalName(false)//不保持原名
                .targetDir(PathUtils.getImageDir())//缓存路径
                .ignoreLessThan(100)//压缩下限(KB)
                .build()
                .asyncCompress();
    }

    //上传照片
    private void BitmapToURL(){
        ArrayList<String> encodedImages = new ArrayList<String>();//照片的list
        BitmapBase64 base64=new BitmapBase64();//图片转化
        try {
            // Each picker image is decoded from its file and Base64-encoded. If one throws, the
            // user is told and nothing is sent.
            for(ImageShowPickerBean image:pickerView.getDataList()){
                // Try-with-resources closes each stream even when decoding or encoding throws.
                try (FileInputStream in = new FileInputStream(image.getImageShowPickerUrl())) {
                    encodedImages.add(base64.bitmaptoString(BitmapFactory.decodeStream(in)));
                }
            }
        } catch (Exception e) {
            MyLog.i(TAG,"图片生成bitmap异常");
            CustomToast.makeText(mContext, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        //发送请求
        HashMap<String, String> map = new HashMap<>();
        // The server receives the list's toString form; for example, two encodings a and b are
        // sent as "[a, b]".
        map.put("base64Str", encodedImages.toString());
        httpHelper.post(URL.Api_Member_UploadPictureA, map, new SpotsCallBack<GDMessageBean>(mContext, true) {
            @Override
            public void onSuccess(Response response, GDMessageBean gdMessageBean) {
                // Only an upload that the reply reports as done goes on to the publish request,
                // passing the picture value from this reply.
                if (gdMessageBean.isSuccess()) {
                    httpFaBu(gdMessageBean.getPicture());
                } else {
                    CustomToast.makeText(mContext, gdMessageBean.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Failures are only logged, so the user gets no message and the post is not
                // published.
                try {
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        });
    }

    /**
     * Reached only from a successful upload reply, with the picture value that reply returned.
     */
    private void httpFaBu(String imgUrl){
        MyLog.i(TAG,"发布内容="+add_content.getText());
        MyLog.i(TAG,"发布图片="+imgUrl);
        MyLog.i(TAG,"发布账号="+gapp.getPersonal().getMEMBER_CODE());
        MyLog.i(TAG,"发布昵称="+gapp.getPersonal().getMEMBER_NC());
        MyLog.i(TAG,"板块ID="+getIntent().getExtras().getInt("PLATE_ID"));

        //发送请求
        HashMap<String, String> map = new HashMap<>();
        // Bundle.getInt yields 0 when PLATE_ID is absent, so in that case the post goes to board
        // 0.
        map.put("PLATE_ID", String.valueOf(getIntent().getExtras().getInt("PLATE_ID")));
        map.put("RELEASE_NR", add_content.getText().toString());
        map.put("MEMBER_NC", gapp.getPersonal().getMEMBER_NC());
        map.put("RELEASE_PICTURE", imgUrl);
        httpHelper.post(URL.Api_PalRelease_Add, map, new SpotsCallBack<GDMessageBean>(mContext, false) {
            @Override
            public void onSuccess(Response response, GDMessageBean gdMessageBean) {
                if (gdMessageBean.isSuccess()) {
                    CustomToast.makeText(mContext,"发布成功", Toast.LENGTH_SHORT).show();
                } else {
                    CustomToast.makeText(mContext,"发布失败，"+gdMessageBean.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                // The screen closes whether or not the publish succeeded; only the toast text
                // differs.
                finish();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                try {
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        });
    }

    /**
     * Called once after every file in the batch has been processed, whatever the outcome.
     */
    class myOnCompressCompletedListener implements OnCompressCompletedListener {
        @Override
        public void onCompressCompleted(CompressResult result) {
            // Runs after the whole batch, appending every successfully compressed path collected
            // in compressedImages.
            pickerView.addData(compressedImages);
        }
    }

    class myCompressListener implements CompressListener {

        @Override
        public void onSuccess(String outPath) {
            // Paths are appended in the order compression finishes.
            compressedImages.add(new ImageBean(outPath));
        }

        @Override
        public void onError(CompressException e) {
            // A failed file is logged and left out of compressedImages, so the picker never shows
            // it.
            MyLog.e(TAG, "图片压缩异常 : " + e.getMessage() + " original Path : " + e.originalPath);
        }
    }

}
