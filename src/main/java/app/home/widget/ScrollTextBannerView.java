/*
 * Shows a vertically scrolling ticker of two stacked text rows, fed by home data that holds
 * commission records and goods. loadBanner queues a cached copy and then fresh network data on a
 * Handler, whose message 0 runs bindList to merge both lists and start scrolling through refresh.
 * A self-reposting Runnable slides one TextView out and the other in every three seconds, and it
 * shares index and running with bindList and refresh. Goods rows open a detail screen on click,
 * and applyStyle sets the icon, text, background and padding from a style map.
 */
package app.home.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.google.gson.internal.LinkedTreeMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.config.LinkRouter;
import app.api.goods.ApiCallback;
import app.api.goods.ApiService;
import app.api.goods.GoodsApi;
import app.common.JsonPrefs;
import app.util.ColorUtils;
import app.util.JsonUtil;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 动态滚动TextView
 */
public class ScrollTextBannerView extends LinearLayout {
    /**
     * The two rows swap roles on each tick: one slides up out of view while the other slides in
     * from below.
     */
    private TextView bannerOne;
    private TextView bannerTwo;
    private int bannerOneY;
    private int bannerOneTargetY;
    private int bannerTwoY;
    private int bannerTwoTargetY;
    private Handler handler;
    private Runnable scrollRunnable;
    private ArrayList items;
    /**
     * Flips on every tick; true means bannerOne leaves and bannerTwo enters, false means the
     * reverse.
     */
    private boolean running = false;
    /**
     * Next position to read from items; it goes back to 0 in bindList and when it reaches the
     * appended last entry.
     */
    private int index = 0;
    /**
     * Distance in pixels a row moves per slide; rows start this far below, or end this far above,
     * their rest position.
     */
    private int slideDistance = 100;
    private Context context;
    /**
     * Guards refresh so that only one scrollRunnable chain is posted; stopScroll clears it.
     */
    private boolean scrolling = false;
    private ImageView leftImage;
    /**
     * Through setList() this becomes the same list object as items, so each bindList() call
     * clears and refills it.
     */
    public ArrayList mergedList = new ArrayList();
    private RelativeLayout contentLayout;
    private boolean hasCache = false;

    /**
     * Only this constructor inflates the layout, finds the child views, builds the handler and
     * runnable and starts loadBanner; the attribute constructors do none of this.
     */
    public ScrollTextBannerView(Context context) {
        this(context, null);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_scroll_text_layout, this);
        bannerOne = (TextView) view.findViewById(R.id.tv_banner1);
        bannerTwo = (TextView) view.findViewById(R.id.tv_banner2);
        leftImage = (ImageView) view.findViewById(R.id.leftImage);
        contentLayout = (RelativeLayout) view.findViewById(R.id.scroll_content_layout);
        // Runs on the looper of the thread that built the view. Message 0 carries a data map for
        // bindList; message 21 carries a looked-up goods map and opens the JingDong detail screen
        // with it as the good extra.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        bindList((HashMap) message.obj);
                        break;
                    case 21:
                        if (!TextUtils.isEmpty(String.valueOf(message.obj))) {
                            Intent intent = new Intent();
                            intent.setClass(context, ShopJingDongInfoactivity.class);
                            intent.putExtra("good", (HashMap) message.obj);
                            context.startActivity(intent);
                        }
                        break;
                }
                return false;
            }
        });
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Trace with items A, B, C, which setList turns into A, B, C, A: tick 1 puts A on
                // bannerOne sliding out and B on bannerTwo sliding in (index 1); tick 2 puts B on
                // bannerTwo and C on bannerOne (index 2); tick 3 gives C and the appended A (index
                // 3); tick 4 finds index 3 equal to size minus 1, resets it to 0 and goes on with
                // A to B, so the wrap looks seamless.
                running = !running;
                // 到达末尾追加的首项时从头开始
                if (index == items.size() - 1) {
                    index = 0;
                }
                if (running) {
                    // The leaving row is rebound to the item it already shows, so the swap shows
                    // no jump before it animates out.
                    bindItem(bannerOne, (HashMap) items.get(index++));
                    bindItem(bannerTwo, (HashMap) items.get(index));
                } else {
                    bindItem(bannerTwo, (HashMap) items.get(index++));
                    bindItem(bannerOne, (HashMap) items.get(index));
                }
                // Each row animates over 300 ms, either from below (slideDistance) to 0 or from 0
                // to above (-slideDistance), depending on running.
                bannerOneY = running ? 0 : slideDistance;
                bannerOneTargetY = running ? -slideDistance : 0;
                ObjectAnimator.ofFloat(bannerOne, "translationY", bannerOneY, bannerOneTargetY).setDuration(300).start();

                bannerTwoY = running ? slideDistance : 0;
                bannerTwoTargetY = running ? 0 : -slideDistance;
                ObjectAnimator.ofFloat(bannerTwo, "translationY", bannerTwoY, bannerTwoTargetY).setDuration(300).start();
                // Reposting keeps the loop alive until stopScroll removes it.
                handler.postDelayed(scrollRunnable, 3000L);
            }
        };
        loadBanner();
    }

    /**
     * Commission entries come first, then goods, and index returns to 0 so the next tick starts at
     * the top. After the first call mergedList is also items, so clearing it empties the list the
     * runnable reads.
     */
    private void bindList(HashMap map) {
        ArrayList<HashMap> list = (ArrayList) map.get("commission");
        ArrayList<HashMap> goodInfo = (ArrayList) map.get("goods");
        mergedList.clear();
        index = 0;
        mergedList.addAll(list);
        mergedList.addAll(goodInfo);
        setList(mergedList);
        refresh();
    }


    /**
     * An item with a non-null origin_id becomes a goods row with the chaozan_bobo icon and its
     * title; any other item becomes a commission row.
     */
    private void bindItem(TextView banner, final HashMap item) {
        if (hasOriginId(item)) {
            try {
                banner.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.chaozan_bobo), null, null, null);
                banner.setText("  " + item.get("title"));
                // A type that is not an integer string throws here and is caught, so the banner
                // shows the title without a click action.
                final int type = Integer.valueOf(String.valueOf(item.get("type")));
                banner.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // Type 21 first looks up the goods relation and lets the handler open the
                        // JingDong screen; type 31 opens the Pdd screen; every other type opens
                        // the Taobao screen, each with the item as the good extra.
                        switch (type) {
                            case 21:
                                requestItemDetail("21", String.valueOf(item.get("origin_id")));
                                break;
                            case 31:
                                intent.setClass(context, ShopPddInfoactivity.class);
                                intent.putExtra("good", item);
                                context.startActivity(intent);
                                break;
                            default:
                                intent.setClass(context, ShopTaobaoInfoactivity.class);
                                intent.putExtra("good", item);
                                context.startActivity(intent);
                        }
                    }
                });
            } catch (Exception e) {
                banner.setOnClickListener(null);
            }
        } else {
            // Commission rows read nickname and price, highlight both in #FE4F43, and insert a
            // minute count from 0 to 59 that is drawn anew on each bind.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("<span style='color:#FE4F43'>" + item.get("nickname") + "</span>").append("  " + new Random().nextInt(60)).append("分钟之前获得佣金").append("<span style='color:#FE4F43'>" + item.get("price") + "</span>").append("元。");
            // Clears the goods icon left by an earlier bind, since each TextView is reused for
            // both kinds of row.
            banner.setCompoundDrawables(null, null, null, null);
            banner.setText(Html.fromHtml(stringBuffer.toString()));
        }
    }

    /**
     * False when the key is absent or mapped to null.
     */
    private boolean hasOriginId(HashMap item) {
        try {
            if (item.get("origin_id") != null) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    private void requestItemDetail(final String type, String origin_id) {
        GoodsApi.getInstance(context).fetchGoodsRelation(type, origin_id, new ApiCallback() {
            @Override
            public void onSuccess(HashMap hashMap) {
                // Only the first element of the data list is used; an empty or missing origin_id
                // stops silently, and cast or index errors are swallowed. The result goes through
                // the handler with what set to the type, so 21 reaches the JingDong case.
                if (hashMap.get("data") != null) {
                    try {
                        if (((HashMap) ((ArrayList) hashMap.get("data")).get(0)).get("origin_id") == null || TextUtils.isEmpty(String.valueOf(((HashMap) ((ArrayList) hashMap.get("data")).get(0)).get("origin_id")))) {
                            return;
                        }
                        Message msg = new Message();
                        msg.what = Integer.valueOf(type);
                        msg.obj = ((ArrayList) hashMap.get("data")).get(0);
                        handler.sendMessage(msg);
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onFailure(HashMap hashMap) {
            }
        });

    }

    /**
     * A cached copy under getBoBoInfo is queued first so the ticker has content before the network
     * answers; a successful request overwrites that cache and queues the new data, which bindList
     * swaps in.
     */
    private void loadBanner() {
        hasCache = false;
        String bobo = JsonPrefs.getInstance().getString(getContext(), "getBoBoInfo");
        if (!TextUtils.isEmpty(bobo)) {
            try {
                HashMap hashMap = (HashMap) JsonUtil.parseJson(bobo);
                if (hashMap != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = hashMap;
                    // sendMessage only queues the map, so bindList runs after the constructor has
                    // returned and the runnable exists.
                    handler.sendMessage(message);
                    hasCache = true;
                }
            } catch (Exception e) {

            }
        }
        ApiService.getInstance(context).requestHomeData(new ApiCallback() {
            @Override
            public void onSuccess(HashMap hashMap) {
                if (hashMap.get("data") != null) {
                    JsonPrefs.getInstance().putObject(getContext(), "getBoBoInfo", hashMap.get("data"));
                    final Message msg = new Message();
                    msg.what = 0;
                    msg.obj = hashMap.get("data");
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(HashMap hashMap) {
            }
        });
    }

    /**
     * Shows items[0] at once on bannerOne. With two or more original entries it starts the tick
     * chain after 3000 ms, unless a chain is already running; in that case the chain goes on with
     * index reset by bindList.
     */
    public void refresh() {
        if (items != null && items.size() > 0) {
            bindItem(bannerOne, (HashMap) items.get(0));
        }
        if (items.size() > 1) {
            if (!scrolling) {
                scrolling = true;
                handler.postDelayed(scrollRunnable, 3000L);
            }
        } else {
            scrolling = false;
        }

    }

    /**
     * Removes any pending tick and clears scrolling so that a later refresh can start a fresh
     * chain.
     */
    public void stopScroll() {
        handler.removeCallbacks(scrollRunnable);
        scrolling = false;
    }

    /**
     * Each numeric or color key sits in its own try, so a bad value skips only that setting. size
     * goes to setTextSize, which reads it in sp; for example "14" gives 14sp on both rows.
     */
    public void applyStyle(LinkedTreeMap style) {
        setLeftImage(String.valueOf(style.get("img")));
        try {
            bannerOne.setTextSize(Float.valueOf(String.valueOf(style.get("size"))));
            bannerTwo.setTextSize(Float.valueOf(String.valueOf(style.get("size"))));
        } catch (Exception e) {

        }
        // If color is missing or unparsable, the current text color is kept.
        int color = bannerOne.getCurrentTextColor();
        try {
            int parsed = ColorUtils.parseColor(String.valueOf(style.get("color")));
            // A parse result of Color.TRANSPARENT is treated like a missing color.
            if (parsed != Color.TRANSPARENT) {
                color = parsed;
            }
        } catch (Exception e) {

        }
        bannerOne.setTextColor(color);
        bannerTwo.setTextColor(color);
        try {
            int bgColor = ColorUtils.parseColor(String.valueOf(style.get("bgColor")));
            contentLayout.setBackgroundColor(bgColor);
        } catch (Exception e) {

        }
        try {
            // padding is in dp and applies to all four sides; for example "8" becomes dp2px(8)
            // pixels.
            int padding = Integer.valueOf(String.valueOf(style.get("padding")));
            int paddingSize = ScreenUtils.getInstance(context).dp2px(padding);
            contentLayout.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        } catch (Exception e) {
        }
        // Without leftLink, an empty Linked is still routed on tap.
        LinkedTreeMap leftLink = (LinkedTreeMap) style.get("leftLink");
        Linked linked = new Linked();
        if (leftLink != null) {
            linked.setUrl(String.valueOf(leftLink.get("url")));
            linked.setLabel(String.valueOf(leftLink.get("label")));
            linked.setType(String.valueOf(leftLink.get("type")));
        }
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkRouter.getInstance().openLink(context, linked);
            }
        });
    }

    /**
     * Returns the live list, including the appended copy of the first entry.
     */
    public ArrayList getList() {
        return items;
    }

    public void setLeftImage(String img) {
        if (!TextUtils.isEmpty(img)) {
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is loaded at its full pixel
            // size.
            RequestOptions requestOptions = new RequestOptions().override(Integer.MIN_VALUE);
            Glide.with(getContext()).load(img).apply(requestOptions).into(leftImage);
        }
    }

    /**
     * Keeps the caller's list itself and appends to it, so the caller sees the extra entry; a
     * one-entry list gets no copy, and refresh will not scroll it.
     */
    public void setList(ArrayList items) {
        this.items = items;
        // 末尾追加首项, 用于循环滚动
        if (items.size() > 1) {
            items.add(items.get(0));
        }
    }

    public ScrollTextBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
