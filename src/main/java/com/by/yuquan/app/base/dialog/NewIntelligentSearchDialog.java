/*
 * Shows a full-screen product card, filled from a map, that asks whether to act on the item. Both
 * buttons notify the listener, then clear the clipboard and dismiss the dialog. Confirm also
 * passes an integer type parsed from the map. Only the four-argument constructor sets infos and
 * listener. With the other constructors, no card data is filled in and clicks only clear the
 * clipboard and dismiss.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;

import java.util.HashMap;

public class NewIntelligentSearchDialog extends Dialog implements View.OnClickListener{

    private OnMyClickListener listener;
    private AppCompatImageView iconIV;
    private TextView titleTV,priceTV,commissonTV;
    private AppCompatButton canBtn,submitBtn;
    private HashMap infos;
    private Context mContext;

    public NewIntelligentSearchDialog(Context context) {
        super(context);
        mContext = context;
    }

    public NewIntelligentSearchDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * themeResId is not used; R.style.common_dialog is always applied.
     */
    public NewIntelligentSearchDialog(Context context,int themeResId,HashMap info, final OnMyClickListener listener) {
        super(context, R.style.common_dialog);
        mContext = context;
        this.infos=info;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_window_intelligent_search2);
        changeDialogStyle();
        // An outside touch closes the dialog without going through onClick, so the listener is not
        // called and the clipboard is not cleared.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void changeDialogStyle() {
        Window window = NewIntelligentSearchDialog.this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                // MATCH_PARENT on both axes makes the window fill the screen, and BOTTOM gravity
                // anchors it to the bottom edge.
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.BOTTOM;

                window.setAttributes(layoutParams);
            }
        }
    }


    /**
     * 清空剪切板
     * */
    public void clearClipboard(){
        // The current primary clip is set again, then the text is set to null. Any exception is
        // swallowed so that the caller's dismiss still runs.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb!=null){
            try{
                ClipData clipData = cmb.getPrimaryClip();
                cmb.setPrimaryClip(clipData);
                cmb.setText(null);
            }catch (Exception ignored){}
        }
    }

    private void initView() {
        iconIV=findViewById(R.id.iconIV);
        titleTV=findViewById(R.id.titleTV);
        priceTV=findViewById(R.id.priceTV);
        commissonTV=findViewById(R.id.commissonTV);
        canBtn=findViewById(R.id.canBtn);
        submitBtn=findViewById(R.id.submitBtn);
        canBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        if(null!=infos){
            // String.valueOf and %s render a missing key as "null". For example, zk_final_price
            // "19.9" gives "¥19.9" and commission_money "2.5" gives "赚2.5元".
            Glide.with(mContext).load(String.valueOf(infos.get("thumb"))).into(iconIV);
            titleTV.setText(String.valueOf(infos.get("title")));
            priceTV.setText(String.format("¥%s", infos.get("zk_final_price")));
            commissonTV.setText(String.format("赚%s元", infos.get("commission_money")));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.canBtn:
                if (null != listener)
                    listener.onClick(NewIntelligentSearchDialog.this,false,0);
                clearClipboard();
                dismiss();
                break;
            case R.id.submitBtn:
                if(null!=listener){
                    // type must be stored as a decimal String; for example, "1" becomes 1. A
                    // non-String value or non-numeric text throws here, before clearClipboard and
                    // dismiss, so the dialog stays open.
                    int type=Integer.parseInt((String)infos.get("type"));
                    listener.onClick(NewIntelligentSearchDialog.this,true,type);
                }
                clearClipboard();
                dismiss();
                break;
        }
    }

    public interface OnMyClickListener {
        void onClick(Dialog dialog, boolean confirm,int type);
    }
}
