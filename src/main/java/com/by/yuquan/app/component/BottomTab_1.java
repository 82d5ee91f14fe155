/*
 * Builds a bottom tab bar from a settings map: setItems stores the map, clears the old views and
 * rebuilds. buildTabs inflates bottomtab_1_layout and adds one column per entry of the "items" map
 * to each of two groups. For each entry, style "1" makes the larger, label-less column in the
 * second group the clickable one, and any other style uses the icon-and-label column in the first
 * group. The other twin is made invisible so both groups keep the same columns. Each
 * TabClickListener resets every tab to its inactive look, highlights its own tab and reports its
 * index, and the first tab is clicked at build time.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.google.gson.internal.LinkedTreeMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.util.ColorUtils;
import app.util.ScreenUtils;

import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("AppCompatCustomView")
public class BottomTab_1 extends LinearLayout {
    /**
     * Holds the normal icon-and-label columns; TabClickListener treats column i here and column i
     * in buttonGroupAlt as the same tab.
     */
    public LinearLayout buttonGroup;
    public LinearLayout buttonGroupAlt;
    /**
     * The "items" entry of data, keyed by tab; its iteration order, which for Gson's LinkedTreeMap
     * is insertion order, decides each tab's index.
     */
    public LinkedTreeMap tabItems;
    public OnSelectChangedListener onSelectChangedListener;
    /**
     * Settings from setItems; the keys read are "items", "num" and "bgColor".
     */
    private HashMap<String, Object> data = new HashMap<String, Object>();

    public BottomTab_1(Context context) {
        super(context);
    }

    public BottomTab_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTab_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomTab_1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The whole build runs inside one try with an empty catch, so a missing or malformed setting
     * stops building at that point with no error, keeping the tabs added so far.
     */
    private void buildTabs(Context context) {
        try {

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.bottomtab_1_layout, this);
        View linearBg = this.findViewById(R.id.bottom_bar_layout);
        // Alpha 0 makes this background fully transparent.
        linearBg.setBackgroundColor(Color.argb(0, 255, 255, 255));

        if (buttonGroup == null) {
            buttonGroup = this.findViewById(R.id.buttom_bar_group);
        }
        if (buttonGroupAlt == null) {
            buttonGroupAlt = this.findViewById(R.id.buttom_bar_group_1);
        }
            // tabItems is read from data only while it is null; setItems clears it, so each call
            // reads its own items.
            if (tabItems == null && data != null) {
                try {
                    tabItems = (LinkedTreeMap) data.get("items");
                } catch (Exception e) {
                }
            }
            // "num" must parse as an integer: a missing key becomes the string "null",
            // Integer.valueOf throws, and no tab is built.
            final int rows = Integer.valueOf(String.valueOf(data.get("num"))).intValue();
            buttonGroup.setBackgroundColor(ColorUtils.parseColor(String.valueOf(data.get("bgColor"))));
            buttonGroupAlt.setBackgroundColor(Color.argb(0, 255, 255, 255));
            int itemCount = 0;
            // Each entry value is cast to LinkedTreeMap and read for "style", "img", "activeImg",
            // "text", "color" and, on click, "activeColor". Every value passes through
            // String.valueOf, so a missing one becomes "null".
            Iterator keys = tabItems.keySet().iterator();
            while (keys.hasNext()) {
                Object key =
                        keys.next();
                LinkedTreeMap item = (LinkedTreeMap) tabItems.get(key);
                String style = "";
                try {
                    style = String.valueOf(item.get("style"));
                } catch (Exception e) {
                }

                LinearLayout button = new LinearLayout(context);
                // Weight 1 on every column splits the group width evenly, so with four tabs each
                // takes a quarter. The same params object is reused for the twin column.
                LayoutParams lp = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.weight = 1;
                lp.gravity = Gravity.CENTER;
                button.setLayoutParams(lp);
                button.setOrientation(LinearLayout.VERTICAL);
                button.setGravity(Gravity.CENTER);


                ImageView image_link1 = new ImageView(context);
                LayoutParams lp9 = new LayoutParams(
                        ScreenUtils.getInstance(context).dp2px(30),
                        ScreenUtils.getInstance(context).dp2px(30));
                lp9.gravity = Gravity.CENTER;
                image_link1.setLayoutParams(lp9);
                image_link1.setScaleType(ImageView.ScaleType.FIT_XY);

                // The inactive icon skips Glide's memory cache. The active image is only preloaded
                // into the disk cache so that a later click can load it from disk.
                Glide.with(context).load(String.valueOf(item.get("img"))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(image_link1);
                Glide.with(this).load(String.valueOf(item.get("activeImg"))).diskCacheStrategy(DiskCacheStrategy.ALL).preload();

                TextView tv = new TextView(context);
                LayoutParams lp1 = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp1.topMargin = ScreenUtils.getInstance(context).dp2px(1);
                lp1.gravity = Gravity.CENTER;
                tv.setLayoutParams(lp1);
                tv.setText(String.valueOf(item.get("text")));
                tv.setTextSize(12);
                tv.setTextColor(ColorUtils.parseColor(String.valueOf(item.get("color"))));

                LinearLayout buttonAlt = new LinearLayout(context);
                buttonAlt.setLayoutParams(lp);
                buttonAlt.setOrientation(LinearLayout.VERTICAL);
                buttonAlt.setGravity(Gravity.CENTER);

                // The twin has a 49dp icon and an empty label kept GONE; the label exists only so
                // the listener has a TextView to recolour.
                ImageView image_link1Alt = new ImageView(context);
                LayoutParams lp9Alt = new LayoutParams(
                        ScreenUtils.getInstance(context).dp2px(49),
                        ScreenUtils.getInstance(context).dp2px(49));
                lp9Alt.gravity = Gravity.CENTER;
                image_link1Alt.setLayoutParams(lp9Alt);
                image_link1Alt.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(String.valueOf(item.get("img"))).diskCacheStrategy(DiskCacheStrategy.ALL).into(image_link1Alt);

                TextView tvAlt = new TextView(context);
                tvAlt.setVisibility(View.GONE);
                // The unused twin is INVISIBLE rather than GONE, so it still takes its weighted
                // space and column i stays aligned in both groups.
                if (!TextUtils.isEmpty(style) && "1".equals(style)) {
                    button.setVisibility(View.INVISIBLE);
                    // itemCount is the tab's position in iteration order and becomes the index
                    // reported to the listener.
                    buttonAlt.setOnClickListener(new TabClickListener(context, itemCount, image_link1Alt, tvAlt, item));
                } else {
                    buttonAlt.setVisibility(View.INVISIBLE);
                    button.setOnClickListener(new TabClickListener(context, itemCount, image_link1, tv, item));
                }

                button.addView(image_link1);
                button.addView(tv);
                // The item map is stored as the tag; TabClickListener reads it back to restore
                // each tab's inactive look.
                button.setTag(item);

                buttonAlt.addView(image_link1Alt);
                buttonAlt.addView(tvAlt);
                buttonAlt.setTag(item);

                buttonGroup.addView(button);
                buttonGroupAlt.addView(buttonAlt);
                itemCount++;
            }
            // Selecting the first tab at build time fires the listener with index 0; after that, a
            // bar with fewer than two columns is hidden entirely.
            buttonGroup.getChildAt(0).performClick();
            if (buttonGroup.getChildCount() < 2) {
                findViewById(R.id.bottom_bar_layout).setVisibility(GONE);
            }
        }catch (Exception e){

        }
    }

    /**
     * Clicks the normal column at the index; an out-of-range index, or a call before the bar is
     * built, is ignored. For a style "1" tab the normal column has no click listener, so the click
     * reaches none.
     */
    public void selectTab(int index) {
        if (buttonGroup != null && buttonGroup.getChildAt(index) != null) {
            buttonGroup.getChildAt(index).performClick();
        }
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(int position, View view);
    }

    /**
     * Constructors build nothing, so no tab appears until this is called. Resetting both group
     * fields makes buildTabs look them up again in the freshly inflated layout instead of keeping
     * the removed ones.
     */
    public void setItems(HashMap<String, Object> items) {
        data = items;
        // New items replace the bar built from earlier ones.
        removeAllViews();
        tabItems = null;
        buttonGroup = null;
        buttonGroupAlt = null;
        buildTabs(getContext());
        invalidate();
    }

    public void setOnSelectChangedLister(OnSelectChangedListener listener) {
        this.onSelectChangedListener = listener;
    }

    /**
     * Click handler for one tab, holding the icon and label to highlight; index is the tab's build
     * order.
     */
    public class TabClickListener implements View.OnClickListener {
        private Context context;
        private int index = 0;
        private LinkedTreeMap item;
        private ImageView icon;
        private TextView label;

        public TabClickListener(Context context, int index, ImageView image_link, TextView tv, LinkedTreeMap item) {
            this.item = item;
            this.context = context;
            this.icon = image_link;
            this.label = tv;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Both groups are reset, so an alternate icon does not keep its active image.
            for (int i = 0; i < buttonGroup.getChildCount(); i++) {
                LinkedTreeMap tabItem = (LinkedTreeMap) buttonGroup.getChildAt(i).getTag();
                ImageView tabIcon = (ImageView) ((LinearLayout) buttonGroup.getChildAt(i)).getChildAt(0);
                TextView tabLabel = (TextView) ((LinearLayout) buttonGroup.getChildAt(i)).getChildAt(1);
                tabLabel.setTextColor(ColorUtils.parseColor(String.valueOf(tabItem.get("color"))));
                Glide.with(context).load(String.valueOf(tabItem.get("img"))).diskCacheStrategy(DiskCacheStrategy.ALL).into(tabIcon);
                ImageView tabIconAlt = (ImageView) ((LinearLayout) buttonGroupAlt.getChildAt(i)).getChildAt(0);
                Glide.with(context).load(String.valueOf(tabItem.get("img"))).diskCacheStrategy(DiskCacheStrategy.ALL).into(tabIconAlt);
            }
            // After the reset only this tab shows activeColor and activeImg; the listener is told
            // afterwards, with the clicked view.
            label.setTextColor(ColorUtils.parseColor(String.valueOf(item.get("activeColor"))));
            Glide.with(context).load(String.valueOf(item.get("activeImg"))).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
            if (onSelectChangedListener != null) {
                onSelectChangedListener.onSelectChanged(index, view);
            }

        }
    }

}
