/*
 * Shows a dialog pinned to the top of the screen where a developer types an IP address and a port,
 * and passes the combined websocket address to a listener. The dialog holds one AddressConfigView,
 * which createConfigView must build before the first show. It also holds an optional full-screen
 * LoadingOverlay, created on the first showLoading call. On each show the panel is filled from the
 * TCP address stored in DebugPreferences and slides in. Connect sends the typed values through
 * submitAddress, while Cancel, Back and closeConfigView slide the panel out, remove any loading
 * overlay and dismiss the dialog.
 */
package app.debug;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.image.ImageLoader2;
import app.ui.FloatToast;
import app.ui.UiCompat;
import app.webview2.AppInfo2;

import java.net.URI;

public class DebugAddressDialog extends Dialog {
    /**
     * ARGB colour held as a signed int. The panel title and the unpressed state of both buttons
     * use it, the buttons through createSelector.
     */
    private int backgroundColor = -921103;
    /**
     * Set by createConfigView. onCreate and show use it directly, so it must exist before the
     * first show.
     */
    private AddressConfigView configView;
    /**
     * Created lazily by showLoading and reused after that. It is null until then, and hideLoading
     * allows for that.
     */
    private LoadingOverlay loadingView;

    /**
     * Receives the address from submitAddress. It may stay null, and then valid input goes
     * nowhere.
     */
    private AddressListener listener;
    /**
     * Button colour while pressed, read only by createSelector.
     */
    private int pressedColor = -1644826;

    private void fillFromPrefs() {
        String addr = DebugPreferences.getInstance(getContext()).getTcpAddress();
        if (!DebugUtils.isEmpty(addr)) {
            // URI.create throws IllegalArgumentException for a string that is not a valid URI, and
            // nothing here catches it.
            URI uri = URI.create(addr);
            this.configView.setIp(uri.getHost());
            // getPort returns -1 when the stored address has no port, and that -1 goes into the
            // field as text.
            this.configView.setPort(uri.getPort() + "");
        }
    }

    /**
     * An inner class, so it can read the dialog's colours and call back into it. Its public fields
     * give the dialog direct access to the inputs and buttons.
     */
    public class AddressConfigView extends RelativeLayout {
        public TextView title;

        public TextView description;

        public TextView connectButton;

        public TextView cancelButton;

        public EditText ipInput;

        /**
         * True from the start of slideIn or animateConnect until that animation ends. onKeyUp
         * reads it through isAnimating().
         */
        public boolean isAnimating;

        public EditText portInput;

        public AddressConfigView(Context context) {
            super(context);
            initializeView(context);
        }

        private DebugAddressDialog getDialog() {
            return DebugAddressDialog.this;
        }

        /**
         * Each gradient repeats one colour four times, so it paints flat. States are matched in
         * the order they were added, and the empty state set matches any state, so the pressed
         * entry has to come first or it would never be chosen.
         */
        private StateListDrawable createSelector() {
            int[] normalColors = {DebugAddressDialog.this.backgroundColor, DebugAddressDialog.this.backgroundColor, DebugAddressDialog.this.backgroundColor, DebugAddressDialog.this.backgroundColor};
            int[] pressedColors = {DebugAddressDialog.this.pressedColor, DebugAddressDialog.this.pressedColor, DebugAddressDialog.this.pressedColor, DebugAddressDialog.this.pressedColor};
            GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, normalColors);
            GradientDrawable pressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, pressedColors);
            StateListDrawable selector = new StateListDrawable();
            selector.addState(new int[]{16842919}, pressed);
            selector.addState(new int[0], normal);
            return selector;
        }

        /**
         * Stacks the title, description, IP field, port field and a button row in a white vertical
         * layout pinned to the top of this RelativeLayout. All sizes go through AppInfo2.dp except
         * the row's bottom margin, which is 10 raw pixels.
         */
        private void initializeView(Context context) {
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
            this.title.setText("WiFi真机同步配置");
            this.title.setTextColor(Color.BLACK);
            this.title.setBackgroundColor(DebugAddressDialog.this.backgroundColor);
            this.title.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams titleParams = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            this.title.setLayoutParams(titleParams);
            layout.addView(this.title);

            this.description = new TextView(context);
            this.description.setTextSize(15.0f);
            this.description.setText("请在此配置从Studio中获取的IP地址和端口\n配置成功后，可在Studio中通过WiFi进行真机同步和真机实时预览");
            pad = AppInfo2.dp(10);
            this.description.setPadding(pad, pad, pad, pad);
            this.description.setTextColor(Color.RED);
            layout.addView(this.description);

            this.ipInput = new EditText(context);
            this.ipInput.setTextSize(18.0f);
            this.ipInput.setHint("请输入开发工具中展示的IP地址");
            pad = AppInfo2.dp(3);
            this.ipInput.setPadding(pad, pad, pad, pad);
            this.ipInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            this.ipInput.setTextColor(Color.BLUE);
            LinearLayout.LayoutParams ipParams = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            ipParams.rightMargin = ipParams.leftMargin = AppInfo2.dp(10);
            this.ipInput.setLayoutParams(ipParams);
            layout.addView(this.ipInput);

            this.portInput = new EditText(context);
            // This only asks for a numeric keyboard; submitAddress still checks the text with
            // DebugUtils.isNumeric.
            this.portInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            this.portInput.setTextSize(18.0f);
            this.portInput.setHint("请输入开发工具中展示的端口");
            pad = AppInfo2.dp(3);
            this.portInput.setPadding(pad, pad, pad, pad);
            this.portInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            this.portInput.setTextColor(Color.BLUE);
            LinearLayout.LayoutParams portParams = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            portParams.rightMargin = portParams.leftMargin = AppInfo2.dp(10);
            this.portInput.setLayoutParams(portParams);
            layout.addView(this.portInput);

            LinearLayout buttonRow = new LinearLayout(context);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            rowParams.bottomMargin = 10;
            buttonRow.setLayoutParams(rowParams);
            layout.addView(buttonRow);

            this.cancelButton = new TextView(context);
            this.cancelButton.setTextSize(18.0f);
            this.cancelButton.setText("取消");
            pad = AppInfo2.dp(10);
            this.cancelButton.setPadding(pad, pad, pad, pad);
            this.cancelButton.setGravity(Gravity.CENTER);
            this.cancelButton.setTextColor(Color.BLUE);
            int margin = AppInfo2.dp(5);
            // Width 0 with weight 1 on both buttons splits the row evenly, with Cancel on the left
            // and Connect on the right.
            LinearLayout.LayoutParams cancelParams = UiCompat.createLinearParams(0, UiCompat.WRAP_CONTENT);
            cancelParams.weight = 1.0f;
            cancelParams.setMargins(margin, margin, margin, margin);
            this.cancelButton.setLayoutParams(cancelParams);
            this.cancelButton.setBackgroundDrawable(createSelector());
            buttonRow.addView(this.cancelButton);
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel goes through animateConnect, which slides the panel away and
                    // dismisses the dialog without calling submitAddress.
                    AddressConfigView.this.animateConnect();
                }
            });

            this.connectButton = new TextView(context);
            this.connectButton.setTextSize(18.0f);
            this.connectButton.setText("连接");
            pad = AppInfo2.dp(10);
            this.connectButton.setPadding(pad, pad, pad, pad);
            this.connectButton.setGravity(Gravity.CENTER);
            this.connectButton.setTextColor(Color.BLUE);
            LinearLayout.LayoutParams connectParams = UiCompat.createLinearParams(0, UiCompat.WRAP_CONTENT);
            connectParams.weight = 1.0f;
            margin = AppInfo2.dp(5);
            connectParams.setMargins(margin, margin, margin, margin);
            this.connectButton.setLayoutParams(connectParams);
            this.connectButton.setBackgroundDrawable(createSelector());
            buttonRow.addView(this.connectButton);
            this.connectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the raw field text to the dialog. Validation, building the address and
                    // notifying the listener all happen in submitAddress, which does not close the
                    // dialog itself.
                    AddressConfigView.this.getDialog().submitAddress(AddressConfigView.this.ipInput.getText().toString(), AddressConfigView.this.portInput.getText().toString());
                }
            });
        }

        public void setIp(String ip) {
            this.ipInput.setText(ip);
        }

        public void setPort(String port) {
            this.portInput.setText(port);
        }

        public boolean isAnimating() {
            return this.isAnimating;
        }

        // Slides the panel out, then hides the loading overlay and dismisses the dialog.
        public void animateConnect() {
            this.isAnimating = true;
            // The y values run from 0.0 to -1.0, the reverse of slideIn, over 150 ms with
            // deceleration.
            TranslateAnimation translateAnimation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, -1.0f);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The overlay is removed before dismissing, so it is not still sitting in the
                    // dialog content when the dialog is shown again. The flag is cleared last,
                    // after dismiss has run.
                    DebugAddressDialog.this.hideLoading();
                    // show checks getParent() on the panel and sets it as content again when it
                    // has none.
                    AppInfo2.detachView(AddressConfigView.this.getContext(), DebugAddressDialog.this.configView);
                    AddressConfigView.this.getDialog().dismiss();
                    AddressConfigView.this.isAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            translateAnimation.setDuration(150);
            translateAnimation.setInterpolator(new DecelerateInterpolator());
            startAnimation(translateAnimation);
        }

        /**
         * Mirror of animateConnect: y runs from -1.0 to 0.0 over 150 ms. When it ends it only
         * clears isAnimating and leaves the dialog open.
         */
        public void slideIn() {
            this.isAnimating = true;
            TranslateAnimation translateAnimation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, -1.0f, 2, 0.0f);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    AddressConfigView.this.isAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            translateAnimation.setDuration(150);
            translateAnimation.setInterpolator(new DecelerateInterpolator());
            startAnimation(translateAnimation);
        }
    }

    /**
     * Full-screen layer with an 80 dp square box in its centre, holding an indeterminate spinner
     * and a one-line message. attach adds it above the dialog content and detach takes it off
     * again.
     */
    public class LoadingOverlay extends RelativeLayout {
        private LinearLayout box;
        private ProgressBar progressBar;
        private TextView messageView;

        /**
         * The second argument is never read; showLoading passes null.
         */
        public LoadingOverlay(Context context, Object unused) {
            super(context);
            this.box = new LinearLayout(context);
            this.box.setOrientation(LinearLayout.VERTICAL);
            int width = AppInfo2.dp(80);
            RelativeLayout.LayoutParams boxParams = UiCompat.toRelativeParams(width, width);
            boxParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            this.box.setLayoutParams(boxParams);
            addView(this.box);

            GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1275068416, -1275068416});
            // The corner radius here and the spinner's minimum height of 10 are raw pixels, unlike
            // the dp-scaled sizes around them.
            background.setCornerRadius(10.0f);
            ImageLoader2.applyBackground(this.box, background);
            int padding = AppInfo2.dp(5);
            this.box.setPadding(padding, padding, padding, padding);

            this.progressBar = new ProgressBar(context);
            this.progressBar.setIndeterminate(true);
            int progressSize = AppInfo2.dp(25);
            LinearLayout.LayoutParams progressParams = UiCompat.createLinearParams(progressSize, progressSize);
            progressParams.gravity = Gravity.CENTER;
            progressParams.bottomMargin = AppInfo2.dp(5);
            this.progressBar.setLayoutParams(progressParams);
            this.progressBar.setMinimumHeight(10);
            this.box.addView(this.progressBar);

            this.messageView = new TextView(context);
            LinearLayout.LayoutParams messageParams = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            messageParams.topMargin = AppInfo2.dp(5);
            this.messageView.setLayoutParams(messageParams);
            this.messageView.setTextColor(Color.WHITE);
            this.messageView.setTextSize(14.0f);
            this.messageView.setGravity(Gravity.CENTER);
            this.messageView.setSingleLine(true);
            // Long messages are cut to one line ending in an ellipsis rather than overflowing the
            // fixed 80 dp box.
            this.messageView.setEllipsize(TextUtils.TruncateAt.END);
            this.box.addView(this.messageView);
        }

        public void setCancelable(boolean cancelable) {
            // A clickable view consumes the touches it receives, so passing true makes the overlay
            // swallow taps that would otherwise reach the panel beneath it.
            setClickable(cancelable);
        }

        public void setMessage(String message) {
            // A message that DebugUtils.isEmpty accepts hides the text with GONE, leaving the
            // spinner alone in the box. Any other message is set as the text and made visible.
            if (!DebugUtils.isEmpty(message)) {
                this.messageView.setText(message);
                if (!this.messageView.isShown()) {
                    this.messageView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            this.messageView.setVisibility(View.GONE);
        }

        public void attach() {
            // Calling attach twice does not add the view twice: once it has a parent, it is only
            // raised above its siblings.
            if (getParent() != null) {
                bringToFront();
            } else {
                setVisibility(View.VISIBLE);
                DebugAddressDialog.this.addContentView(this, UiCompat.createLayoutParams(UiCompat.MATCH_PARENT, UiCompat.MATCH_PARENT));
            }
        }

        public void detach() {
            if (getParent() != null) {
                // Only an overlay that is shown gets removed. One that is attached but not shown,
                // for example while the dialog window is hidden, stays in its parent.
                if (isShown()) {
                    setVisibility(View.INVISIBLE);
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parent.removeView(this);
                    }
                }
            }
        }
    }

    public void hideLoading() {
        if (this.loadingView != null) {
            this.loadingView.detach();
        }
    }

    /**
     * Takes the same path as Cancel, and does nothing if createConfigView has not run.
     */
    public void closeConfigView() {
        if (this.configView != null) {
            this.configView.animateConnect();
        }
    }

    public interface AddressListener {
        void onAddressChosen(String address);
    }

    public void setOnAddressListener(AddressListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new panel and drops the old reference. Because the new panel has no
     * parent yet, the next show sets it as content.
     */
    public void createConfigView() {
        this.configView = new AddressConfigView(getContext());
        UiCompat.setLayerTypeSafe(this.configView, 2);
    }

    public void submitAddress(String ip, String port) {
        if (!DebugUtils.matchesPattern(ip)) {
            FloatToast.showText("请输入正确的IP地址");
        } else if (!DebugUtils.isNumeric(port)) {
            FloatToast.showText("请输入正确的端口号");
        } else {
            String address = "ws://" + ip + ":" + port;
            if (this.listener != null) {
                this.listener.onAddressChosen(address);
            }
        }
    }

    /**
     * Reuses one overlay across calls, updating its message each time and raising it to the front
     * if it is already attached.
     */
    public void showLoading(String message) {
        if (this.loadingView == null) {
            this.loadingView = new LoadingOverlay(getContext(), (Object) null);
        }
        this.loadingView.setCancelable(true);
        this.loadingView.setMessage(message);
        this.loadingView.attach();
    }

    public DebugAddressDialog(Context context) {
        // The window sits at the top at full width, does not dim what lies behind it, and ignores
        // taps outside it. It therefore closes through its buttons, Back or closeConfigView.
        super(context, android.R.style.Theme_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource(17170445);
        window.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
        if (UiCompat.sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            window.setDimAmount(0.0f);
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);
    }

    // Back is consumed on key down and handled on key up.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When no slide is running, Back starts the slide-out and the event still reaches the
            // superclass. During a slide it is swallowed, so a second slide-out cannot start. With
            // no panel, closeConfigView does nothing and only the superclass sees the key.
            if (this.configView == null || !this.configView.isAnimating()) {
                closeConfigView();
            } else {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first show, so configView must already exist from createConfigView.
        setContentView(this.configView, UiCompat.createLayoutParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT));
    }

    @Override
    public void show() {
        // super.show comes first because on the first call it triggers onCreate, which installs
        // the panel. The steps after it refill the fields from preferences on every show and
        // restart the slide-in.
        super.show();
        if (this.configView != null) {
            // After animateConnect the panel may have been detached, so it is set as content again
            // before the fields are refilled.
            if (this.configView.getParent() == null) {
                setContentView(this.configView, UiCompat.createLayoutParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT));
            }
            fillFromPrefs();
            this.configView.slideIn();
        }
    }
}
