/*
 * Shows a full-screen dialog that displays an amount followed by "元". It closes when the close
 * icon or a background view is tapped. showDialog shows the dialog first so that onCreate binds
 * tvBoxMoney, then sets the text. The window fills the screen and is anchored to the bottom.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * 打开宝箱弹窗
 */
public class OpenBoxDialog extends Dialog {
    private Context mContext;
    private TextView tvBoxMoney;
    private String money;
    /**
     * This constructor uses R.style.dialog and leaves mContext and money null. The three-argument
     * constructor ignores resId and always uses R.style.common_dialog.
     */
    public OpenBoxDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }
    public OpenBoxDialog(@NonNull Context context,int resId, String boxMoney) {
        super(context,R.style.common_dialog);
        this.mContext=context;
        this.money=boxMoney;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_box_dialog);
        changeDialogStyle();
        initView();
    }

    private void changeDialogStyle() {
        Window window = OpenBoxDialog.this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.BOTTOM;

                window.setAttributes(layoutParams);
            }
        }
    }

    private void initView() {
        ImageView ivClose = findViewById(R.id.iv_closeWin);
        View vView = findViewById(R.id.v_view);
        tvBoxMoney=findViewById(R.id.tv_box_money);
        ivClose.setOnClickListener(v->{
            dismiss();
        });
        // Tapping the v_view background also dismisses the dialog, as the close icon does.
        vView.setOnClickListener(v->{
            dismiss();
        });
    }

    public void showDialog(String boxMoney){
        money=boxMoney;
        show();
       // For example, boxMoney "8.8" displays "8.8元", and a null argument displays "null元".
       tvBoxMoney.setText(boxMoney+"元");
    }
}
