/*
 * Shows a dialog that offers to open a destination coordinate in one of two map apps. showDialog
 * stores the latitude and longitude, shows the dialog, and then hides each map button whose app
 * package is not installed. Clicking a map button dismisses the dialog and launches that app with
 * a URI built from the stored coordinates. Each launcher checks the installation again and shows a
 * toast if the app is missing. The dialog cannot be cancelled, so the close icon or a map button
 * are the only ways out.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;

/**
 * 导航功能
 */
public class AddressSelectionDialog extends Dialog {

    private Activity activity;

    private TextView tvGaodeMap,tv_baidu_map;
    private ImageView iv_closeWin;

    /**
     * These are set only in showDialog and read when a button is clicked, so a launch uses the
     * coordinates from the most recent showDialog call.
     */
    private String endLat,endLng;

    public AddressSelectionDialog(@NonNull Activity context) {
        super(context, R.style.dialog);
           this.activity=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_selection);
        // With both flags off, neither an outside touch nor the back key closes the dialog; only
        // the three click handlers below call dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        tvGaodeMap = (TextView) findViewById(R.id.tv_gaode_map);
        tv_baidu_map = (TextView) findViewById(R.id.tv_baidu_map);
        iv_closeWin=findViewById(R.id.iv_closeWin);

        // The dialog is dismissed before the external app is started, so it is already gone when
        // the user returns.
        tv_baidu_map.setOnClickListener(v->{
            dismiss();
            // 启动百度地图
            openBaiduMap(activity,endLat,endLng);
        });

        tvGaodeMap.setOnClickListener(v->{
            dismiss();
            // 启动高德地图
            openGaoDeMap(activity,endLat,endLng);
        });

        iv_closeWin.setOnClickListener(view -> {
            dismiss();
        });
    }

    public void showDialog(Activity context, String lat, String lng){
        endLat=lat;
        endLng=lng;
        // show() must come before the visibility calls. On the first call it runs onCreate, which
        // assigns tv_baidu_map and tvGaodeMap; before that, both fields are still null.
        show();
        if (checkMapAppsIsExist(context,"com.baidu.BaiduMap")){
            //  已安装百度地图
            tv_baidu_map.setVisibility(View.VISIBLE);
        }else tv_baidu_map.setVisibility(View.GONE);

        if (checkMapAppsIsExist(context,"com.autonavi.minimap")){
            //  已安装高德地图
            tvGaodeMap.setVisibility(View.VISIBLE);
        }else tvGaodeMap.setVisibility(View.GONE);
    }

    /**
     * 启动百度地图并显示指定坐标
     */
    private void openBaiduMap(Activity activity,String lat,String lng) {
        // 判断是否安装百度地图客户端
        if (checkMapAppsIsExist(activity,"com.baidu.BaiduMap")){
            Intent intent = new Intent();
            // Latitude comes first, then longitude, joined by a comma. For example, lat "39.9" and
            // lng "116.4" give location=39.9,116.4. The values are concatenated without encoding.
            intent.setData(Uri.parse("baidumap://map/geocoder?location="+lat+","+lng+"&src=" + "andr" + "." + "baidu" + "." + "openAPIdemo"));
            activity.startActivity(intent);
        }else showToast(activity,"百度地图未安装");

    }

    /**
     * 启动高德地图并显示指定坐标
     */
    private void openGaoDeMap(Activity activity,String lat,String lng) {
        // 判断是否安装高德地图客户端
        if (checkMapAppsIsExist(activity,"com.autonavi.minimap")){
            // setPackage restricts the VIEW intent to that one app, so no chooser for other
            // handlers appears.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");
            // Latitude and longitude go in separate lat and lon query parameters, not one combined
            // location value.
            Uri uri = Uri.parse("androidamap://viewReGeo?sourceApplication=softname&lat="+
                    lat +"&lon="+lng+"&dev=1");
            intent.setData(uri);
            activity.startActivity(intent);
        }else showToast(activity,"高德地图未安装");
    }

    /**
     * 判断地图应用是否存在
     * @param context
     * @param packageName
     * @return
     */
    public boolean checkMapAppsIsExist(Context context, String packageName){
        // getPackageInfo throws when the package is absent. Any exception leaves packageInfo null,
        // so the result is false and the app is treated as not installed.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }


    public void showToast(Activity activity, String msg){

        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
