/*
 * Shows a payment-method dialog built from the dialog_zhifu layout, with a zhifubao option, a
 * weixin option and a cancel row. onCreate sets the layout and routes taps on every row and radio
 * button to this dialog's onClick. onClick keeps the two radios mutually exclusive, passes the
 * picked option's tag to the selection listener and closes the dialog. The cancel row instead
 * notifies the optional cancel listener with false and closes. addOnItemSelectedListener must be
 * called before the user picks an option, because onClick calls that listener without a null
 * check.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.by.yuquan.app.R;

public class PayChoiceDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the chosen option; set only through addOnItemSelectedListener, and a later call
     * replaces the earlier listener.
     */
    private OnPaySelectedListener listener;
    /**
     * Set only by the three-argument constructor; with the other constructors it stays null and
     * the cancel row just dismisses.
     */
    private OnPayCancelListener cancelListener;

    public interface OnPaySelectedListener {
        void onSelected(View data, String select);
    }



    public interface OnPayCancelListener {
        void onCancel(Dialog dialog, boolean opearteStop);
    }


	/**
     * context上下文
     */
    private Context context;

    /**
     * 支付宝、微信选项布局
     */
    private RelativeLayout zhifubaoLayout;
    private RelativeLayout weixinLayout;

    private RadioButton zhifubaoRadio;
    private RadioButton weixinRadio;

	private LinearLayout cancelLayout;


    public PayChoiceDialog(Context context) {
        super(context);
        this.context = context;
    }

    
    public PayChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public PayChoiceDialog(Context context, int themeResId, OnPayCancelListener listener) {
        super(context, themeResId);
        this.context = context;
		this.cancelListener=listener;
    }

    /**
     * The cancelable flag and system OnCancelListener go to Dialog itself, not to cancelListener;
     * the cancel row calls dismiss rather than cancel, so it does not fire that system listener.
     */
    public PayChoiceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_zhifu);
        // 设置点击屏幕Dialog不消失
        this.setCanceledOnTouchOutside(false);
        // The lookups need the content view set just above; running initViews earlier would make
        // findViewById return null.
        initViews();
    }

    /**
     * 布局
     */
    private void initViews() {
        zhifubaoLayout = (RelativeLayout) findViewById(R.id.zhifubao_layout);
        weixinLayout = (RelativeLayout) findViewById(R.id.weixin_layout);

        zhifubaoRadio = (RadioButton) findViewById(R.id.zhifubao_radio);
        weixinRadio = (RadioButton) findViewById(R.id.weixin_radio);

		cancelLayout=(LinearLayout)findViewById(R.id.cancel);


        //设置点击监听
        zhifubaoLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);

        zhifubaoRadio.setOnClickListener(this);
        weixinRadio.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
    }

    public void addOnItemSelectedListener(OnPaySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Row and radio ids share a case, so tapping either gives the same result, though the
        // listener receives the tapped view itself rather than always the radio.
        switch (v.getId()) {
            case R.id.zhifubao_layout:
            case R.id.zhifubao_radio:
                zhifubaoRadio.setChecked(true);
                weixinRadio.setChecked(false);
                // The tag becomes text through String.valueOf, so a radio without a tag reports
                // the string "null".
                listener.onSelected(v,String.valueOf(zhifubaoRadio.getTag()));
                this.dismiss();
                break;
            case R.id.weixin_layout:
            case R.id.weixin_radio:
                zhifubaoRadio.setChecked(false);
                weixinRadio.setChecked(true);
                listener.onSelected(v,String.valueOf(weixinRadio.getTag()));
                this.dismiss();
                break;
			case R.id.cancel:
					if (cancelListener != null) {
						// The listener is told before dismiss, so it runs while the dialog is
						// still showing.
						cancelListener.onCancel(this, false);
					}

					dismiss();
				break;
            default:
                break;
        }
    }
}
