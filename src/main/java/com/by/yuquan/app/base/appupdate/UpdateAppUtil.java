/*
 * Asks the server whether a newer app version exists and drives the update prompt. checkUpdate
 * sends the current version name to requestUpgrade. A code of "0" turns the response data into a
 * DownLoadInfo posted as message 0; a code of "201" means the app is current and is posted as
 * message 201. Messages go to the caller's handler when one is given, otherwise to the internal
 * one, which shows the update dialog or an "up to date" toast. Accepting the dialog either opens a
 * web page or starts a background download through UpdateManager. The instance is a singleton, but
 * the context and UpdateManager are static and replaced on every getInstance call.
 */
package com.by.yuquan.app.base.appupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.goods.ApiCallback;
import app.api.goods.ApiService;
import app.dialog.UpdateAppDialog;
import app.core.lib.base.common.update.UpdateManager;
import app.util.AppInfo2;
import app.util.SharedPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * APP版本更新工具类
 */

public class UpdateAppUtil {
    private final String tag =  UpdateAppUtil.class.getSimpleName();
    private Handler handler;
    private boolean manualCheck;//是否为手动检测更新
    private static UpdateAppUtil instance;
    private static UpdateManager updateManager;
    private static Context appContext;

    private UpdateAppUtil() {
        this.manualCheck = false;
        try {
            // Handler(Callback) binds to the Looper of the thread running the constructor, that
            // is, the first getInstance caller. Any exception here is swallowed and handler stays
            // null.
            this.initHandler();
        } catch (Exception e) {
            ;
        }

    }

    public UpdateManager getUpdateManager() {
        return updateManager;
    }

    /**
     * Each call replaces the static context and UpdateManager even when the instance already
     * exists, so the latest caller's context is used everywhere. The context is cast to Activity,
     * so any other context throws ClassCastException.
     */
    public static UpdateAppUtil getInstance(Context context) {
        appContext = context;
        updateManager = new UpdateManager((Activity) context);
        if(instance == null){
            instance = new UpdateAppUtil();
        }
        return instance;
    }

    private void initHandler() throws Exception {
        this.handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        //有新版本
                        final  DownLoadInfo info = (DownLoadInfo)msg.obj;
                        //如果是强制升级，就不用检测是否需要提示，直接显示升级界面
                        if(String.valueOf(SharedPrefs.get(getAppContext(),"NOUPAPP","")).equals(info.getVersion()) && !isManualCheck() && info.getIs_force()==0){
                            return false;
                        }
                        showUpdateDialog(info);
                        break;
                    case 201:
                        // Reached only through the internal handler; checkUpdate posts 201 here
                        // only for manual checks.
                        Toast.makeText(getAppContext(), "已是最新版本", Toast.LENGTH_SHORT).show();
                        break;
                }
                return false;
            }
        });
    }

    private void showUpdateDialog(final DownLoadInfo info) {
        UpdateAppDialog dialog = new UpdateAppDialog(getAppContext(), R.style.dialog,info.getUpdate_logs(),info.getIs_force() , new UpdateAppDialog.UpdateChoiceListener() {
            @Override
            public void onChoice(Dialog dialog, boolean positive) {
                if (positive) {//确定更新
                    // A download_type of 2 opens the URL in an in-app web view instead of
                    // downloading the file.
                    if(info.download_type ==2){
                        Intent intent = new Intent(getAppContext(),
                                com.by.yuquan.app.webview.AutoTitleWebViewActivity1.class);
                        intent.putExtra("url",info.getDownload_url());
                        dialog.dismiss();
                        getAppContext().startActivity(intent);
                    }else{
                        // The download uses the static UpdateManager built for the Activity passed
                        // to the latest getInstance.
                        downloadApk(dialog, info);
                        dialog.dismiss();
                        Toast.makeText(getAppContext(), "已为你转为后台下载，下载中将不影响你的操作。", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Declining records this version, which suppresses later automatic prompts for
                    // it; a newer version no longer matches and is shown again.
                    SharedPrefs.put(getAppContext(),"NOUPAPP",info.getVersion());
                }
            }
        });

        dialog.show();
    }

    private boolean isManualCheck(){
        return manualCheck;
    }

    private void downloadApk(Dialog dialog,final DownLoadInfo info){
        // The file is saved under the app's download directory as given by AppInfo2.
        String savePath = AppInfo2.getDownloadDir(appContext);
        updateManager.setUpdateListener(new UpdateManager.ProgressListener() {
            @Override
            public void onProgress(int currentByte, int totalByte) {
                String msg = "==========currentByte====="+currentByte+"=======totalByte=="+totalByte;
            }

        });
        updateManager.download(info.getDownload_url(),savePath,"版本更新");

    }

    public void checkUpdate(final boolean manualCheck,final Handler handler){
        // Stored on the shared instance and read later when message 0 is handled, so overlapping
        // checks see the value from the last call.
        this.manualCheck = manualCheck;
        ApiService apiService = ApiService.getInstance(this.appContext);
        String url = AppInfo2.getVersionName(this.appContext);
        apiService.requestUpgrade(url, new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                // The response code is compared in its string form.
                if("0".equals(String.valueOf(result.get("code")))){
                    // The data object is re-serialized to JSON and parsed again so the generic map
                    // becomes a typed DownLoadInfo. If parsing fails, the exception is swallowed
                    // and no message is sent.
                    String data = new Gson().toJson(result.get("data"));
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            Gson gson = new Gson();
                            final DownLoadInfo info = gson.fromJson(data, new TypeToken<DownLoadInfo>() {
                            }.getType());
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = info;
                            // A caller-supplied handler takes precedence over the internal one.
                            if(handler == null){
                                getHandler().sendMessage(msg);
                            }else{
                                handler.sendMessage(msg);
                            }

                        }catch (Exception e){

                        }
                    }
                }else  if("201".equals(String.valueOf(result.get("code")))){
                    if(handler==null){
                        // With the internal handler, the "up to date" toast appears only on a
                        // manual check; a caller's handler always receives 201.
                        if (manualCheck) {
                            getHandler().sendEmptyMessage(201);
                        }
                    }else{
                        handler.sendEmptyMessage(201);
                    }
                }
            }

            @Override
            public void onFailure(HashMap result) {

            }
        });
    }

    private Handler getHandler() {
        return handler;
    }

    /**
     * Gson fills these fields by matching their names to the keys of the response's data object.
     */
    public class DownLoadInfo implements Serializable {

        private int download_type;//2-网页
        private int device_type;
        private String version;
        private String download_url;
        private String update_log;
        private ArrayList<String> update_logs;
        private int is_force;

        public int getDownload_type() {
            return download_type;
        }

        public void setDownload_type(int download_type) {
            this.download_type = download_type;
        }

        public int getDevice_type() {
            return device_type;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        public int getIs_force() {
            return is_force;
        }

        public void setIs_force(int is_force) {
            this.is_force = is_force;
        }
        public ArrayList<String> getUpdate_logs() {
            return update_logs;
        }

        public void setUpdate_logs(ArrayList<String> update_logs) {
            this.update_logs = update_logs;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getUpdate_log() {
            return update_log;
        }

        public void setUpdate_log(String update_log) {
            this.update_log = update_log;
        }
    }
    /**
     * Returns the context from the latest getInstance call. It is used for the preferences,
     * dialogs, toasts and activity launches above.
     */
    public static Context getAppContext() {
        return appContext;
    }


}
