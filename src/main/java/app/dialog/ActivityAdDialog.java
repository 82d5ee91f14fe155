/*
 * Shows a full-screen promotional image whose picture, tap link and background colour come from a
 * parsed JSON tree passed to the three-argument constructor. onCreate inflates the layout and
 * stretches the window. loadContent then reads the config, picks an image URL and a Linked, and
 * starts a Glide download. When the image arrives, the callback sizes the image view to the screen
 * and posts message 0 to a Handler, which makes the outer layout visible. Tapping the image passes
 * its stored Linked to LinkRouter, and the close icon dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.google.gson.internal.LinkedTreeMap;

import app.config.LinkRouter;
import app.util.ColorUtils;
import app.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ActivityAdDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Parsed JSON tree holding an "items" map and a "bgColor" value. Only the three-argument
     * constructor sets it, and loadContent reads it on every onCreate, so the dialog must be built
     * that way.
     */
    private LinkedTreeMap config;
    private FrameLayout dialogLayout;
    private ImageView contentImage;
    private ImageView closeButton;
    private View contentView;
    /**
     * Created only by the three-argument constructor, on the constructing thread's Looper. The
     * Glide callback uses it to reveal the layout.
     */
    private Handler handler;

    public ActivityAdDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ActivityAdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public ActivityAdDialog(Context context, int themeResId, LinkedTreeMap config) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.config = config;
        initHandler();
    }

    public ActivityAdDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        setFullScreen();
        loadContent();
    }

    /**
     * Runs after setContentView so the window is set up. Matching the parent in both directions
     * lets the layout cover the screen, anchored at the bottom.
     */
    private void setFullScreen() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
            }
        }
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 0 is the only one acted on. Returning false lets the Handler's own
                // handleMessage run as well.
                if (msg.what == 0) {
                    dialogLayout.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_closeWin) {
            dismiss();
        } else if (viewId == R.id.content_img) {
            // Reads back the Linked stored at the end of loadContent. It may carry empty fields
            // when the item had no usable link.
            Linked linked = (Linked) contentImage.getTag();
            LinkRouter.getInstance().openLink(context, linked);
        }
    }

    /**
     * 加载内容
     */
    private void loadContent() {
        contentImage = findViewById(R.id.content_img);
        closeButton = findViewById(R.id.iv_closeWin);
        contentView = findViewById(R.id.v_view);
        dialogLayout = findViewById(R.id.acticity_dialog_layout);
        contentImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        LinkedTreeMap items = (LinkedTreeMap) config.get("items");
        // String.valueOf turns a missing value into the text "null", and the quote strip removes
        // any JSON quotes. That is why the checks below compare against "null".
        String bgColor = String.valueOf(config.get("bgColor")).replaceAll("\"", "");
        // 图片及链接解析
        String url = "";
        Linked linked = new Linked();
        // Each pass overwrites url and linked, so only the last item in the map's iteration order
        // is used; with keys "0" and "1", item "1" wins. With no items, url stays empty, no image
        // loads and linked stays a blank Linked.
        for (Object key : items.keySet()) {
            LinkedTreeMap ad = (LinkedTreeMap) items.get(key);
            url = String.valueOf(ad.get("img")).replaceAll("\"", "");
            linked = new Linked();
            // A missing or mistyped link is swallowed, and this item's Linked stays empty.
            try {
                LinkedTreeMap link = (LinkedTreeMap) ad.get("link");
                linked.setUrl(String.valueOf(link.get("url")).replaceAll("\"", ""));
                linked.setType(String.valueOf(link.get("type")).replaceAll("\"", ""));
                linked.setLabel(String.valueOf(link.get("label")).replaceAll("\"", ""));
            } catch (Exception ex) {
            }
        }
        // 背景色处理
        if (!TextUtils.isEmpty(bgColor)) {
            if (!"null".equals(bgColor)) {
                contentView.setBackgroundColor(ColorUtils.parseColor(bgColor));
            }
        }
        // Kept on the view so onClick can recover the link when the image is tapped.
        contentImage.setTag(linked);
        // 图片及适配处理
        if (!TextUtils.isEmpty(url)) {
            if (!"null".equals(url)) {
                Glide.with(context).load(url).skipMemoryCache(true).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        int imageWidth = drawable.getIntrinsicWidth();
                        int imageHeight = drawable.getIntrinsicHeight();
                        int marginThree = ScreenUtils.from(context).dpToPx(80);
                        int screenWidth = ScreenUtils.from(context).getScreenWidth();
                        // Width is the screen width less dpToPx(80), and height keeps the image's
                        // aspect ratio, multiplying before dividing to limit integer truncation.
                        // For a 1080 px screen where dpToPx(80) is 240 and a 600×800 image, width
                        // is 840 and height is 840×800/600 = 1120.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth - marginThree, (screenWidth - marginThree) * imageHeight / imageWidth);
                        contentImage.setLayoutParams(params);
                        contentImage.setBackground(drawable);
                        // Message 0 is the value handleMessage checks before making the layout
                        // visible.
                        handler.sendEmptyMessage(0);
                    }
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
