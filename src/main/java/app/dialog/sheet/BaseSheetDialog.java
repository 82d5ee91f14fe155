/*
 * Shows an action sheet docked to the bottom of the screen: a container with an optional title
 * row, a scrollable list of item rows and a separate cancel row. The container slides up on show
 * and slides down before the window closes. The animating flag gates input: show() sets it,
 * ShowSheetRunnable's listener clears it, and while it is set taps, the back key and further
 * dismiss requests do nothing. Item taps, the cancel row, back, unconsumed touches and cancel()
 * all go through dismissAnimated. After the slide-out, DismissAnimationListener closes the window
 * and posts onButtonClick with the chosen index plus one.
 */
package app.dialog.sheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.common.image.ImageLoader2;
import app.util.AsyncUtil;
import app.util.StringUtils;
import app.jsbridge.JsonReader;
import app.ui.UiCompat;
import app.webview2.AppInfo2;
import app.webview2.UiStrings;

import java.util.List;

public abstract class BaseSheetDialog extends Dialog implements DialogInterface.OnShowListener {
    private SheetContainer container;
    private boolean cancelable = true;
    private SheetTheme theme;
    private SheetConfig config;
    /**
     * True while the show or dismiss slide runs. The input handlers and dismissAnimated ignore
     * requests while it is set.
     */
    private boolean animating;
    /**
     * Records which config has already had its destructive title inserted into its buttons list,
     * so rebuilding rows for the same config does not insert it twice.
     */
    private SheetConfig destructiveAdded;

    public BaseSheetDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        // Dims what lies behind the sheet at 0.3, applied on ICE_CREAM_SANDWICH and newer.
        if (UiCompat.sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            window.setDimAmount(0.3f);
        }

        // onShow starts the slide-in. Outside taps are not dismissed by the framework;
        // onTouchEvent handles them with the exit animation.
        setOnShowListener(this);
        setCanceledOnTouchOutside(false);

        // The theme must be assigned before the container is built, because buildViews reads
        // getTheme while styling the cancel row.
        theme = new SheetTheme();
        config = new SheetConfig();
        container = new SheetContainer(context);

        // cancel() is routed into the animated exit and reports the same index as tapping the
        // cancel row.
        setOnCancelListener(new OnCancelListener() {
            
                @Override
                public void onCancel(DialogInterface dialog) {
                    dismissWithResult(BaseSheetDialog.this,BaseSheetDialog.this.getConfig(BaseSheetDialog.this).getLastIndex());
                }

        });
    }

    public static SheetTheme getTheme(BaseSheetDialog sheetDialog) {
        return sheetDialog.theme;
    }

    private static SheetConfig getConfig(BaseSheetDialog sheetDialog) {
        return sheetDialog.config;
    }

    public static SheetContainer getContainer(BaseSheetDialog sheetDialog) {
        return sheetDialog.container;
    }

    public static SheetTheme themeFromConfig(JsonReader config) {
        return SheetStyles.parseTheme(config);
    }

    public static SheetConfig configFromBundle(JsonReader bundle) {
       return SheetStyles.parseSheetConfig(bundle);
    }

    public static void setAnimating(BaseSheetDialog baseSheetDialog, boolean animating) {
        baseSheetDialog.animating = animating;
    }

    /**
     * Moves the container down by one parent height over 200 ms with deceleration. The listener
     * then finishes the dismissal using index, which callers have already shifted by one.
     */
    private void slideOut(int index) {
        animating = true;

        TranslateAnimation exit = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f
        );
        exit.setAnimationListener(new DismissAnimationListener(this,index));
        exit.setDuration(200);
        exit.setInterpolator(new DecelerateInterpolator());
        container.startAnimation(exit);
    }

    /**
     * Receives the shifted index: item row i reports i + 1 and cancel reports getLastIndex() + 1.
     * For buttons A and B with a cancel title, A gives 1, B gives 2 and cancel gives 3. It runs
     * after the window is gone.
     */
    public abstract void onButtonClick(DialogInterface dialog, int index);

    /**
     * Rebuilds the item rows of layout from config.buttons, clearing any old rows first. On the
     * first build for a config that has a destructive title, that title goes to position 0, so it
     * is drawn red and reports index 1.
     */
    private static void buildItems(BaseSheetDialog sheetDialog, LinearLayout layout) {
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        SheetConfig config = sheetDialog.config;
        List<String> list = config.buttons;
        boolean destructiveTitleExitst = config.hasDestructiveTitle();
        if (destructiveTitleExitst && sheetDialog.destructiveAdded != config) {
            // This inserts into the config's own list, so buttons must be mutable; both
            // SheetConfig and parseSheetConfig supply an ArrayList.
            list.add(0, sheetDialog.config.destructiveTitle);
            sheetDialog.destructiveAdded = config;
        }
        boolean titleExitst = config.hasTitle();
        int size = list != null ? list.size() : 0;
        int lastIndex = size - 1;
        for (int i = 0; i < size; i++) {
            SheetItemView tmpItemView;
            String title = list.get(i);
            if (StringUtils.isEmpty(title)) {
                title = "";
            }
            // Corner codes: with no title, the first row rounds its top (0), the last row rounds
            // its bottom (2) and the others get none (1). Three rows without a title give 0, 1, 2;
            // with a title they give 1, 1, 2. A single row with no title gets 0.
            int corner = i == 0 && !titleExitst ? 0 : i == lastIndex ? 2 : 1;
            // A top margin of dividerHeight lets the light grey itemsLayout background show
            // through as a line between rows. The first row gets no margin when no title sits
            // above it.
            int height = i == 0 && !titleExitst ? 0 : SheetTheme.dividerHeight;
            if (i == 0 && destructiveTitleExitst) {
                tmpItemView = new SheetItemView(sheetDialog.getContext(), corner, true);
            } else {
                tmpItemView = new SheetItemView(sheetDialog.getContext(), corner, false);
            }
            // The click listener below reads this index back, and dismissAnimated later adds one
            // to it.
            tmpItemView.setIndex(i);
            tmpItemView.setLabel(title);
            // Destructive rows ignore the theme's font colours and use red instead.
            applyStyleTo(tmpItemView,sheetDialog.theme);

            LinearLayout.LayoutParams lp = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            lp.topMargin = height;
            tmpItemView.setLayoutParams(lp);
            layout.addView(tmpItemView);

           SheetItemView clicked = tmpItemView;
            clicked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissWithResult(sheetDialog,clicked.getIndex());
                }
            });
        }
    }

    public static void dismissWithResult(BaseSheetDialog sheetDialog, int index) {
        sheetDialog.dismissAnimated(index);
    }

    private static void populateLayout(BaseSheetDialog sheetDialog, LinearLayout layout) {
        buildItems(sheetDialog, layout);
    }

    public static void applyStyle(BaseItemView baseItemView, SheetTheme theme2) {
        applyStyleTo(baseItemView, theme2);
    }

    public static void superDismiss(BaseSheetDialog sheetDialog) {
        sheetDialog.callSuperDismiss();
    }

    // Calls Dialog.dismiss() directly, bypassing any subclass override.
    private void callSuperDismiss() {
        super.dismiss();
    }

    /**
     * While a slide runs this does nothing, so a double tap or a tap during the entry slide cannot
     * start a second exit. It adds one to the index before the index reaches onButtonClick.
     */
    private void dismissAnimated(int index) {
        if (!animating) {
            animating = true;
            slideOut(index + 1);
        }
    }

    private static void applyStyleTo(BaseItemView baseItemView, SheetTheme theme2) {
        baseItemView.updateLabelColors(theme2.fontNormalColor, theme2.fontPressColor);
        baseItemView.updateBackground(theme2.itemNormalColor, theme2.itemPressColor);
    }

    /**
     * An empty title leaves the title row as it is; this never hides the row.
     */
    public void updateTitle() {
        if (StringUtils.isEmpty(config.title)) {
            return;
        }
        container.setTitle(config.title);
    }

    /**
     * A null config is ignored. The title and cancel text change only when the new values are
     * non-empty, so an earlier title stays visible if the new config has none.
     */
    public void setConfig(SheetConfig config2) {
        if (config2 == null) {
            return;
        }
        config = config2;
        updateTitle();
        updateCancelText();
        refreshItems();
    }

    /**
     * The theme is only stored. Rows pick it up at the next refreshItems or setCancelText, and a
     * title that is already showing keeps its earlier colours.
     */
    public void setTheme(SheetTheme theme2) {
        theme = theme2;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // Mirrored here because onKeyUp and onTouchEvent check it before dismissing.
        cancelable = flag;
    }

    public void updateCancelText() {
        if (StringUtils.isEmpty(config.cancelTitle)) {
            return;
        }
        container.setCancelText(config.cancelTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiCompat.enableHardwareAcceleration(getWindow());
        setContentView(container, UiCompat.createLayoutParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Swallowing the down event keeps Dialog's own back handling from closing the sheet
        // without animation; onKeyUp does the animated close instead.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode ==  KeyEvent.KEYCODE_BACK) {
            // Back is ignored during an animation or when the sheet is not cancelable.
            if(animating || !cancelable)
            {
                return true;
            }
            dismissAnimated(config.getLastIndex());
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The slide-in is posted through AsyncUtil rather than run inside the show callback. The
        // container stays invisible until that runnable makes it visible.
        AsyncUtil.post(new ShowSheetRunnable(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch the views leave unconsumed starts the animated cancel, unless blocked by
        // animating or cancelable. The event is consumed either way.
        if(!animating && cancelable) {
            dismissAnimated(config.getLastIndex());
        }
        return true;
    }

    public void refreshItems() {
        // Rows are rebuilt only when a buttons list exists; a null list leaves the existing rows
        // in place.
        if (config.buttons == null) {
            return;
        }
        container.populateItems();
    }

    @Override
    public void show() {
        // Set before the window appears, so input during the entry slide is ignored until
        // ShowAnimationListener clears it.
        animating = true;
        super.show();
        if (container == null) {
            return;
        }
        // Once super.show has created the window, it is pinned to the bottom at full width and
        // wrapped height. The theme's decor padding is removed so the sheet reaches the screen
        // edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }


    /**
     * A full-size holder for the sheet content. It starts invisible so nothing is drawn until
     * ShowSheetRunnable slides it in.
     */
    public class SheetContainer extends RelativeLayout {
        public LinearLayout contentLayout;
        public LinearLayout itemsLayout;
        public BaseItemView titleItem;
        public CancelItemView cancelItem;

        public SheetContainer(Context context) {
            super(context);
            setLayoutParams(UiCompat.createLayoutParams(UiCompat.MATCH_PARENT, UiCompat.MATCH_PARENT));
            setVisibility(View.INVISIBLE);
            buildViews(context);
        }

        /**
         * Vertical order: the title row (hidden until setTitle), the scrollable item list, then
         * the cancel row, all inset by SheetTheme.spacing.
         */
        private void buildViews(Context context) {
            contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setPadding(SheetTheme.spacing, SheetTheme.spacing, SheetTheme.spacing, SheetTheme.spacing);
            LayoutParams layoutParams = UiCompat.toRelativeParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            contentLayout.setLayoutParams(layoutParams);
            addView(contentLayout);
            titleItem = new BaseItemView(context);
            titleItem.setVisibility(View.GONE);

            LinearLayout.LayoutParams titleItemParams = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            titleItem.setLayoutParams(titleItemParams);
            contentLayout.addView(titleItem);

            ScrollView scrollView = new ScrollView(context);
            scrollView.setFadingEdgeLength(1);
            LinearLayout.LayoutParams scrollParams = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            // The item rows sit in this ScrollView so a list taller than the available space can
            // scroll; weight 1 gives it the leftover height.
            scrollParams.weight = 1.0f;
            scrollView.setLayoutParams(scrollParams);

            contentLayout.addView(scrollView);

            itemsLayout = new LinearLayout(context);
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
            // This grey fill behind the rows is what shows in the dividerHeight gaps between them.
            ImageLoader2.setBackground(itemsLayout, SheetStyles.createRoundedDrawable(BaseItemView.allCorners, Color.LTGRAY));
            FrameLayout.LayoutParams itemsLp = new FrameLayout.LayoutParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            itemsLayout.setLayoutParams(itemsLp);
            scrollView.addView(itemsLayout);

            cancelItem = new CancelItemView(context);
            LinearLayout.LayoutParams cancelBtnParams = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, AppInfo2.dp(46));
            cancelBtnParams.topMargin = SheetTheme.spacing;
            cancelBtnParams.bottomMargin = SheetTheme.spacing;
            cancelItem.setLayoutParams(cancelBtnParams);
            // Styled from the theme set in the constructor; setCancelText restyles it later with
            // the current theme.
            BaseSheetDialog.applyStyle(cancelItem, BaseSheetDialog.getTheme(BaseSheetDialog.this));
            SheetContainer.this.contentLayout.addView(cancelItem);

            cancelItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel row reports getLastIndex(), which dismissAnimated turns into
                    // getLastIndex() + 1.
                    dismissWithResult(BaseSheetDialog.this,BaseSheetDialog.getConfig(BaseSheetDialog.this)
                            .getLastIndex());
                }
            });

        }

        public void populateItems() {
            BaseSheetDialog.populateLayout(BaseSheetDialog.this, itemsLayout);
        }

        /**
         * The label updates on every call, but colours and visibility are set only the first time
         * the row becomes visible.
         */
        public void setTitle(String title) {
            titleItem.setLabel(title);
            if (titleItem.getVisibility() == View.VISIBLE) {
                return;
            }
            titleItem.setLabelColor(BaseSheetDialog.getTheme(BaseSheetDialog.this).titleFontColor);
            titleItem.updateBackgroundColor(BaseSheetDialog.getTheme(BaseSheetDialog.this).itemNormalColor);
            titleItem.setVisibility(View.VISIBLE);
        }

        public void setCancelText(String cancel) {
            String title = cancel;
            // An empty value falls back to UiStrings.cancel, although updateCancelText never
            // passes an empty one.
            if (StringUtils.isEmpty(cancel)) {

                title = UiStrings.cancel;
            }
            cancelItem.setLabel(title);
            BaseSheetDialog.applyStyle(cancelItem, BaseSheetDialog.getTheme(BaseSheetDialog.this));
        }
    }
}
