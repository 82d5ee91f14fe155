/*
 * Presents a dialog that back presses and outside taps cannot close, with two exits. The text with
 * id tv_get_know only dismisses. The coin image dismisses and then notifies the
 * CoinCollectListener, if one was set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * @name 无法支付弹窗
 */

public class UncanPayDialog extends Dialog {

    public interface CoinCollectListener {
        void onCoinCollected();
    }

    /**
     * Read at click time, so setListener may be called before or after show. When null, the coin
     * button only dismisses.
     */
    private CoinCollectListener listener;

    public UncanPayDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_uncan_pay);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindViews();
    }

    private void bindViews() {
        TextView tvGetKnow = findViewById(R.id.tv_get_know);
        ImageView btnGetCoin = findViewById(R.id.btn_get_coin);

        tvGetKnow.setOnClickListener(v -> {
            onKnowClick(v);
        });
        btnGetCoin.setOnClickListener(v -> {
            onCoinClick(v);
        });
    }

    public UncanPayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public UncanPayDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void onKnowClick(View view) {
        dismiss();
    }

    private void onCoinClick(View view) {
        // The dialog is dismissed before the listener runs, so the listener cannot rely on it
        // still showing.
        dismiss();
        if (listener != null) {
            listener.onCoinCollected();
        }
    }

    public void setListener(CoinCollectListener listener) {
        this.listener = listener;
    }

}
