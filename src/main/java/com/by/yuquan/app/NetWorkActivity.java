/*
 * Shows a no-network screen with two actions. Refresh closes it and returns to whatever opened it;
 * settings shows a toast and opens the system wireless settings. Views and the click handler are
 * bound through ButterKnife.
 */
package com.by.yuquan.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class NetWorkActivity extends AppCompatActivity {

    @BindView(R.id.tv_network_refresh)
    public TextView tvNetworkRefresh;
    @BindView(R.id.tv_network_settings)
    public TextView tvNetworkSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_work);
        ButterKnife.bind(this);
        // Refresh starts selected and settings unselected.
        tvNetworkRefresh.setSelected(true);
        tvNetworkSettings.setSelected(false);
    }

    @OnClick({R.id.tv_network_refresh, R.id.tv_network_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_network_refresh:
                finish();
                break;
            case R.id.tv_network_settings:
                Toast.makeText(this, "无网络连接", Toast.LENGTH_SHORT).show();
                // Intent action for the system wireless settings screen; this activity stays open
                // underneath it.
                startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                break;
        }
    }
}
