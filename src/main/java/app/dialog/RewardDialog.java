/*
 * Shows a non-cancelable reward dialog built from a RedeemCoinInfo, which displays its amount in a
 * price line and in a rule sentence with part of that sentence highlighted. Tapping exchange
 * dismisses the dialog and passes the same info to the ExchangeListener; close only dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;

import app.model.RedeemCoinInfo;

public class RewardDialog extends Dialog {


    private RedeemCoinInfo info;
    private ExchangeListener listener;

    /**
     * This is the constructor that sets info; initViews dereferences info, so showing the dialog
     * requires it.
     */
    public RewardDialog(@NonNull Context context, RedeemCoinInfo info) {
        super(context, R.style.dialog);
        this.info = info;
    }

    public RewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public RewardDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initViews() {
        ImageView closeView = findViewById(R.id.iv_close);
        TextView ruleTextView = findViewById(R.id.tv_rule1);
        TextView moneyView = findViewById(R.id.tv_money);
        ImageView exchangeView = findViewById(R.id.btn_exchange);
        // Formats the amount after a currency sign and a space, so an amount of 10 shows as ¥ 10.
        moneyView.setText(String.format("¥ %s", info.getAmount()));

        SpannableString spanUid = new SpannableString(String.format("1.订单返利>=%s元，自动绑定订单【注意：不是付款金额】", info.getAmount()));
        // The fixed offsets 4 to 10 colour characters 4 through 9 whatever the amount's length:
        // with an amount of 10 the span ends just after the digits, and with 100 the last digit is
        // left uncoloured.
        spanUid.setSpan(new ForegroundColorSpan(Color.parseColor("#FFDA00")), 4, 10,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        ruleTextView.setText(spanUid);
        closeView.setOnClickListener(this::onCloseClick);
        exchangeView.setOnClickListener(this::onExchangeClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Dismisses first, then hands the listener the info this dialog was built with; with a null
     * listener the tap only closes the dialog.
     */
    private void onExchangeClick(View view) {
        dismiss();
        if (listener != null) listener.onExchange(info);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hb);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
    }

    public void setListener(ExchangeListener listener) {
        this.listener = listener;
    }

    public interface ExchangeListener {
        void onExchange(RedeemCoinInfo info);
    }
}
