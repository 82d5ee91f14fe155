/*
 * Lets the user open a location in the Baidu or Gaode map app. showWithCoordinates stores the
 * latitude and longitude, shows the dialog (whose first onCreate binds the buttons) and hides the
 * button of each app that is not installed. A button press dismisses the dialog and checks again
 * that the app is installed. It then either shows a toast or starts the app through its URI scheme
 * with the stored coordinates.
 */
package app.dialog;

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
 * @name 地图选择弹窗
 */
public class MapSelectionDialog extends Dialog {

    private Activity activity;
    private ImageView closeButton;
    private TextView baiduButton;
    private TextView gaodeButton;
    /**
     * Set only by showWithCoordinates. If the dialog is shown another way, both stay null and
     * appear as "null" in the map URIs.
     */
    private String latitude;
    private String longitude;

    public MapSelectionDialog(@NonNull Activity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_selection);
        // Neither back nor an outside tap closes the dialog, so the close icon and the two map
        // buttons are the only ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindViews();
    }

    private void bindViews() {
        gaodeButton = findViewById(R.id.tv_gaode_map);
        baiduButton = findViewById(R.id.tv_baidu_map);
        closeButton = findViewById(R.id.iv_closeWin);

        baiduButton.setOnClickListener(v -> {
            onBaiduClick(v);
        });
        gaodeButton.setOnClickListener(v -> {
            onGaodeClick(v);
        });
        closeButton.setOnClickListener(v -> {
            onCloseClick(v);
        });
    }

    private void onBaiduClick(View view) {
        dismiss();
        openBaiduMap(activity, latitude, longitude);
    }

    private void onGaodeClick(View view) {
        dismiss();
        openGaodeMap(activity, latitude, longitude);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void openBaiduMap(Activity activity, String latitude, String longitude) {
        if (!isAppInstalled(activity, "com.baidu.BaiduMap")) {
            showToast(activity, "百度地图未安装");
        } else {
            Intent intent = new Intent();
            // Coordinates go in as "latitude,longitude"; for example, 39.9 and 116.4 give
            // location=39.9,116.4.
            intent.setData(Uri.parse("baidumap://map/geocoder?location=" + latitude + "," + longitude + "&src=andr.baidu.openAPIdemo"));
            activity.startActivity(intent);
        }
    }

    private void openGaodeMap(Activity activity, String latitude, String longitude) {
        if (!isAppInstalled(activity, "com.autonavi.minimap")) {
            showToast(activity, "高德地图未安装");
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The intent is limited to the Gaode package, so only that app can receive it.
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("androidamap://viewReGeo?sourceApplication=softname&lat=" + latitude + "&lon=" + longitude + "&dev=1"));
            activity.startActivity(intent);
        }
    }

    /**
     * 是否安装包
     */
    public boolean isAppInstalled(Context context, String packageName) {
        boolean hasInstalled = false;
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is absent. The exception is caught and
            // packageInfo stays null, so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            hasInstalled = true;
        }
        return hasInstalled;
    }

    public void showWithCoordinates(Activity activity, String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        // show() must come first: on the first call it runs onCreate, which assigns the buttons
        // used below.
        this.show();
        //检测百度地图是否安装
        if (isAppInstalled(activity, "com.baidu.BaiduMap")) {
            baiduButton.setVisibility(View.VISIBLE);
        } else {
            baiduButton.setVisibility(View.GONE);
        }
        //检测高德地图是否安装
        if (isAppInstalled(activity, "com.autonavi.minimap")) {
            gaodeButton.setVisibility(View.VISIBLE);
        } else {
            gaodeButton.setVisibility(View.GONE);
        }
    }

    public void showToast(Activity activity, String content) {
        Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
    }
}
