/*
 * Asks whether a tip should stop appearing. The checkbox starts from the "NoTip" value stored
 * through SharedPrefs, which is false when unset. Tapping the row toggles the box, and either
 * image button writes the checkbox state back under "NoTip" and dismisses. The dialog cannot be
 * cancelled, so it closes only through those buttons.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;
import app.util.SharedPrefs;

/**
 * @name 不再提示弹窗
 */

public class NoTipDialog extends Dialog {

    public NoTipDialog(@NonNull Context context) {
        super(context);
    }

    public NoTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public NoTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad_tip);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindCheckboxes();
    }

    private void bindCheckboxes() {
        ImageView ivNo = findViewById(R.id.iv_ad_no);
        ImageView ivYes = findViewById(R.id.iv_ad_yes);
        CheckBox cbNo = findViewById(R.id.cb_no);
        // The stored value is cast to Boolean, and the Boolean FALSE default makes a missing key
        // read as false.
        boolean isChecked = (Boolean) SharedPrefs.get(getContext(), "NoTip", Boolean.FALSE);
        cbNo.setChecked(isChecked);
        LinearLayout llNoTip = findViewById(R.id.ll_no_tip);
        // The whole row acts as a toggle, so taps beside the box also change the choice.
        llNoTip.setOnClickListener(v -> {
            if (cbNo.isChecked()) {
                cbNo.setChecked(false);
            } else {
                cbNo.setChecked(true);
            }
        });
        ivNo.setOnClickListener(v -> {
            saveNoTipAndDismiss(cbNo, v);
        });
        ivYes.setOnClickListener(v -> {
            confirmNoTipAndDismiss(cbNo, v);
        });
    }

    /**
     * Both buttons save the same way: the stored value depends only on the checkbox, not on which
     * button was pressed.
     */
    private void saveNoTipAndDismiss(CheckBox cbNo, View v) {
        boolean isNoTip = cbNo.isChecked();
        SharedPrefs.put(getContext(), "NoTip", isNoTip);
        dismiss();
    }

    private void confirmNoTipAndDismiss(CheckBox cbNo, View v) {
        boolean isNoTip = cbNo.isChecked();
        SharedPrefs.put(getContext(), "NoTip", isNoTip);
        dismiss();
    }

}
