/*
 * A singleton floating icon placed in the activity's window manager that the user can drag, tap to
 * open a WiFi debug address dialog, and that fades after idling. Enabling debug passes the stored
 * server address and host flag to DebugManager and subscribes the listener field, whose callbacks
 * drive connection state, a sync progress dialog and hand-off to AppFrame. setServerInfo must run
 * before setDebugEnabled(true), because configure reads those fields at that moment. Logging, log
 * flushing and stopping are gated on the enabled flag, and attachView must run before the button
 * appears.
 */
package app.debug.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.by.yuquan.app.superwebview.SuperWebViewActivity;
import app.debug.DebugAddressDialog;
import app.debug.DebugListener;
import app.debug.DebugManager;
import app.debug.DebugPreferences;
import app.debug.SyncProgressDialog;
import app.dialog.sheet.ShadowImageView;
import app.image.BitmapCache;
import app.ui.FloatToast;
import app.util.AsyncUtil;
import app.webview2.AppFrame;
import app.webview2.AppInfo2;
import app.webview2.DeviceInfo;
import app.webview2.UrlRules;

public class FloatingDebugButton extends ShadowImageView implements Runnable {
    /**
     * Process-wide instance; it keeps the first activity passed to getInstance for its lifetime.
     */
    private static FloatingDebugButton instance;
    private Activity activity;
    private boolean attached;
    /**
     * True while a connection attempt is under way; it chooses which of two failure messages
     * showConnectFailure shows.
     */
    private boolean connecting;
    private ReadyCheck readyCheck;
    /**
     * Only set through setDebugEnabled; clearing it makes the gated methods return early but does
     * not stop DebugManager.
     */
    private boolean debugEnabled;
    private float downX;
    private float downY;
    /**
     * Set when a move passes the touch slop, so the following ACTION_UP is treated as a drag end
     * rather than a tap.
     */
    private boolean dragged;
    private long downTime;
    private SyncProgressDialog infoDialog;
    private WindowManager.LayoutParams layoutParams;
    private float rawX;
    private float rawY;
    private DebugAddressDialog wifiDialog;
    private String serverAddress;
    private boolean useHost;
    private int touchSlop;
    private WindowManager windowManager;
    /**
     * Status bar height subtracted from raw Y so window coordinates match the finger, since window
     * y excludes the bar.
     */
    private int statusBarOffset;
    private int iconSize;
    /**
     * Milliseconds of idle time before run() dims the button; applyIcon never stores a value of
     * 2000 or less.
     */
    private int showDelay = 5000;
    /**
     * Handles an address picked in the dialog: re-picking the saved address while the manager is
     * available just confirms and closes; otherwise it saves the new address, shows a loading
     * message and opens the socket.
     */
    private DebugAddressDialog.AddressListener wifiListener = new DebugAddressDialog.AddressListener() {
        @Override
        public void onAddressChosen(String address) {
            String saved = DebugPreferences.getInstance(FloatingDebugButton.this.getContext()).getTcpAddress();
            DebugManager manager = DebugManager.getInstance(FloatingDebugButton.this.getContext());
            if (address.equals(saved) && manager.isAvailable()) {
                FloatToast.showText("WiFi调试已连接");
                FloatingDebugButton.this.dismissDialog();
                return;
            }
            FloatingDebugButton.this.connecting = true;
            DebugPreferences.getInstance(FloatingDebugButton.this.getContext()).setTcpAddress(address);
            FloatingDebugButton.this.updateDialogText("正在连接中...");
            manager.connectSocket();
        }
    };
    /**
     * Routes DebugManager events: status 1 means connected and any other status is a failure; app
     * progress opens the progress dialog, download progress updates it, and finished or ready
     * paths go to the start-info file or the IDE hand-off.
     */
    private DebugListener wifiEvents = new DebugListener() {
        @Override
        public void onStatus(int status) {
            if (1 == status) {
                FloatingDebugButton.this.onConnected();
            } else {
                FloatingDebugButton.this.showConnectFailure();
            }
        }

        @Override
        public void onAppFinished(String path) {
            FloatingDebugButton.this.writeStartInfo(path);
        }

        @Override
        public void onAppProgress(String path, int total) {
            FloatingDebugButton.this.showInfoDialog(total);
        }

        @Override
        public void onDownloadProgress(String path, int progress, int total) {
            FloatingDebugButton.this.updateInfoDialog(path, progress, total);
        }

        @Override
        public void onPathReady(String path) {
            FloatingDebugButton.this.sendToIde(path);
        }
    };

    /**
     * Checkable labelled option with a level; isEnabled always reports false.
     */
    public static class Option {
        public boolean checked = false;
        public String label = null;
        public int level = 0;

        public Option(int i) {
            level = i;
        }

        public boolean isEnabled() {
            return false;
        }
    }

    /**
     * Lets the host suppress the tap dialog; while it reports ready, taps open nothing.
     */
    public interface ReadyCheck {
        boolean isReady();
    }

    private FloatingDebugButton(Activity activity) {
        super(activity);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.activity = activity;
        this.iconSize = activity.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        this.windowManager = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Uses two thirds of the system slop, rounded through integer division first: a slop of 24
        // becomes 24/3*2 = 16 pixels, a slop of 25 also gives 16.
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop() / 3 * 2;
        this.statusBarOffset = DeviceInfo.getInstance().statusBarHeight;
        this.layoutParams = new WindowManager.LayoutParams();
        // An application window, not focusable and not touch-modal, so touches outside pass
        // through.
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        this.layoutParams.height = this.iconSize;
        this.layoutParams.width = this.iconSize;
        this.layoutParams.alpha = 1.0f;
        // A transparent pixel format; the gravity is top-left, so x and y are offsets from that
        // corner.
        this.layoutParams.format = PixelFormat.TRANSPARENT;
        this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Starts flush with the right screen edge, halfway down.
        this.layoutParams.x = outMetrics.widthPixels - this.iconSize;
        this.layoutParams.y = outMetrics.heightPixels / 2;
        this.layoutParams.windowAnimations = 17432577;
        // Disabled until a connection reports success through onConnected.
        setActive(false);
    }

    /**
     * Closes the progress dialog, then, when AppFrame is available and hasFeature is true, writes
     * the path to startInfo.txt under the resolved server path before calling canHandle with an
     * empty string.
     */
    private void writeStartInfo(String path) {
        if (this.infoDialog != null && this.infoDialog.isShowing()) {
            this.infoDialog.dismiss();
        }
        AppFrame mgr = AppFrame.getInstance((Activity) getContext());
        if (mgr == null) {
            return;
        }
        if (mgr.hasFeature()) {
            AppInfo2.writeFile(UrlRules.getInstance().resolvePath(this.serverAddress) + "startInfo.txt", path, false);
        }
        mgr.canHandle("");
    }

    /**
     * Cancels the pending dim and restores full opacity; removeCallbacks works because the dim
     * runnable is this view itself.
     */
    private void stopFade() {
        resetAlpha();
        removeCallbacks(this);
    }

    private void scheduleDim() {
        postDelayed(this, (long) this.showDelay);
    }

    /**
     * Centres the icon on the finger: with iconSize 48, rawX 300 and rawY 500 minus an offset of
     * 24, the window moves to x 276, y 452.
     */
    private void updatePosition() {
        int nextX = (int) (this.rawX - ((float) (this.iconSize / 2)));
        int nextY = (int) (this.rawY - ((float) (this.iconSize / 2)));
        this.layoutParams.x = nextX;
        this.layoutParams.y = nextY;
        this.windowManager.updateViewLayout(this, this.layoutParams);
    }

    private void dimView() {
        this.layoutParams.alpha = 0.4f;
        this.windowManager.updateViewLayout(this, this.layoutParams);
    }

    private void resetAlpha() {
        this.layoutParams.alpha = 1.0f;
        this.windowManager.updateViewLayout(this, this.layoutParams);
    }

    /**
     * Only brings the web view activity forward when this activity lacks window focus; a launcher
     * intent with SINGLE_TOP reuses an existing top instance.
     */
    private void launchMainActivity() {
        if (this.activity.hasWindowFocus()) {
            return;
        }
        Intent launchIntent = new Intent("android.intent.action.MAIN");
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        launchIntent.setComponent(new ComponentName(getContext(), SuperWebViewActivity.class));
        // NEW_TASK plus SINGLE_TOP; NEW_TASK is required when starting from the
        // application context.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getContext().getApplicationContext().startActivity(launchIntent);
    }

    /**
     * Creates the address dialog once and reuses it; the listener is set again on every show.
     */
    private void showDialog() {
        if (this.wifiDialog == null) {
            this.wifiDialog = new DebugAddressDialog(getContext());
            this.wifiDialog.createConfigView();
        }
        this.wifiDialog.setOnAddressListener(this.wifiListener);
        if (!this.wifiDialog.isShowing()) {
            this.wifiDialog.show();
        }
    }

    /**
     * Closes the dialog and always clears the connecting flag, even if the dialog was not showing.
     */
    private void dismissDialog() {
        if (this.wifiDialog != null && this.wifiDialog.isShowing()) {
            this.wifiDialog.closeConfigView();
        }
        this.connecting = false;
    }

    /**
     * Only removes the loading indicator and leaves the dialog open so the user can retry.
     */
    private void hideDialog() {
        if (this.wifiDialog != null && this.wifiDialog.isShowing()) {
            this.wifiDialog.hideLoading();
        }
    }

    /**
     * The connecting flag is raised here but cleared again by dismissDialog inside the posted
     * task.
     */
    private void onConnected() {
        this.connecting = true;
        AsyncUtil.execute(new Runnable() {
            @Override
            public void run() {
                FloatingDebugButton.this.dismissDialog();
                FloatingDebugButton.this.setActive(true);
                FloatToast.showText("WiFi调试已连接");
            }
        });
    }

    /**
     * The message depends on connecting: a detailed hint after an attempted connect, otherwise a
     * short not-connected notice.
     */
    private void showConnectFailure() {
        AsyncUtil.execute(new Runnable() {
            @Override
            public void run() {
                FloatingDebugButton.this.setActive(false);
                FloatingDebugButton.this.hideDialog();
                FloatToast.showText(FloatingDebugButton.this.connecting ? "连接失败！\n请检查ip和port，确保手机和IDE在同一个WiFi下" : "WiFi调试未连接");
            }
        });
    }

    /**
     * The dialog opens only when debug is enabled and either no ReadyCheck is set or it reports
     * not ready.
     */
    private void tryShowDialog() {
        boolean ready = false;
        if (this.readyCheck != null) {
            ready = true;
        }
        if ((!ready || !this.readyCheck.isReady()) && isDebugEnabled()) {
            showDialog();
        }
    }

    /**
     * Later calls return the existing instance and ignore the activity argument.
     */
    public static FloatingDebugButton getInstance(Activity act) {
        if (instance == null) {
            instance = new FloatingDebugButton(act);
        }
        return instance;
    }

    /**
     * Resets progress to 0 of size before showing, so a reused dialog does not show the previous
     * run's numbers.
     */
    private void showInfoDialog(int size) {
        launchMainActivity();
        if (this.infoDialog == null) {
            this.infoDialog = new SyncProgressDialog(getContext());
            this.infoDialog.createContent();
        }
        this.infoDialog.updateProgress("", 0, size);
        this.infoDialog.show();
    }

    private void updateDialogText(String message) {
        if (this.wifiDialog != null && this.wifiDialog.isShowing()) {
            this.wifiDialog.showLoading(message);
        }
    }

    /**
     * Ignored until showInfoDialog has created the dialog.
     */
    private void updateInfoDialog(String path, int loaded, int total) {
        if (this.infoDialog == null) {
            return;
        }
        this.infoDialog.updateProgress(path, loaded, total);
    }

    private void sendToIde(String path) {
        launchMainActivity();
        AppFrame mgr = AppFrame.getInstance((Activity) getContext());
        mgr.startWifiDebug(path);
    }

    /**
     * Only runs while debug is enabled; it restarts debugging through DebugManager.startDebug.
     */
    public void flushLog() {
        if (!isDebugEnabled()) {
            return;
        }
        DebugManager.getInstance(getContext()).startDebug();
    }

    /**
     * The attached flag keeps add and remove calls paired, so repeated calls are harmless no-ops.
     */
    public void detachView() {
        if (this.attached) {
            this.windowManager.removeViewImmediate(this);
            this.attached = false;
        }
    }

    public void attachView() {
        if (this.attached) {
            return;
        }
        this.windowManager.addView(this, this.layoutParams);
        this.attached = true;
    }

    /**
     * Delays of 2000 or less fall back to 5000: 1500 becomes 5000, 3000 stays 3000. A null icon
     * keeps the current image.
     */
    public void applyIcon(int delay, Drawable icon) {
        if (delay <= 2000) {
            delay = 5000;
        }
        this.showDelay = delay;
        if (icon != null) {
            setImageDrawable(icon);
        }
    }

    /**
     * A null path skips loading but still applies the delay.
     */
    public void setIconFromPath(int delay, String path) {
        Drawable icon = null;
        if (path != null) {
            icon = BitmapCache.getInstance().load(path, getContext());
        }
        applyIcon(delay, icon);
    }

    public final void sendEvent(int level, String tag, String message) {
        if (!isDebugEnabled()) {
            return;
        }
        DebugManager.getInstance(getContext()).log(level, tag, message);
    }

    /**
     * Reports whether this view is added to the window manager, not Android's visibility chain.
     */
    @Override
    public boolean isShown() {
        return this.attached;
    }

    public void setCallback(ReadyCheck cb) {
        this.readyCheck = cb;
    }

    /**
     * Starts the idle timer as soon as the window is added, so an untouched button dims after
     * showDelay.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleDim();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopFade();
    }

    /**
     * Raw coordinates are recorded for every action so updatePosition can use them; moves compare
     * view-local X and Y against the down point.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.rawX = event.getRawX();
        this.rawY = event.getRawY() - ((float) this.statusBarOffset);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopFade();
                this.downX = event.getX();
                this.downY = event.getY();
                this.downTime = SystemClock.uptimeMillis();
                break;
            // A tap is a release within 400 ms of the down with no drag; ACTION_CANCEL takes the
            // same path, so a cancelled quick touch can also open the dialog.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scheduleDim();
                this.downY = 0.0f;
                this.downX = 0.0f;
                long dt = SystemClock.uptimeMillis() - this.downTime;
                if (dt <= 400 && !this.dragged) {
                    tryShowDialog();
                }
                this.dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                if (Math.abs(moveX - this.downX) > ((float) this.touchSlop) || Math.abs(moveY - this.downY) > ((float) this.touchSlop)) {
                    updatePosition();
                    this.dragged = true;
                    break;
                }
        }
        // Passing to the superclass keeps normal pressed and click handling.
        return super.onTouchEvent(event);
    }

    public final void sendLog(String tag, String message, String stack) {
        if (!isDebugEnabled()) {
            return;
        }
        DebugManager.getInstance(getContext()).recordApiEvent(tag, message, stack);
    }

    /**
     * Posted by scheduleDim; lowers window alpha to 0.4 until the next touch.
     */
    @Override
    public void run() {
        dimView();
    }

    /**
     * Enabling configures DebugManager with the current server fields and local address,
     * subscribes wifiEvents and starts debugging.
     */
    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
        if (this.debugEnabled) {
            DebugManager manager = DebugManager.getInstance(getContext());
            manager.configure(this.useHost, this.serverAddress, AppInfo2.getLocalAddress());
            manager.setListener(this.wifiEvents);
            manager.startDebug();
        }
    }

    public void setServerInfo(boolean useHost, String address) {
        this.serverAddress = address;
        this.useHost = useHost;
    }

    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    public void stopDebug() {
        if (!isDebugEnabled()) {
            return;
        }
        DebugManager.getInstance(getContext()).stopDebug();
    }

    /**
     * Only toggles the view's enabled state.
     */
    public void setActive(boolean active) {
        setEnabled(active);
    }
}
