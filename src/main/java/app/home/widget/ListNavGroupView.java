/*
 * Builds a vertical list of navigation rows from a Gson LinkedTreeMap config. fillGroups applies
 * an optional background color to the group container. It then turns each entry under "items", in
 * map order, into a 44 dp row with an icon, text and right-hand arrow. Each row opens its
 * configured link through LinkRouter when tapped. Thin dividers go between rows but not after the
 * last one.
 */
package app.home.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.LinkRouter;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import app.util.ColorUtils;
import app.util.ScreenUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Iterator;

public class ListNavGroupView extends LinearLayout {
    private Context context;
    private LinearLayout group;

    public ListNavGroupView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.listnavgroup_layout, this);
        group = findViewById(R.id.group);
    }

    /**
     * Rows are appended to the group, so calling this twice without clearing adds duplicate rows.
     */
    public void fillGroups(LinkedTreeMap data) {
        // Every string value has its double quotes stripped before use. The background is set only
        // when a bgColor key is present.
        String bgColor = String.valueOf(data.get("bgColor")).replaceAll("\"", "");
        if (data.get("bgColor") != null) {
            group.setBackgroundColor(ColorUtils.parseColor(bgColor));
        }
        LinkedTreeMap map = (LinkedTreeMap) data.get("items");
        if (map != null) {
            // LinkedTreeMap keeps insertion order, so rows appear in the order the items were
            // listed.
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                LinkedTreeMap item = (LinkedTreeMap) map.get(next);
                String img = String.valueOf(item.get("img")).replaceAll("\"", "");
                String text = String.valueOf(item.get("text")).replaceAll("\"", "");
                String textColor = String.valueOf(item.get("color")).replaceAll("\"", "");
                LinkedTreeMap link = (LinkedTreeMap) item.get("link");
                Linked linked = new Linked();
                // Without a link object, the row still gets a click listener, but it passes an
                // empty Linked to the router.
                if (link != null) {
                    String linkType = String.valueOf(link.get("type")).replaceAll("\"", "");
                    String url = String.valueOf(link.get("url")).replaceAll("\"", "");
                    String text1 = String.valueOf(link.get("label")).replaceAll("\"", "");
                    linked.setLabel(text1);
                    linked.setUrl(url);
                    linked.setType(linkType);

                }
                RelativeLayout itemLayout = new RelativeLayout(context);
                LinearLayout.LayoutParams itemlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.of(context).dp(44));
                itemLayout.setLayoutParams(itemlp);
                //左侧图标
                ImageView leftIcon = new ImageView(context);
                RelativeLayout.LayoutParams imglp = new RelativeLayout.LayoutParams(ScreenUtils.of(context).dp(20), ScreenUtils.of(context).dp(20));
                imglp.setMargins(ScreenUtils.of(context).dp(14), 0, 0, 0);
                imglp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                leftIcon.setLayoutParams(imglp);
                com.bumptech.glide.Glide.with(context).load(img).into(leftIcon);
                itemLayout.addView(leftIcon);
                //文本
                TextView txtView = new TextView(context);
                txtView.setTextColor(ColorUtils.parseColor(textColor));
                txtView.setText(text);
                txtView.setTextSize(14);
                RelativeLayout.LayoutParams txtlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The text's left margin is 42 dp: 14 dp icon margin, plus the 20 dp icon, plus an
                // 8 dp gap. This places the text just right of the icon.
                txtlp.setMargins(ScreenUtils.of(context).dp(14 + 28), 0, 0, 0);
                txtlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                txtView.setLayoutParams(txtlp);
                itemLayout.addView(txtView);
                //最右侧箭头
                ImageView leftArrow = new ImageView(context);
                // The arrow is 6 by 9 dp, pinned to the right edge with a 13 dp margin and
                // centered vertically.
                RelativeLayout.LayoutParams arrowlp = new RelativeLayout.LayoutParams(ScreenUtils.of(context).dp(6), ScreenUtils.of(context).dp(9));
                arrowlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                arrowlp.setMargins(0, 0, ScreenUtils.of(context).dp(13), 0);
                arrowlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                leftArrow.setLayoutParams(arrowlp);
                leftArrow.setBackgroundResource(R.mipmap.next_icon);
                itemLayout.addView(leftArrow);
                // Each row captures its own Linked instance, so every row opens its own link.
                itemLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkRouter.getInstance().openLink(context, linked);

                    }
                });
                group.addView(itemLayout);
                //添加分割
                if (iterator.hasNext()) {
                    LinearLayout spliter = new LinearLayout(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.of(context).dp(1));
                    lp.setMargins(ScreenUtils.of(context).dp(14), 0, ScreenUtils.of(context).dp(14), 0);
                    spliter.setLayoutParams(lp);
                    spliter.setBackgroundColor(ColorUtils.parseColor("#EEEEEE"));
                    group.addView(spliter);

                } else {
                    break;
                }

            }
        }
    }
}
