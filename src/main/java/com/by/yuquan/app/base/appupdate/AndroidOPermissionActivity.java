/*
 * Asks the user, on Android O and above, for permission to install app packages and reports the
 * outcome through the static callback. onCreate requests REQUEST_INSTALL_PACKAGES. If it is
 * granted, onRequestPermissionsResult reports allowed and finishes. Otherwise it shows a dialog:
 * the settings button opens the system unknown-sources screen for this package, and
 * onActivityResult then checks the real setting; cancel reports denied and finishes. The caller
 * must set callback before starting the activity, because onDestroy clears it.
 */
package com.by.yuquan.app.base.appupdate;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import app.core.lib.base.common.update.UpdateManager;

public class AndroidOPermissionActivity extends BaseActivity {

    /**
     * onActivityResult treats a result as granted only when it carries this code on O or later and
     * installs are actually allowed; any other result reports denied.
     */
    public static final int INSTALL_REQUEST_CODE = 1;

    /**
     * Shared static slot that every path null-checks before use. It is cleared in onDestroy, so
     * each launch needs it set again.
     */
    public static UpdateManager.InstallCallback callback;
    /**
     * Kept in a field so the button handlers can dismiss it through getDialog.
     */
    private AlertDialog dialog;


    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallSettings(){
        // The "package:" URI opens the setting for this app only; the user's choice comes back to
        // onActivityResult under INSTALL_REQUEST_CODE.
        Intent i = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
        startActivityForResult(i,INSTALL_REQUEST_CODE);
    }

    private void showSettingsDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setMessage("为了你正常升级，请点击设置按钮，允许安装未知来源应用。");
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The activity is not finished here, so it stays alive to receive the settings
                // result.
                launchSettings(AndroidOPermissionActivity.this);
                getDialog(AndroidOPermissionActivity.this).dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel reports denied and closes without ever opening settings.
                if (callback != null) {
                    callback.onInstallDenied();
                }
                getDialog(AndroidOPermissionActivity.this).dismiss();
                AndroidOPermissionActivity.this.finish();
            }
        });
        dialog = builder.create();
        dialog.show();
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's result code is ignored; the current setting is queried instead.
        // For example, a user who enables the switch and presses back is still reported as
        // allowed. The SDK check guards canRequestPackageInstalls, which exists only from O.
        if(requestCode == INSTALL_REQUEST_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().canRequestPackageInstalls()){
            if(callback != null){
                callback.onInstallAllowed();
            }
        }else{
            if(callback != null){
                callback.onInstallDenied();
            }
        }
        // Finishes on both branches, which leads to onDestroy clearing the callback.
        finish();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            //申请安装未知来源应用权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 1);
        }else{
            // Below O nothing is asked and neither callback method is called.
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        callback = null;
    }




    public static void launchSettings(AndroidOPermissionActivity activity) {
        activity.startInstallSettings();
    }

    public static AlertDialog getDialog(AndroidOPermissionActivity activity) {
        return activity.dialog;
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty grantResults, as when the request is interrupted, counts as not granted
                // and leads to the settings dialog.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (callback != null) {
                        callback.onInstallAllowed();
                    }
                    finish();
                } else {
                    // The activity stays open until the user picks a dialog button.
                    showSettingsDialog();
                }
                return;
            default:
                return;
        }
    }
}
