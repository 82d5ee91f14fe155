/*
 * Builds the about page: it shows the version name, checks for an app update as soon as its view
 * is created, and opens AboutAgreementActivity with a different "text" extra from each of three
 * agreement rows. The update check reports back through updateHandler, whose message codes 0 and
 * 201 set the status label. The update row starts an update only while that label holds the text
 * that code 0 writes. The label therefore holds the state that the automatic check passes to the
 * click handler.
 */
package com.by.yuquan.app.myselft;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;

import app.util.AppInfo2;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.version)
    public TextView version;
    @BindView(R.id.isupdate_app_txt)
    public TextView isupdate_app_txt;

    private Handler updateHandler;


    public AboutFragment() {

    }

    /**
     * Must run before checkUpdate in onCreateView, or a null handler would be passed in.
     */
    private void setupUpdateHandler() throws Exception {
        updateHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Codes other than 0 and 201 leave the label with its layout text, which also
                // disables the update row.
                switch (msg.what) {
                    case 0:
                        isupdate_app_txt.setText("发现新版本");
                        break;
                    case 201:
                        isupdate_app_txt.setText("暂无更新");
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which for a
                // plain Handler does nothing.
                return false;
            }
        });

    }


    private void setupViews() {
        setTitle("关于我们");
        version.setText(AppInfo2.getVersionName(getContext()));
    }

    @OnClick(R.id.jiaoyixieyi)
    public void jiaoyixieyi() {
        Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
        intent.putExtra("text", "平台服务协议和交易规则");
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.aboutfragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        setupViews();
        try {
            setupUpdateHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 进来直接检查是否要更新
        UpdateAppUtil.getInstance(getContext()).checkUpdate(false, updateHandler);
        return rootView;
    }

    @OnClick(R.id.updateApp)
    public void updateApp() {
        // Compares against the exact string written for code 0, so a label still showing its
        // layout text or the code 201 text makes the click do nothing.
        if ("发现新版本".equals(String.valueOf(isupdate_app_txt.getText()))) {
            // No handler is passed, so this call does not change the label.
            UpdateAppUtil.getInstance(getContext()).checkUpdate(true, null);
        }
    }

    @OnClick(R.id.userxieyi)
    public void userxieyi() {
        Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
        intent.putExtra("text", "用户服务协议");
        startActivity(intent);
    }

    @OnClick(R.id.yinsizhengce)
    public void yinsizhengce() {
        Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
        intent.putExtra("text", "隐私政策");
        startActivity(intent);
    }
}
