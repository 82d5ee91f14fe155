/*
 * Shows the coins gained as "+" followed by the given text, with a close icon that dismisses, in a
 * transparent, title-less window four fifths of the screen wide.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;

public class CoinDialog extends Dialog {

    private Activity activity;
    private String coinText;

    public CoinDialog(@NonNull Context context, String coinText) {
        super(context, R.style.common_dialog);
        // The cast throws ClassCastException unless the context is an Activity. The Activity
        // supplies the display width used in setDialogWidth.
        this.activity = (Activity) context;
        this.coinText = coinText;
        // A window feature must be requested before content is set, so it is done here rather than
        // in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign);
        TextView tvCoin = findViewById(R.id.tv_coin);
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvCoin.setText(String.format("+%s", coinText));
        setDialogWidth();
    }

    private void setDialogWidth() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Dividing before multiplying truncates first: a 1080 px width gives 216 × 4 = 864, and
        // 1079 gives 215 × 4 = 860.
        lp.width = width / 5 * 4;
        dialogWindow.setAttributes(lp);
    }
}
