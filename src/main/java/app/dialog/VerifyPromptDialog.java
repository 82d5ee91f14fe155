/*
 * Shows a prompt with an optional icon, an optional title, content text, a submit text and a
 * cancel icon, sized to full width and content height. Both buttons dismiss the dialog and then
 * report to the VerifyChoiceListener: true for submit, false for cancel.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * @name 验证提醒弹窗
 */

public class VerifyPromptDialog extends Dialog implements View.OnClickListener {

    /**
     * 0 means no icon. setIconRes must be called before the first show, because the icon is
     * applied only during onCreate.
     */
    private int iconRes = 0;
    private String title;
    private String content;
    private Context context;
    private VerifyChoiceListener listener;
    private ImageView iconView;
    private ImageView cancelButton;
    private TextView titleView;
    private TextView contentView;
    private TextView submitButton;

    public interface VerifyChoiceListener {
        void onChoice(Dialog dialog, boolean isLeft);
    }

    public VerifyPromptDialog(Context context, int themeResId, String title, String content, VerifyChoiceListener listener) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_prompt);
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        cancelButton = (ImageView) findViewById(R.id.iv_cancel);
        cancelButton.setOnClickListener(this);

        // An empty or null title leaves the layout's own title text in place, while the content is
        // always set.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        contentView.setText(content);
        if (iconRes != 0) {
            iconView.setImageDrawable(context.getResources().getDrawable(iconRes));
        }

        // Window attributes are set after the content is bound, so the dialog spans the full width
        // and is only as tall as its content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    public VerifyPromptDialog setIconRes(int iconRes) {
        this.iconRes = iconRes;
        // Returns this so the call can be chained onto the constructor.
        return this;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_cancel) {
            // The dialog is dismissed before the listener runs, so the callback sees it already
            // closed.
            dismiss();
            if (listener != null) {
                listener.onChoice(this, false);
            }
        } else if (viewId == R.id.tv_submit) {
            dismiss();
            if (listener != null) {
                listener.onChoice(this, true);
            }
        }
    }

}
