/*
 * Builds a promotional header from a server-supplied map. updateView loads a background image and
 * a banner image by URL, and wires the banner to a link parsed from the same map. It also fills a
 * grid with entries parsed from the bundled taobao.json asset. Grid clicks branch on each entry's
 * next type: type "2" entries are gated on a stored login token and an authorization flag, while
 * all other entries route straight through ActivityManager. Listeners set from outside are held
 * and relayed by onClick rather than attached to the layout.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.BrandTaoBaoAdapter;
import com.by.yuquan.app.base.NoSrollGridView;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.model.TaoBaoEntranceBean;
import com.by.yuquan.app.login.PhoneLoginActivity;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import app.util.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class TitleBar_Super extends LinearLayout implements View.OnClickListener {
    private OnClickListener clickListener;
    private Handler handler;

    /**
     * Stores the listener without calling super, so the layout never registers it itself; it is
     * only reached through onClick below.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * Every constructor inflates the same layout into this view, so the child views that
     * updateView looks up exist whichever constructor the framework uses.
     */
    public TitleBar_Super(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    public TitleBar_Super(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    public TitleBar_Super(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TitleBar_Super(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);

    }

    /**
     * Expects params to hold "bg" and "banner" entries, because calling toString on a missing
     * value throws; "link" is optional. Each call builds a fresh adapter and listeners.
     */
    public void updateView(LinkedTreeMap params) {
         handler = new Handler();
        ImageView iv_img1 = findViewById(R.id.iv_img1);
        ImageView iv_img2 = findViewById(R.id.iv_img2);
        NoSrollGridView gv_super_grid_view = findViewById(R.id.super_grid_view);

        // Final so the anonymous item listener can index it by the clicked position; the adapter
        // and the click handler share this one list.
        final ArrayList<TaoBaoEntranceBean> bean = getBean();
        BrandTaoBaoAdapter brandTaoBaoAdapter = new BrandTaoBaoAdapter(getContext(), bean);
        gv_super_grid_view.setAdapter(brandTaoBaoAdapter);
        brandTaoBaoAdapter.setOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries of type "2" need a logged-in user. An empty token opens the phone login
                // screen. A TBAUTH flag of 1, which is also the default when unset, shows an
                // authorization dialog instead of navigating.
                if (bean.get(position).getNextType().equals("2")){
                    Object token = SharedPrefs.get(getContext(), "TOKEN", "");
                    if (!TextUtils.isEmpty(String.valueOf(token))){
                        Integer auth = (Integer) SharedPrefs.get(getContext(), "TBAUTH", 1);
                        if (auth == 1) {
                            new TaoBaoQuanDaoDialog(getContext(), R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    // Only a confirmed dialog opens the authorization URL in a web
                                    // view; a false confirm flag does nothing here.
                                    if (confirm) {
                                        Intent intent = new Intent(getContext(), AutoTitleWebViewActivity1.class);
                                        intent.putExtra("url", AppApplication.taobaoOauthUrl);
                                        getContext().startActivity(intent);
                                    }
                                }
                            }).setTitle("淘宝渠道认证").show();
                        } else {
                            ActivityManager.getInstance().startActivity(getContext(),bean.get(position).getLinked());
                        }
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), PhoneLoginActivity.class);
                        getContext().startActivity(intent);
                    }

                }else {
                    ActivityManager.getInstance().startActivity(getContext(),bean.get(position).getLinked());
                }
            }
        });
        Glide.with(getContext()).load(params.get("bg").toString()).into(iv_img1);
        Glide.with(getContext()).load(params.get("banner").toString()).into(iv_img2);
        // Created before parsing and captured by the banner listener. If "link" is missing or is
        // not a map, the exception is swallowed and a banner click still routes with whatever
        // fields were set. A missing key inside the link becomes the text "null" through
        // String.valueOf.
        final Linked linked=new Linked();
        try {
            LinkedTreeMap link = (LinkedTreeMap) params.get("link");
            // Double quotes are stripped from each value, so a stored "\"url\"" becomes url.
            linked.setLabel(String.valueOf(link.get("label")).replaceAll("\"", ""));
            linked.setUrl(String.valueOf(link.get("url")).replaceAll("\"", ""));
            linked.setType(String.valueOf(link.get("type")).replaceAll("\"", ""));
        }catch (Exception e){

        }
        iv_img2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getInstance().startActivity(getContext(),linked);
            }
        });

    }

    /**
     * The TypeToken keeps the generic element type TaoBaoEntranceBean through erasure, so Gson
     * builds beans rather than plain maps.
     */
    private  ArrayList<TaoBaoEntranceBean> getBean() {
        String json = getJson("taobao.json", getContext());
        Type listType = new TypeToken<List<TaoBaoEntranceBean>>() {
        }.getType();
        return new Gson().fromJson(json, listType);
    }
    private Integer if_open;
    /**
     * Reads an asset file line by line and joins the lines without separators, which keeps JSON
     * content intact because line breaks are only whitespace there. On an IOException the text
     * read so far, possibly empty, is returned, and the reader is still closed in finally.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        BufferedReader reader = null;
        try {
            //通过管理器打开文件并读取
            reader = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }
    private Integer if_auth_taobao;
    /**
     * Every click reaching this method is forwarded to the listener stored by setOnClickListener,
     * if one is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
        if (clickListener != null) {
            clickListener.onClick(v);
        }

    }
}
