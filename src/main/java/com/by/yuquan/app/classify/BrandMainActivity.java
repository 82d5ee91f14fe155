/*
 * Shows one brand's detail screen: it asks ClassifyApi for the brand named by the "id" intent
 * extra, fills the header views and a product list, and sends a tapped product to a detail screen
 * picked by its "type". onCreate binds views, sets up the collapsing-header listener, the adapter
 * and messageHandler, and only then calls loadBrandData, because the API callback posts to
 * messageHandler. The callback refills the items list, which is the same list object the adapter
 * holds, and sends the data map as message 0. The handler copies that map into brandInfo, fills
 * the header, sets the click listeners and redraws the list.
 */
package com.by.yuquan.app.classify;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import app.api.goods.ApiCallback;
import shared.common.core.base.api.ClassifyApi;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandMainActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_text)
    public TextView tvText;
    @BindView(R.id.iv_img)
    public ImageView ivImg;
    @BindView(R.id.iv_bg)
    public ImageView ivBg;
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebarBackIcon;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_goshop)
    public TextView tvGoshop;
    @BindView(R.id.tool_bar)
    public Toolbar toolBar;
    @BindView(R.id.collapsing_tool_bar)
    public CollapsingToolbarLayout collapsingToolBar;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.rv_view)
    public RecyclerView rvView;
    /**
     * Created in initMessageHandler on the thread running onCreate, so the UI work in its callback
     * runs on that thread's looper.
     */
    private Handler messageHandler;
    /**
     * Shared with listAdapter and indexed by the click position, so it must stay in the adapter's
     * order.
     */
    public ArrayList<HashMap> items = new ArrayList<>();
    public BrandMainListAdapter listAdapter;
    /**
     * Time in milliseconds of the last accepted item tap; starts at 0, so the first tap is always
     * accepted.
     */
    private long lastClickTime = 0;

    /**
     * Holds the last brand data map. The go-shop listener reads it at click time, so it sees the
     * latest values.
     */
    public HashMap brandInfo = new HashMap<>();

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)//即从21开始才可以使用
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_main);
        ButterKnife.bind(this);
        // Offset 0 means the header is fully expanded and gets white title and back icon; any
        // other offset switches both to the dark variants.
        appbar.addOnOffsetChangedListener( new AppBarLayout.OnOffsetChangedListener(){
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    tvTitle.setTextColor(getResources().getColor(R.color.white));
                    titlebarBackIcon.setBackground(getDrawable(R.mipmap.loginregister_back_white));
                } else {
                    tvTitle.setTextColor(getResources().getColor(R.color.color_666666));
                    titlebarBackIcon.setBackground(getDrawable(R.mipmap.loginregister_back));
                }
                // A total of 100 means the background is fully faded after 100 px of collapse.
                updateLogoAlpha(verticalOffset, 100.0f);
            }});

        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // The adapter keeps this same items list, so later changes to items only need
        // notifyDataSetChanged.
        listAdapter = new BrandMainListAdapter(BrandMainActivity.this,items);
        rvView.setAdapter(listAdapter);
        // Must run before loadBrandData, whose callback sends its result through messageHandler.
        try {
            initMessageHandler();
        } catch (Exception ex) {
        }

        loadBrandData();
    }

    private void loadBrandData() {
        ClassifyApi.getInstance(BrandMainActivity.this).getBrandDetail(getIntent().getStringExtra("id"),new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                // Only the "data" map is used. When it is absent, or onFailure fires, nothing is
                // shown and the screen keeps its empty views.
                HashMap data = (HashMap) result.get("data");
                if (data!=null){
                    try {
                        items.clear();
                        // If "items" is missing or not a list, this throws after the clear, the
                        // catch below logs it and no message is sent.
                        items.addAll((ArrayList) data.get("items"));

                        // Code 0 is the only one the handler reacts to. The whole data map travels
                        // in obj.
                        Message message = new Message();
                        message.what = 0;
                        message.obj = data;
                        messageHandler.sendMessage(message);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HashMap result) {

            }
        });
    }

    @Override
    public void onClick(View view) {

    }
    /**
     * Turns the app bar offset, which is 0 or negative, into a background fade and shift. Example:
     * offset -50 gives 50/100*255 = 127, so the alpha is 128; offset -150 gives 382, capped to
     * 255, so the alpha is 0. The view is also moved by the raw offset.
     */
    private void updateLogoAlpha(int offset, float total) {
        offset = offset >= 100 ? 100 : offset;
        int alpha = (int) (Math.abs(offset) / Math.abs(total) * 255.0f);
        alpha = (alpha >= 255 ? 255 : alpha);
        ivBg.getBackground().setAlpha((int) ( 255.0f - alpha));

        //设置图片跟随滑动上下移动。
        ivBg.setTranslationY(offset);
    }

    /**
     * Null or empty urls are ignored; otherwise the url goes to AutoTitleWebViewActivity as the
     * "url" extra.
     */
    private void openWebPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(this, AutoTitleWebViewActivity.class);
        intent.putExtra("url",url );
        startActivity(intent);
    }

    private void initMessageHandler() throws Exception {
        messageHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message message) {
                if (message.what == 0) {
                    // A reply that comes after the screen was left shows nothing: Glide refuses a
                    // destroyed activity.
                    if (isDestroyed()) {
                        return false;
                    }
                    // Clear then putAll replaces the whole map, so no keys from an earlier reply
                    // remain.
                    brandInfo.clear();
                    brandInfo.putAll((HashMap) message.obj);
                    // A missing key shows the literal text "null", because String.valueOf turns
                    // null into that string.
                    tvName.setText(String.valueOf(brandInfo.get("fq_brand_name")));
                    tvText.setText(String.valueOf(brandInfo.get("introduce")));
                    Glide.with(BrandMainActivity.this).load(brandInfo.get("inside_logo")).into(ivImg);
                    // Set again on each handled message, replacing the earlier listener.
                    tvGoshop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Object shopUrl = brandInfo.get("shopUrl");
                            // The null check comes first because String.valueOf(null) is "null",
                            // which is not empty.
                            if (shopUrl != null && !TextUtils.isEmpty(String.valueOf(shopUrl))){
                                openWebPage(String.valueOf(shopUrl));
                            }else {
                                Toast.makeText(BrandMainActivity.this,"获取店铺地址失败",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    listAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                            // Debounce: a tap is accepted only more than 1000 ms after the last
                            // accepted one. For example, taps at t, t+500 and t+1200 open screens
                            // on the first and third only. The time is recorded even when the type
                            // later turns out to be unknown.
                            long tempclickTime = System.currentTimeMillis();

                            if (tempclickTime - lastClickTime > 1000) {

                                lastClickTime = tempclickTime;
                                // A missing or non-numeric "type" makes Integer.valueOf throw; the
                                // empty catch keeps 11.
                                int type = 11;
                                try {
                                    type = Integer.valueOf(String.valueOf(items.get(i).get("type")));
                                } catch (Exception ex) {
                                }
                                Intent intent = new Intent();
                                // Types 11 and 12 share one detail screen, and 21 and 31 each have
                                // their own. Any other value returns without navigating.
                                switch (type) {
                                    case 11:
                                    case 12:
                                        intent.setClass(BrandMainActivity.this, ShopTaobaoInfoactivity.class);
                                        break;
                                    case 21:
                                        intent.setClass(BrandMainActivity.this, ShopJingDongInfoactivity.class);
                                        break;
                                    case 31:
                                        intent.setClass(BrandMainActivity.this, ShopPddInfoactivity.class);
                                        break;
                                    default:
                                        return;
                                }
                                // The Gson round trip builds a new HashMap for the extra instead
                                // of passing the list's own map. Numbers in it come back as
                                // Double.
                                String itemJson= new Gson().toJson(items.get(i));
                                HashMap good =new Gson().fromJson(itemJson,HashMap.class);

                                intent.putExtra("good", good);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                            // Returning false leaves long presses unconsumed.
                            return false;
                        }
                    });

                    // Redraws the list with the items added in loadBrandData's callback.
                    listAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }
}
