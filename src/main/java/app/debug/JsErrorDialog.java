/*
 * Shows JavaScript error text in a dialog pinned to the top of the screen, with a 200 dp scrolling
 * log and a close button. setupPanel must run before the first show, because onCreate installs the
 * panel it builds and appendError and dismissAnimated use that panel. show slides the panel down
 * over 350 ms, and dismissAnimated slides it up over 150 ms before dismissing. Both set the
 * dismissing flag for their duration, and onKeyUp reads it so Back is ignored while either slide
 * runs.
 */
package app.debug;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.EndAnimationListener;
import app.ui.UiCompat;
import app.util.StringUtils;
import app.webview2.AppInfo2;

public class JsErrorDialog extends Dialog {
    /**
     * Flat colour for the title background and for the close button's normal state.
     */
    private int backgroundColor = -921103;

    /**
     * True while a slide-in or a slide-out runs. It is set directly here and cleared through
     * setDismissing from the animation listeners.
     */
    private boolean dismissing;
    private ErrorPanelView panel;
    /**
     * Used only for the pressed state in buildButtonBackground.
     */
    private int pressedColor = -1644826;

    public JsErrorDialog(Context context) {
        // Same window setup as DebugAddressDialog: pinned to the top, full width, transparent, not
        // dimming what lies behind, and not closed by taps outside.
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
        if (UiCompat.sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            window.setDimAmount(0.0f);
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
    }

    public class ErrorPanelView extends RelativeLayout {
        public TextView closeButton;
        public TextView log;
        public ScrollView scroller;
        public TextView title;

        public ErrorPanelView(Context context) {
            super(context);
            setLayoutParams(UiCompat.createLayoutParams(UiCompat.MATCH_PARENT, UiCompat.MATCH_PARENT));
            buildLayout(context);
        }

        private JsErrorDialog getOwner() {
            return JsErrorDialog.this;
        }

        /**
         * Stacks the title, a fixed-height scroller wrapping the log text, the close button and a
         * 2-pixel grey line in a white vertical layout pinned to the top.
         */
        private void buildLayout(Context context) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            RelativeLayout.LayoutParams params = UiCompat.toRelativeParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layout.setLayoutParams(params);
            addView(layout);

            this.title = new TextView(context);
            this.title.setTextSize(18.0f);
            int pad = AppInfo2.dp(5);
            this.title.setPadding(pad, pad, pad, pad);
            this.title.setText("Javascript Error");
            this.title.setTextColor(Color.BLACK);
            this.title.setBackgroundColor(JsErrorDialog.this.backgroundColor);
            this.title.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams titleParams = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            this.title.setLayoutParams(titleParams);
            layout.addView(this.title);

            this.scroller = new ScrollView(context);
            // The scroller is 200 dp tall whatever its content, so longer logs scroll inside it.
            LinearLayout.LayoutParams scrollParams = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, AppInfo2.dp(200));
            this.scroller.setLayoutParams(scrollParams);

            this.log = new TextView(context);
            this.log.setTextSize(15.0f);
            pad = AppInfo2.dp(10);
            this.log.setPadding(pad, pad, pad, pad);
            this.log.setTextColor(Color.RED);
            this.scroller.addView(this.log);
            layout.addView(this.scroller);

            this.closeButton = new TextView(context);
            this.closeButton.setTextSize(18.0f);
            this.closeButton.setText("关闭");
            pad = AppInfo2.dp(10);
            this.closeButton.setPadding(pad, pad, pad, pad);
            this.closeButton.setGravity(Gravity.CENTER);
            this.closeButton.setTextColor(Color.BLUE);
            LinearLayout.LayoutParams btnParams = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            this.closeButton.setLayoutParams(btnParams);
            this.closeButton.setBackgroundDrawable(JsErrorDialog.this.buildButtonBackground());
            layout.addView(this.closeButton);
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ErrorPanelView.this.getOwner().dismissAnimated();
                }
            });

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.LTGRAY);
            LinearLayout.LayoutParams dividerParams = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, 2);
            divider.setLayoutParams(dividerParams);
            layout.addView(divider);
        }

        /**
         * Rebuilds the whole text on every call, adding the message and a newline. For example,
         * current text a\n plus message b gives a\nb\n.
         */
        public void appendLog(String message) {
            String current = this.log.getText().toString();
            this.log.setText(current + message + "\n");
            // Scroll to the newest entry once the text has been laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    ErrorPanelView.this.scroller.fullScroll(130);
                }
            });
        }
    }

    /**
     * These static helpers let the anonymous animation listeners change the flag and dismiss
     * through an explicit dialog reference.
     */
    static void setDismissing(JsErrorDialog dialog, boolean value) {
        dialog.dismissing = value;
    }

    static void dismissNow(JsErrorDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Builds a new selector on each call. The pressed entry is added before the empty state set,
     * which matches any state, so the pressed entry is checked first.
     */
    public StateListDrawable buildButtonBackground() {
        int[] normalColors = {this.backgroundColor, this.backgroundColor, this.backgroundColor, this.backgroundColor};
        int[] pressedColors = {this.pressedColor, this.pressedColor, this.pressedColor, this.pressedColor};
        GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, normalColors);
        GradientDrawable pressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, pressedColors);
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{16842919}, pressed);
        selector.addState(new int[0], normal);
        return selector;
    }

    /**
     * Must run before show, since onCreate installs this panel. Unlike appendError this does not
     * skip empty text: an empty log still adds a newline, and null adds the word null.
     */
    public void setupPanel(Context context, String initialLog) {
        this.panel = new ErrorPanelView(context);
        this.panel.appendLog(initialLog);
    }

    public void appendError(String message) {
        // Skips messages that StringUtils.isEmpty treats as empty. The panel must already exist
        // from setupPanel.
        if (!StringUtils.isEmpty(message)) {
            this.panel.appendLog(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiCompat.setLayerTypeSafe(this.panel, 2);
        // The parameters passed to setContentView replace the match-parent ones the panel set on
        // itself, giving it full width and the height of its content.
        setContentView(this.panel, UiCompat.createLayoutParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT));
    }

    // Back is consumed on key down and handled on key up.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While a slide runs, Back is swallowed. Otherwise it starts dismissAnimated, and the
            // event still reaches the superclass.
            if (this.dismissing) {
                return true;
            }
            dismissAnimated();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first call, so the panel is already content when the
        // animation starts. dismissing is raised so Back does nothing until the slide-in, with y
        // going from -1.0 to 0.0, ends.
        super.show();
        if (this.panel != null) {
            this.dismissing = true;
            TranslateAnimation anim = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, -1.0f, 2, 0.0f);
            anim.setAnimationListener(new EndAnimationListener() {
                @Override
                public void onFinished() {
                    JsErrorDialog.setDismissing(JsErrorDialog.this, false);
                }
            });
            anim.setDuration(350);
            this.panel.startAnimation(anim);
        }
    }

    /**
     * y runs from 0.0 to -1.0, the reverse of show, over 150 ms with deceleration. The flag is
     * cleared only after dismiss, so Back stays ignored right up to the dismissal.
     */
    public void dismissAnimated() {
        this.dismissing = true;
        TranslateAnimation anim = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, -1.0f);
        anim.setAnimationListener(new EndAnimationListener() {
            @Override
            public void onFinished() {
                JsErrorDialog.dismissNow(JsErrorDialog.this);
                JsErrorDialog.setDismissing(JsErrorDialog.this, false);
            }
        });
        anim.setDuration(150);
        anim.setInterpolator(new DecelerateInterpolator());
        this.panel.startAnimation(anim);
    }
}
