/*
 * Shows a modal, untitled dialog with a rounded white card that reports file sync progress as a
 * "done n/m" title and a line naming the current file. createContent has to run before the dialog
 * is first shown, because onCreate hands the ProgressView it builds to setContentView, and
 * updateProgress also needs that view. The back key is consumed on both press and release and
 * outside touches do not cancel, so the dialog stays until code dismisses it.
 */
package app.debug;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.image.ImageLoader2;
import app.ui.UiCompat;
import app.webview2.AppInfo2;

public class SyncProgressDialog extends Dialog {

    private ProgressView progressView;

    public SyncProgressDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // The transparent window background lets only the rounded card of ProgressView show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    public void createContent() {
        progressView = new ProgressView(getContext(), null);
        UiCompat.setLayerTypeSafe(progressView, 2);
    }

    public void updateProgress(String fileName, int progress, int max) {
        progressView.setProgress(fileName, progress, max);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(progressView, UiCompat.createLayoutParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true here and in onKeyUp swallows the back key, so the dialog cannot be
            // dismissed with it; other keys go to the default handling.
            case KeyEvent.KEYCODE_BACK: {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
    }

    public class ProgressView extends RelativeLayout {

        private LinearLayout container;
        private TextView titleView;
        private TextView detailView;

        /**
         * The attrs argument is not used; the view is built entirely in code as an inset vertical
         * container holding a title and a detail text view.
         */
        public ProgressView(Context context, Object attrs) {
            super(context);

            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            int margin = AppInfo2.dpToPx(10);
            // 同步容器
            RelativeLayout.LayoutParams params = UiCompat.toRelativeParams(UiCompat.MATCH_PARENT, AppInfo2.dpToPx(130));
            // The card fills the width and is fixed at 130 dp tall, inset 10 dp on every side.
            params.setMargins(margin, margin, margin, margin);
            addView(container, params);
            // 背景
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffffffff, 0xffffffff});
            // Both gradient colors are opaque white, so the drawable is a plain white fill; the
            // radius of 15 is in pixels, not dp.
            drawable.setCornerRadius(15);
            ImageLoader2.setBackground(container, drawable);

            int padding = AppInfo2.dpToPx(5);
            container.setPadding(padding, padding, padding, padding);

            // 标题
            titleView = new TextView(context);
            LinearLayout.LayoutParams titleParams = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            titleParams.topMargin = AppInfo2.dpToPx(15);
            titleView.setLayoutParams(titleParams);
            titleView.setTextColor(0xff1684FF);
            titleView.setTextSize(18);
            titleView.setGravity(Gravity.CENTER);
            container.addView(titleView);

            // 详细
            detailView = new TextView(context);
            LinearLayout.LayoutParams detailParams = UiCompat.createLinearParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            detailParams.topMargin = AppInfo2.dpToPx(15);
            detailView.setLayoutParams(detailParams);
            detailView.setTextColor(0xff000000);
            detailView.setTextSize(16);
            detailView.setGravity(Gravity.LEFT);
            detailView.setSingleLine(false);
            container.addView(detailView);
        }

        public void setProgress(String fileName, int progress, int max) {
            // For fileName "a.js", progress 2 and max 5 the title reads 已完成 2/5 and the detail
            // names a.js; with max 0 the detail shows the no-updates text whatever the file name.
            titleView.setText("已完成 " + progress + "/" + max);
            if (max == 0) {
                detailView.setText("没有更新..");
            } else {
                detailView.setText("正在同步: " + fileName);
            }
        }
    }
}
