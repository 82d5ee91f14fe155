/*
 * Shows a sign-in success message in a transparent, title-less window four fifths of the screen
 * wide. Tapping the view with id tv_sign_bdq dismisses it through the dialog's own onClick.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * @name 签到成功弹窗
 */

public class SignSuccessDialog extends Dialog implements View.OnClickListener {

    private String appPackage = "com.example.companion";
    private Activity activity;

    public SignSuccessDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        // The context must be an Activity or this cast throws. Its display width sets the dialog
        // width.
        this.activity = (Activity) context;
        // This must precede setContentView in onCreate, which is why it runs in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_success);
        bindSignButton();
        setDialogWidth();
    }

    private void bindSignButton() {
        TextView tvSign = findViewById(R.id.tv_sign_bdq);
        tvSign.setOnClickListener(this);
    }

    private void setDialogWidth() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Integer division comes first: a 1080 px display gives 216 × 4 = 864, and so does a 1082
        // px display.
        lp.width = width / 5 * 4;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_sign_bdq) {
            dismiss();
        }
    }
}
