/*
 * Lets the signed-in member change their nickname and avatar, keeping the member object cached on
 * GDApplication in step with the server. A nickname goes from a validated dialog to changeinfo,
 * which posts it and then updates the label and the cache. An avatar goes from a camera/gallery
 * popup, through permission checks, to ClipImageActivity for cropping. The cropped image comes
 * back to setImageToView, which uploads it as Base64, and the returned picture path is saved by
 * changephoto. Each successful save and each exit through the toolbar or back key calls send,
 * which broadcasts a local refresh intent. tempFile is written by gotoCamera and read when the
 * camera result returns, so those two calls must run in that order.
 */
package com.vallalor.activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallalor.R;
import com.vallalor.bean.GDMessageBean;
import com.vallalor.bean.GDPersonBean;
import com.vallalor.http.OkHttpHelper;
import com.vallalor.http.SpotsCallBack;
import com.vallalor.http.URL;
import com.vallalor.utils.MyLog;
import com.vallalor.utils.system;
import com.vallalor.widget.CircleImageView;
import com.vallalor.widget.GDToolBar;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.okhttp.Response;

import evan.wang.ClipImageActivity;
import evan.wang.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class GDPersonSetActivityV1 extends GDBaseActivity {

    @ViewInject(R.id.toolbar)
    protected GDToolBar mToolbar;
    @ViewInject(R.id.personset_nickname_textview)
    private TextView personset_nickname;
    @ViewInject(R.id.personset_nicknamelayout)
    private RelativeLayout personset_nicknamelayout;
    @ViewInject(R.id.personset_headlayout)
    private RelativeLayout personset_headlayout;
    @ViewInject(R.id.personset_head_textview)
    private CircleImageView personset_head_image;
    private GDApplication gapp;
    private String TAG = "GDPersonSetActivityV1";
    private Activity mActivity;
    private Context mContext;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Passed unchanged to ClipImageActivity as the "type" extra. Nothing in this class changes it.
     */
    private int type = 1;
    /**
     * REQUEST_CAPTURE serves as both the camera permission request code and the camera activity
     * request code. onRequestPermissionsResult and onActivityResult each tell them apart by which
     * callback receives them.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    /**
     * Set by gotoCamera before the camera starts. Read back in onActivityResult, because the
     * capture intent writes to this file and the result intent is not used for the path.
     */
    private File tempFile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_set;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        gapp = (GDApplication) getApplication();
        init();
    }


    private void init() {
        if (gapp.getPersonal().getMEMBER_NC() != "") {
            personset_nickname.setText(gapp.getPersonal().getMEMBER_NC());
        }
        personset_nicknamelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View edview = LayoutInflater.from(mContext)
                        .inflate(R.layout.dialog_person_nickname, null);
                final EditText edit = edview
                        .findViewById(R.id.nickname_update_edittext);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.nicknameDialog).setTitle("修改昵称").setView(edview)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The input is trimmed first, so leading and trailing spaces do
                                // not count. The checks run in order: empty, longer than 13,
                                // shorter than 2. For example, "a" fails the 2-character minimum,
                                // and a 14-character name fails the maximum. Only a trimmed length
                                // of 2 to 13 reaches changeinfo.
                                String editnickname = edit.getText().toString().trim();
                                if (editnickname.equals("")) {
                                    new system().showmsg(mContext, "昵称不可以为空");
                                } else if (editnickname.length() > 13) {
                                    new system().showmsg(mContext, "昵称不能超过十三位");
                                } else if (editnickname.length() < 2) {
                                    new system().showmsg(mContext, "昵称不能小于二位");
                                } else {
                                    changeinfo(editnickname);
                                }
                            }
                        }).setNegativeButton("取消", null);
                builder.create().show();
            }
        });
        personset_headlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadHeadImage();
            }
        });
        mToolbar.setLeftImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Broadcasts before finishing, so listeners refresh their member data even when
                // nothing was changed.
                send();
                finish();
            }
        });
    }

    /**
     * Posts MEMBER_CODE from the cached member plus the new nickname to the modify-info endpoint.
     * The label and the cache change only after the server reports success, so a failed save
     * leaves both showing the old name.
     */
    public void changeinfo(final String editnickname) {
        HashMap<String, String> map = new HashMap<>();
        map.put("MEMBER_CODE", gapp.getPersonal().getMEMBER_CODE());
        // From the dialog path the name is always 2–13 characters, so MEMBER_NC is always
        // included. An empty argument would send only MEMBER_CODE.
        if (!editnickname.equals("") && editnickname != null) {
            map.put("MEMBER_NC", editnickname);
        }
        httpHelper.post(URL.Api_Member_ModifyMyInfo, map, new SpotsCallBack<GDMessageBean>(mContext, true) {
            @Override
            public void onSuccess(Response response, GDMessageBean messageBean) {
                if (messageBean.isSuccess()) {
                    personset_nickname.setText(editnickname);
                    // The cached bean is changed and then handed back through setPersonal, so the
                    // application's copy carries the new nickname before send notifies other
                    // screens.
                    GDPersonBean gdPersonBean = gapp.getPersonal();
                    gdPersonBean.setMEMBER_NC(editnickname);
                    gapp.setPersonal(gdPersonBean);
                    new system().showmsg(mContext, "保存成功");
                    send();
                } else {
                    new system().showmsg(mContext, "保存失败," + messageBean.getErrorMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Errors are only logged from the response body; the user sees no message here.
                try {
                    MyLog.e(TAG, "body=" + response.body().string());
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        });
    }

    /**
     * Second stage of the avatar flow. It decodes the cropped image, encodes it as PNG and then as
     * Base64, and posts it under "base64Str". The server's returned picture path is then passed to
     * changephoto. A null Uri or an undecodable bitmap ends the flow without a request.
     */
    protected void setImageToView(Uri uri) {
        if (uri != null) {
            Bitmap mBitmap = getBitmapFromUri(uri);
            if (mBitmap == null) {
                return;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality value of 100 here. The upload is the
            // full-resolution cropped bitmap.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            try {
                baos.flush();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Base64.DEFAULT inserts a line break after every 76 output characters, so the posted
            // string is multi-line.
            String result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            HashMap<String, String> map = new HashMap<>();
            map.put("base64Str", result);
            httpHelper.post(URL.Api_Member_UploadPictureA, map, new SpotsCallBack<GDMessageBean>(mContext, true) {
                @Override
                public void onSuccess(Response response, GDMessageBean gdMessageBean) {
                    // Only a successful upload goes on to changephoto. Otherwise the avatar view
                    // and the cache keep their previous picture.
                    if (gdMessageBean.isSuccess()) {
                        changephoto(gdMessageBean.getPicture());
                    }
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
    }

    /**
     * Third stage of the avatar flow. It saves the server-side picture path as MEMBER_TX through
     * the same modify-info endpoint used for nicknames. On success it updates the cache and loads
     * the image from URL.root plus that path.
     */
    public void changephoto(final String headphoto) {
        HashMap<String, String> map = new HashMap<>();
        map.put("MEMBER_CODE", gapp.getPersonal().getMEMBER_CODE());
        map.put("MEMBER_TX", headphoto);
        httpHelper.post(URL.Api_Member_ModifyMyInfo, map, new SpotsCallBack<GDMessageBean>(mContext, true) {
            @Override
            public void onSuccess(Response response, GDMessageBean messageBean) {
                if (messageBean.isSuccess()) {
                    GDPersonBean gdPersonBean = gapp.getPersonal();
                    gdPersonBean.setMEMBER_TX(headphoto);
                    gapp.setPersonal(gdPersonBean);
                    // Reads the path back from gapp rather than from headphoto. It is the same
                    // value just stored, so the view shows exactly what the cache holds.
                    Glide.with(mContext).load(URL.root + gapp.getPersonal().getMEMBER_TX()).into(personset_head_image);
                    MyLog.i(TAG, "保存成功");
                    send();
                }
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
     * Builds a local broadcast with action "com.vallalor.LOCAL_PERSON" and a Bundle under "Person"
     * whose "PersonInfo" flag is true. LocalBroadcastManager delivers it only to receivers inside
     * this app process.
     */
    private void send() {
        Intent intent = new Intent("com.vallalor.LOCAL_PERSON");
        Bundle bundle = new Bundle();
        bundle.putBoolean("PersonInfo", true);
        intent.putExtra("Person", bundle);
        bundle.putString("From", "PersonSet");
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.sendBroadcast(intent);
    }


    /**
     * Shows a full-width bottom popup with camera, gallery and cancel choices, and dims this
     * window while the popup is open.
     */
    private void uploadHeadImage() {
        View view = LayoutInflater.from(this).inflate(R.layout.head_layout_popupwindow, null);
        TextView btnCamera = view.findViewById(R.id.btn_camera);
        TextView btnPhoto = view.findViewById(R.id.btn_photo);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        final PopupWindow popupWindow = new PopupWindow(view,
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // A background drawable together with setOutsideTouchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        view = LayoutInflater.from(this).inflate(R.layout.head_activity_main, null);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Alpha 0.5 dims the whole activity window. The dismiss listener below restores alpha to
        // 1, and it runs for every close, including the buttons and outside taps.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission, it asks for it under REQUEST_CAPTURE, and
                // onRequestPermissionsResult opens the camera once access is granted. The popup
                // closes in both branches.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.CAMERA},
                            REQUEST_CAPTURE);
                } else {
                    gotoCamera();
                }
                popupWindow.dismiss();
            }
        });

        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the gallery: a missing read-storage permission is requested
                // under READ_EXTERNAL_STORAGE_REQUEST_CODE, and gotoPhoto runs on grant.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoPhoto();
                }
                popupWindow.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Each request here asks for a single permission, so only grantResults[0] is checked. An empty
     * array, which Android returns when the request is interrupted, or a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAPTURE || requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoCamera();
            }
        }else if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoPhoto();
            }
        }
    }

    //打开图库
    private void gotoPhoto() {
        Log.d("headimage", "*****************打开图库********************");
        //跳转到调用系统图库
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
    }

    //打开相机
    private void gotoCamera() {
        Log.d("headimage", "*****************打开相机********************");
        //创建拍照存储的图片文件
        tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");

        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(mActivity, "com.vallalor.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CAPTURE);

    }

    /**
     * Routes every result by request code: camera → crop with tempFile's Uri, gallery → crop with
     * the picked Uri, crop → upload. Any result other than RESULT_OK, such as a cancel, is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAPTURE: //调用相机后返回
                if (resultCode == RESULT_OK) {
                    // Uses Uri.fromFile even on Android 7.0 and later, because the Uri only goes
                    // to ClipImageActivity inside this app, not to another app.
                    gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
            case REQUEST_PICK:  //调用图库后返回
                if (resultCode == RESULT_OK) {
                    gotoClipActivity(data.getData());
                }
                break;
            case REQUEST_CROP_PHOTO:  //剪切图片返回
                if (resultCode == RESULT_OK) {
                    final Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    setImageToView(uri);
                }
                break;
            default: break;
        }
    }

    /**
     * Starts the cropper with the source image as intent data and returns under
     * REQUEST_CROP_PHOTO. A null Uri, for example from a pick result without data, starts nothing.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", type);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }


    /**
     * Returns null on any exception, including unreadable or missing content. setImageToView
     * treats null as a signal to stop.
     */
    private Bitmap getBitmapFromUri(Uri uri)
    {
        try
        {
            return MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        }
        catch (Exception e)
        {
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + uri);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On back it removes all views from the decor view, broadcasts a refresh and finishes. The
     * event is still passed to super afterwards, for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ViewGroup view = (ViewGroup) getWindow().getDecorView();
            view.removeAllViews();
            send();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
