/*
 * A tab-like item stacking an icon above a label, with an optional badge drawn on top. bind must
 * run first because it creates the icon and label that every setter uses, and bindData must run
 * before setTip or setTipVisible because it creates the badge view. The item's style object is
 * shared and changed in place by the setters, so later calls that read it (loadIcon,
 * getTextColors) see those edits. Selection is shown by toggling the enabled state of both
 * children, which start disabled.
 */
package app.debug.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.request.ImageManager;
import app.jsbridge.JsonReader;
import app.util.StringUtils;

public class ItemView extends FrameLayout {
    private ItemStyle style;
    private ImageView iconView;
    private TextView labelView;
    private LabelView tipView;
    private boolean selected;
    private boolean bottomAligned;
    public int extraHeight;

    public ItemView(Context context) {
        super(context);
    }

    /**
     * Constructs the view and binds the style in one step, so the children exist when the caller
     * gets it.
     */
    public static ItemView create(Context context, ItemStyle item) {
        ItemView view = new ItemView(context);
        view.bind(item);
        return view;
    }

    /**
     * Local paths use the style's state drawable, sized as dp of a quarter of dp of its intrinsic
     * size; http paths are handed to ImageManager with centre crop, keeping the 27 dp size from
     * bind.
     */
    private void loadIcon(ItemStyle style) {
        if (isEmptyText(style.iconPath)) {
            return;
        }
        if (!style.iconPath.startsWith("http")) {
            Drawable bg = style.getBackgroundDrawable();
            int origW = bg.getIntrinsicWidth();
            int origH = bg.getIntrinsicHeight();
            int scaledW = ItemLayout.dp(origW) / 4;
            int scaledH = ItemLayout.dp(origH) / 4;
            int sizeH = ItemLayout.dp(scaledH);
            int sizeW = ItemLayout.dp(scaledW);
            iconView.setImageDrawable(bg);
            LayoutParams lp = (LayoutParams) iconView.getLayoutParams();
            lp.width = sizeW;
            lp.height = sizeH;
            // When the scaled height reaches the style's tint value, the icon is pinned to the
            // bottom and lifted above a visible label by dp of the text size plus the label's own
            // bottom margin.
            if (scaledH >= style.tint) {
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                if (View.GONE != labelView.getVisibility()) {
                    labelView.setIncludeFontPadding(false);
                    int margin = ((LayoutParams) labelView.getLayoutParams()).bottomMargin;
                    lp.bottomMargin = ItemLayout.dp(style.height) + margin;
                }
                bottomAligned = true;
            }
            iconView.setLayoutParams(lp);
        } else {
            ImageManager.getInstance(getContext());
            ImageManager.DisplayOptions options = ImageManager.createOptions(style.iconPath);
            options.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageManager.getDefault().display(options, iconView);
        }
    }

    /**
     * The badge height is twice its radius and its left margin is half that plus offsetX: radius 8
     * gives height 16 and left margin 8 + offsetX. It starts hidden.
     */
    private void updateTip(JsonReader reader, ListItem list) {
        if (this.tipView == null) {
            this.tipView = new LabelView(getContext());
            this.tipView.applyAttributes(reader, list);
            int size = this.tipView.getRadius() * 2;
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.leftMargin = (size / 2) + this.tipView.getOffsetX();
            lp.topMargin = this.tipView.getOffsetY();
            this.tipView.setMinWidth(size);
            this.tipView.setLayoutParams(lp);
            this.tipView.setVisibility(View.GONE);
            addView(this.tipView);
        } else {
            this.tipView.applyAttributes(reader, list);
            int currentHeight = this.tipView.getRadius() * 2;
            int currentMinW = this.tipView.getMinWidth();
            int left = (currentHeight / 2) + this.tipView.getOffsetX();
            int oldLeft = ((LayoutParams) this.tipView.getLayoutParams()).leftMargin;
            int top = this.tipView.getOffsetY();
            int oldTop = ((LayoutParams) this.tipView.getLayoutParams()).topMargin;
            // The current minimum width stands in for the last applied height, so layout params
            // are rebuilt only when height, left or top actually changed.
            if (currentHeight != currentMinW || left != oldLeft || top != oldTop) {
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, currentHeight);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                lp.leftMargin = left;
                lp.topMargin = top;
                this.tipView.setMinWidth(currentHeight);
                this.tipView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Text and image both present, or both empty: icon 5 dp from the top, label at the bottom.
     * Text only: icon hidden, label centred when bottomMargin is negative, else at the bottom.
     * Image only: label hidden, icon centred.
     */
    private void updateLayout(String text, String image) {
        LayoutParams iconLp = (LayoutParams) iconView.getLayoutParams();
        LayoutParams labelLp = (LayoutParams) labelView.getLayoutParams();
        if (!isEmptyText(text) || isEmptyText(image)) {
            if (!isEmptyText(image) || isEmptyText(text)) {
                iconLp.topMargin = ItemLayout.dp(5);
                iconLp.gravity = Gravity.CENTER_HORIZONTAL;
                iconView.setLayoutParams(iconLp);
                labelLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            } else {
                iconView.setVisibility(View.GONE);
                if (this.style.bottomMargin < 0) {
                    labelLp.gravity = Gravity.CENTER;
                    labelLp.bottomMargin = 0;
                } else {
                    labelLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
            }
            labelView.setLayoutParams(labelLp);
            return;
        }
        labelView.setVisibility(View.GONE);
        iconLp.topMargin = 0;
        iconLp.gravity = Gravity.CENTER;
        iconView.setLayoutParams(iconLp);
    }

    private boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    /**
     * Stores the raw value on the shared style and applies it to the label in dp.
     */
    public final void setBottomMargin(int margin) {
        this.style.bottomMargin = margin;
        LayoutParams lp = (LayoutParams) this.labelView.getLayoutParams();
        lp.bottomMargin = ItemLayout.dp(margin);
        this.labelView.setLayoutParams(lp);
    }

    /**
     * The two colours are kept in the style's sizeMode and width fields because getTextColors
     * builds its state list from those.
     */
    public void setStateColors(int textColor, int selectedTextColor) {
        this.style.sizeMode = textColor;
        this.style.width = selectedTextColor;
        this.labelView.setTextColor(this.style.getTextColors());
    }

    public void bind(ItemStyle item) {
        this.style = item;
        this.iconView = new ImageView(getContext());
        this.iconView.setEnabled(false);
        int dp = ItemLayout.dp(27);
        LayoutParams iconLp = new LayoutParams(dp, dp);
        this.iconView.setLayoutParams(iconLp);
        addView(this.iconView);
        this.labelView = new TextView(getContext());
        this.labelView.setTextColor(item.getTextColors());
        this.labelView.setEnabled(false);
        this.labelView.setText(item.fallback);
        this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) item.height);
        this.labelView.setGravity(Gravity.CENTER);
        LayoutParams labelLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A negative style margin falls back to 2 dp.
        int bottomMargin = item.bottomMargin >= 0 ? item.bottomMargin : 2;
        labelLp.bottomMargin = ItemLayout.dp(bottomMargin);
        this.labelView.setLayoutParams(labelLp);
        addView(this.labelView);
        // Layout is decided before the icon loads, so loadIcon sees the final label visibility
        // when choosing the bottom offset.
        updateLayout(item.fallback, item.iconPath);
        loadIcon(item);
    }

    /**
     * Refreshes the badge from the reader, then shows it without new text when optFlag reports
     * "text"; otherwise text "0" hides it and anything else shows it.
     */
    public final void bindData(JsonReader reader, ListItem list) {
        updateTip(reader, list);
        if (reader.optFlag("text")) {
            setTipVisible(true);
            return;
        }
        String text = reader.getStr("text");
        boolean show = !"0".equals(text);
        setTipVisible(show);
        if (show) {
            setTip(text);
        }
    }

    public final void setTip(String tip) {
        this.tipView.setLabel(tip);
    }

    /**
     * Empty arguments keep the existing paths; the icon reloads either way.
     */
    public void updateTexts(String iconPath, String selectedIconPath) {
        if (!StringUtils.isEmpty(iconPath)) {
            this.style.iconPath = iconPath;
        }
        if (!StringUtils.isEmpty(selectedIconPath)) {
            this.style.selectedIconPath = selectedIconPath;
        }
        loadIcon(this.style);
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE; the visibility is only set when it changes.
     */
    public final void setTipVisible(boolean visible) {
        int newVisibility = visible ? 0 : 8;
        if (newVisibility != this.tipView.getVisibility()) {
            this.tipView.setVisibility(newVisibility);
        }
    }

    /**
     * The value is the label size in sp and is also stored in height, which loadIcon reuses for
     * the bottom offset.
     */
    public void setTextSizeValue(int textSize) {
        this.style.height = textSize;
        this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);
    }

    @Override
    public final boolean isSelected() {
        return this.selected;
    }

    public void setLabel(String label) {
        this.style.fallback = label;
        this.labelView.setText(label);
    }

    /**
     * Unchanged selections return early; the children's enabled state mirrors selection for their
     * state-based colours and drawables.
     */
    @Override
    public final void setSelected(boolean active) {
        if (isSelected() == active) {
            return;
        }
        super.setSelected(active);
        this.labelView.setEnabled(active);
        this.iconView.setEnabled(active);
        this.selected = active;
    }
}
