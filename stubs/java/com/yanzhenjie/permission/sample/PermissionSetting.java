/*
 * Stand-in for AndPermission's sample settings prompt (the sample classes are not in the served
 * AAR): a dialog that sends the user to the app's permission settings.
 */
package com.yanzhenjie.permission.sample;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

public class PermissionSetting {

    private final Activity mActivity;

    public PermissionSetting(Activity activity) {
        mActivity = activity;
    }

    public void showSetting(List<String> permissions) {
        List<String> names = Permission.transformText(mActivity, permissions);
        final SettingService settingService = AndPermission.permissionSetting(mActivity);
        new AlertDialog.Builder(mActivity)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("以下权限已被拒绝，请在设置中打开：\n" + TextUtils.join("\n", names))
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingService.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingService.cancel();
                    }
                })
                .show();
    }
}
