/*
 * Inflates a title bar holding a background image, a banner image and a grid of shortcut entries.
 * The grid entries come from the bundled taobao.json asset, which Gson parses into
 * TaoBaoEntranceBean objects. bindLayout has to be called once the view exists: it loads both
 * images from the bound map, sends grid taps through the login and Taobao-authorization checks to
 * LinkRouter, and makes the banner open the map's "link" entry. A listener stored by
 * setOnClickListener is passed on only through this class's onClick.
 */
package app.home.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AlibcTradeSDKUtils;
import com.by.yuquan.app.base.NoSrollGridView;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.component.model.TaoBaoEntranceBean;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import app.config.LinkRouter;
import app.dialog.VerifyPromptDialog;
import app.ui.adapter.TaoBaoNavAdapter;
import app.util.SharedPrefs;
import com.bumptech.glide.Glide;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class EntranceTitleBar extends LinearLayout implements View.OnClickListener{
    /**
     * Receives clicks forwarded by onClick; it stays null until setOnClickListener stores one.
     */
    private OnClickListener clickListener;
    private Integer menuTextId;
    private Integer menuIconId;

    public EntranceTitleBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    public EntranceTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    public EntranceTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EntranceTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.titlebar_def_6, this);
    }
    /**
     * The result is empty when the asset cannot be opened, and partial when reading fails midway,
     * because the IOException is only printed.
     */
    public static String readAssetText(String fileName, Context context) {
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            // readLine drops line breaks, so a multi-line file comes back as one joined line; JSON
            // still parses because newlines there are only whitespace.
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }
    /**
     * The TypeToken keeps the generic element type, so Gson builds TaoBaoEntranceBean objects
     * instead of plain maps.
     */
    private ArrayList<TaoBaoEntranceBean> getBean(){
        String json = readAssetText("taobao.json",getContext());
        Type listType = new TypeToken<List<TaoBaoEntranceBean>>() {}.getType();
        return new Gson().fromJson(json,listType);
    }
    private Handler handler;

    public void bindLayout(final LinkedTreeMap bindData) {
        handler =new Handler();
        ImageView iv_img1=findViewById(R.id.iv_img1);
        ImageView iv_img2=findViewById(R.id.iv_img2);
        NoSrollGridView gridView = (NoSrollGridView) findViewById(R.id.super_grid_view);
        // beans is final because the item listener below captures it and looks up each tapped
        // position in it.
        final ArrayList<TaoBaoEntranceBean> beans = getBean();
        final TaoBaoNavAdapter adapter=new TaoBaoNavAdapter(getContext(),beans);
        gridView.setAdapter(adapter);
        adapter.setOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long cuIid) {

                // Only a nextType of "2" needs login and authorization; every other value routes
                // the entry's link directly.
                if(beans.get(pos).getNextType().equals("2")){
                    //需登录并完成淘宝授权
                    if(!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(getContext(), "TOKEN","")))){
                        // TBAUTH defaults to 1 when unset, so a logged-in user with no stored
                        // value is also asked to authorize.
                        if((Integer) SharedPrefs.get(getContext(), "TBAUTH",1)==1){
                            new VerifyPromptDialog(getContext(),R.style.dialog,"请完成淘宝授权","淘宝授权后下单或分享产品可获得收益哦～", new VerifyPromptDialog.VerifyChoiceListener() {
                                @Override
                                public void onChoice(Dialog dialog, boolean choice) {
                                    if(choice){
                                        String routerStr = AppApplication.taobaoOauthUrl;
                                        // The cast needs this view to sit inside an Activity
                                        // context, because a non-Activity context would throw
                                        // ClassCastException here.
                                        AlibcTradeSDKUtils.openUrl(routerStr,(Activity) getContext(),true,false,AutoTitleWebViewActivity1.class);
                                    }

                                }
                            }).setIconRes(R.mipmap.icon_auth_taobao).show();
                        }else{
                            LinkRouter.getInstance().openLink(getContext(),beans.get(pos).getLinked());
                        }

                    }else{
                        Intent intent = new Intent();
                        intent.setClass(getContext(), WxLoginActivity.class);
                        getContext().startActivity(intent);
                    }
                }else {
                    LinkRouter.getInstance().openLink(getContext(),beans.get(pos).getLinked());
                }
            }
        });

        //初始化img

        Glide.with(getContext()).load(bindData.get("bg").toString()).into(iv_img1);
        // bindData must hold non-null "bg" and "banner" values, since toString is called on them
        // directly.
        Glide.with(getContext()).load(bindData.get("banner").toString()).into(iv_img2);
        // linked starts empty and is only filled in if the "link" map parses, so without that map
        // a banner tap routes an empty Linked.
        final Linked linked=new Linked();

        //处理link为null情况
        try {
            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) bindData.get("link");
            // Each value has its double quotes removed; for example a stored label of "\"3\""
            // becomes 3.
            linked.setLabel(String.valueOf(linkedTreeMap.get("label")).replaceAll("\"",""));
            linked.setUrl(String.valueOf(linkedTreeMap.get("url")).replaceAll("\"",""));
            linked.setType(String.valueOf(linkedTreeMap.get("type")).replaceAll("\"",""));
        } catch (Exception e) {}
        iv_img2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkRouter.getInstance().openLink(getContext(),linked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // super.setOnClickListener is not called, so the listener only runs when something calls
        // this class's onClick.
        this.clickListener = listener;
    }
}
