/*
 * Shows a full-screen dialog announcing a money amount, closed by tapping either the close icon or
 * the body view. showMoney calls show before writing the text, because the views are only found in
 * onCreate, which the first show triggers.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;

public class OpenBoxDialog extends Dialog {
    private TextView moneyView;
    private String money;

    private Context context;


    /**
     * The money passed here is stored, but it only appears once showMoney writes it.
     */
    public OpenBoxDialog(@NonNull Context context,int theme, String money) {
        super(context,theme);
        this.context = context;
        this.money = money;
    }

    public OpenBoxDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    /**
     * MATCH_PARENT in both directions together with bottom gravity makes the window fill the
     * screen.
     */
    private void setWindowAttributes() {
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(layoutParams);
            }
        }
    }

    private void initViews() {
        ImageView closeView = findViewById(R.id.iv_closeWin);
        View viewView = findViewById(R.id.v_view);
        moneyView = findViewById(R.id.tv_box_money);

        closeView.setOnClickListener(this::onCloseClick);
        viewView.setOnClickListener(this::onBodyClick);

    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onBodyClick(View view) {
        dismiss();
    }

    public void showMoney(String money) {
        this.money = money;
        this.show();
        // Appends a unit suffix, so a money value of 8.88 shows as 8.88元.
        moneyView.setText(money + "元");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_box_dialog);
        setWindowAttributes();
        initViews();
    }


}
