/*
 * A horizontal bar of equal-width item views built from a ListItem config, which tracks one
 * selected index and can hide or show itself with slide animations. setConfig must run first: it
 * stores the options object that every other setter reads and writes, creates one ItemView per
 * entry with its position as view id, then selects the initial index. Clicks go through onClick to
 * an optional TabListener, which may veto the selection; otherwise setSelectedIndex marks the
 * matching child and notifies the listener. bind, applyItemAttributes and the setters update the
 * shared options fields and push the new values to every existing child.
 */
package app.debug.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.jsbridge.JsonReader;
import app.ui.AnimationFactory;
import app.ui.component.ActionCommand;
import app.util.StringUtils;

import java.util.List;

/**
 * 底部导航栏控件
 */
public class TabBar extends ItemLayout {
    public static int invalidIndex = -1;
    private ListItem options;
    /**
     * Starting at -1 means the first setSelectedIndex call with any index from 0 up is not skipped
     * by its equality check.
     */
    private int selectedIndex = -1;
    private TabListener listener;

    public TabBar(Context context) {
        super(context);
        // Turning off child clipping lets item views draw beyond the bar's own bounds.
        setClipChildren(false);
    }

    private void addItem(ItemStyle style, int index) {
        ItemView v = ItemView.create(getContext(), style);
        // The position is stored both in extraHeight and as the view id, and onClick reads the id
        // back as the tab index.
        v.extraHeight = index;
        v.setId(index);
        v.setOnClickListener(this);
        // A zero width with weight 1 splits the width equally, so four items each get a quarter of
        // the bar.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM;
        lp.weight = 1;
        v.setLayoutParams(lp);
        addView(v);
    }

    @Override
    public void bind(JsonReader options) {
        // Each setting is applied only when optFlag returns false for its key; the color pair and
        // the background/shadow pair are applied when either key of the pair qualifies.
        if (!options.optFlag("index")) {
            setSelectedIndex(options.getInt("index"));
        }
        if (!options.optFlag("color") || !options.optFlag("selectedColor")) {
            setColors(options.getStr("color"), options.getStr("selectedColor"));
        }
        if (!options.optFlag("fontSize")) {
            setFontSize(options.getInt("fontSize"));
        }
        if (!options.optFlag("textOffset")) {
            setTextOffset(options.getInt("textOffset"));
        }
        if (!options.optFlag("background") || !options.optFlag("shadow")) {
            bindExtra(options.optString("background", null), options.optString("shadow", null));
        }
    }

    @Override
    public final void bindExtra(String background, String shadow) {
        // Empty or null values keep the stored setting, but the background is rebuilt from options
        // on every call.
        if (!StringUtils.isEmpty(background)) {
            options.placeholder = background;
        }
        if (!StringUtils.isEmpty(shadow)) {
            // 0xffdddddd is the default value handed to parseColor for the shadow.
            options.tint = PageConfig.parseColor(shadow, 0xffdddddd);
        }
        setBackground(options.getSmallIcon());
    }

    @Override
    public final void onCheckedChanged(boolean isChecked, boolean byUser) {
        // Redundant calls return early, so the animation and the visibility change run only on a
        // real state change.
        if (isChecked == isChecked()) {
            return;
        }
        super.onCheckedChanged(isChecked, byUser);
        // Checked hides the bar and unchecked shows it; the slide animation plays only when the
        // change comes from the user.
        if (isChecked) {
            if (byUser) {
                AnimationFactory.slideOutDown(this);
            }
            this.setVisibility(View.GONE);
        } else {
            if (byUser) {
                AnimationFactory.slideInUp(this);
            }
            this.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemHeight() {
        return getDefaultHeight();
    }

    @Override
    public int getDefaultHeight() {
        // Heights of zero or less fall back to 54 dp: height 0 gives dp(54), and height 60 gives
        // dp(60).
        return dp(options.height <= 0 ? 54 : options.height);
    }

    /**
     * 设置指定项的样式
     */
    public final void setItemStyle(int index, JsonReader i) {
        // Out-of-range indices are ignored without error; the text and icon setters below use the
        // same guard.
        if (index < 0 || index >= this.getChildCount()) {
            return;
        }
        ItemView v = (ItemView) this.getChildAt(index);
        v.bindData(i, options);
    }

    /**
     * 设置指定项的文本
     */
    public final void setItemText(int index, String text) {
        if (index < 0 || index >= this.getChildCount()) {
            return;
        }
        ItemView v = (ItemView) this.getChildAt(index);
        v.setLabel(text);
    }

    /**
     * 设置指定项的icon
     */
    public final void setItemIcons(int index, String icon, String selected) {
        if (index < 0 || index >= this.getChildCount()) {
            return;
        }

        ItemView v = (ItemView) this.getChildAt(index);
        v.updateTexts(icon, selected);
    }

    public void setConfig(ListItem options) {
        // The stored options object is shared state that every later setter mutates.
        this.options = options;
        setOrientation(HORIZONTAL);
        setBackground(options.getSmallIcon());
        if (options != null && options.items != null) {
            for (int i = 0, len = options.items.size(); i < len; i++) {
                addItem(options.items.get(i), i);
            }
        }

        //选中初始项
        setSelectedIndex(options.minWidth);
    }

    public final void setListener(TabListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The id is the position assigned in addItem.
        int dst = v.getId();

        //优先让监听器决定是否选中
        if (listener != null) {
            // A true result consumes the click and the current selection stays unchanged.
            if (listener.onTabClick(dst)) {
                return;
            }
        }

        //默认选中处理
        setSelectedIndex(dst);
    }

    /**
     * 设置指定项的指定属性值
     */
    public void applyItemAttributes(ActionCommand options) {
        int index = options.getInt("index");
        if (!options.optFlag("text")) {
            setItemText(index, options.getStr("text"));
        }
        if (!options.optFlag("iconPath") || !options.optFlag("selectedIconPath")) {
            String normal = options.optString("iconPath", null);
            String select = options.optString("selectedIconPath", null);
            setItemIcons(index, options.resolvePath(normal), options.resolvePath(select));
        }
        if (!options.optFlag("badge")) {
            setItemStyle(index, options.getChild("badge"));
        }
    }

    /**
     * 选中指定项
     */
    public final void setSelectedIndex(int index) {
        // Reselecting the current index does nothing, including no listener callback. An index
        // outside the child range, for example -1, deselects every child but is still stored and
        // reported.
        if (index == selectedIndex) {
            return;
        }
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            ItemView v = (ItemView) this.getChildAt(i);
            if (i == index) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
        selectedIndex = index;

        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    /**
     * 设置颜色
     */
    public final void setColors(String normal, String selected) {
        // Only non-empty colors replace the stored ones, yet every child is sent both colors each
        // time.
        if (!StringUtils.isEmpty(normal)) {
            options.textColor = PageConfig.parseColor(normal, 0xff000000);
        }
        if (!StringUtils.isEmpty(selected)) {
            options.selectedTextColor = PageConfig.parseColor(selected, 0xff000000);
        }

        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            ItemView v = (ItemView) this.getChildAt(i);
            v.setStateColors(options.textColor, options.selectedTextColor);
        }
    }

    /**
     * 设置字体大小
     */
    public final void setFontSize(int size) {
        options.fontSize = size;
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            ItemView v = (ItemView) this.getChildAt(i);
            v.setTextSizeValue(size);
        }
    }

    /**
     * 设置图标和文本的相对偏移位置
     */
    public final void setTextOffset(int offset) {
        // The offset is kept in options.minHeight and applied as each child's bottom margin.
        options.minHeight = offset;

        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            ItemView v = (ItemView) this.getChildAt(i);
            v.setBottomMargin(offset);
        }
    }

    public final String getItemTag(int index) {
        return options.styles.get(index).tag;
    }


    /**
     * onTabClick runs before the default selection handling, and onTabSelected runs after each
     * actual selection change.
     */
    public interface TabListener {
        /**
         * 选中指定项
         */
        void onTabSelected(int index);

        /**
         * 点击时回调，用于判断是否需要手动更新选中项
         *
         * @param index 选中项的索引值
         * @return false ： 允许切换选中项   true ： 不切换选中项
         */
        boolean onTabClick(int index);
    }
}
