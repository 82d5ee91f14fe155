/*
 * Shows one agreement or policy text, chosen by the "text" string extra that the caller passes,
 * and uses the same string as the screen title. onCreate binds the views, reads the extra, sets
 * the title and then picks a loader. The user service agreement string (the literal
 * AboutFragment.userxieyi sends) renders the "data" value of the fetchBindings response as HTML.
 * Any other value calls fetchStatistics and shows either its "secret" or its "service" field. Both
 * callbacks post their work to a Handler made in onCreate, so the TextView is updated on the main
 * thread whatever thread the response arrives on.
 */
package com.by.yuquan.app.myselft;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;

import java.util.HashMap;

public class AboutAgreementActivity extends BaseActivity {


    @BindView(R.id.tv_content)
    public TextView tvContent;

    /**
     * Holds the extra read in onCreate; if the caller sent no "text" extra, getStringExtra returns
     * null, and both equals checks then fail, so the "service" field is shown.
     */
    private String contentType = "";
    /**
     * Created in initHandler on the thread running onCreate, which is the main thread, so posted
     * Runnables run where views may be changed.
     */
    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_agreement);
        // Binding must happen before either loader can post work that writes into tvContent.
        unbinder = ButterKnife.bind(this);
        contentType = getIntent().getStringExtra("text");
        initTitle();
        // Must run after contentType is read, because it decides which loader to call from that
        // value.
        initHandler();
    }

    @Override
    public void onClick( View v) {

    }

    private void initHandler() {
        handler = new Handler();
        // The literal comes first, so a null contentType gives false instead of throwing.
        if ("用户服务协议".equals(contentType)) {
            loadUserAgreement();
        } else {
            loadPolicyContent();

        }
    }

    private void initTitle() {
        setTitle(contentType);
    }


    private void loadUserAgreement() {
        UserApi.getInstance(this).fetchBindings(new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing "data" value becomes "", which shows the centered toast
                            // instead of empty content.
                            String objStr = result.get("data") == null ? "" : String.valueOf(result.get("data"));
                            if (TextUtils.isEmpty(objStr)) {
                                Toast toast = Toast.makeText(AboutAgreementActivity.this, "后台未配置,请联系管理员", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                tvContent.setText(Html.fromHtml(objStr));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(HashMap result) {

            }
        });
    }

    private void loadPolicyContent() {
        UserApi.getInstance(this).fetchStatistics(new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // If "data" is absent or is not a map, the cast or the get throws, the
                            // catch swallows it, and the screen stays blank with no toast.
                            HashMap objMap = (HashMap) result.get("data");
                            String objStr = "";
                            // For example, AboutFragment.jiaoyixieyi sends a different string,
                            // which falls to the else branch and shows the "service" field.
                            if ("隐私政策".equals(contentType)) {
                                objStr = objMap.get("secret") == null ? "" : String.valueOf(objMap.get("secret"));
                            } else {
                                objStr = objMap.get("service") == null ? "" : String.valueOf(objMap.get("service"));
                            }
                            if (TextUtils.isEmpty(objStr)) {
                                Toast toast = Toast.makeText(AboutAgreementActivity.this, "后台未配置,请联系管理员", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                tvContent.setText(Html.fromHtml(objStr));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
            }

            // A failed request shows nothing and no toast, so the text view keeps its layout
            // content.
            @Override
            public void onFailure(HashMap result) {

            }
        });
    }

}
