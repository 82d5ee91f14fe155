/*
 * Shows a centred, wrap-content loading dialog whose image background is a frame animation. The
 * animation is started in show and stopped in dismiss. onCreate inflates the layout, clears the
 * window dim and sets the window size, then takes the AnimationDrawable from the image. Because
 * show() calls super.show() first, the first display runs onCreate before the null check, so the
 * animation starts even then.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.by.yuquan.app.R;

public class LoadingDialog extends Dialog  implements View.OnClickListener {
    private ImageView content_img;
    private Context mContext;
    /**
     * This is null until initView runs. The cast there assumes the image background is an
     * AnimationDrawable, and throws ClassCastException otherwise.
     */
    AnimationDrawable drawable;

    public LoadingDialog(Context context) {
        super(context);
        mContext = context;
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.loadingdialog_layout, null));
        changeDialogStyle();
        initView();
    }

    private void changeDialogStyle() {
        Window window = LoadingDialog.this.getWindow();
        // A dim amount of 0 leaves the screen behind the dialog fully visible instead of darkened.
        window.setDimAmount(0);
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                // WRAP_CONTENT on both axes sizes the window to the layout, and CENTER places it
                // in the middle of the screen.
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER;

                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        if (null != drawable)
            drawable.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss before the first show, when initView has not yet
        // assigned drawable.
        if (null != drawable)
            drawable.stop();
    }

    private void initView() {
        content_img = findViewById(R.id.content_img);
       drawable = (AnimationDrawable) content_img.getBackground();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onClick(View v) {

    }
}
