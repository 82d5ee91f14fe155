/*
 * Shows a non-cancelable message dialog with an optional title and optional cancel and submit
 * buttons, in plain text or HTML, and reports which button was tapped to a MessageListener. Both
 * show methods call show first so that onCreate has found the views, then fill them. Each empty
 * title or button text hides that view instead of filling it. The buttons do not dismiss the
 * dialog, so closing it is left to the listener through the dialog it receives.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ali.auth.third.core.util.StringUtil;
import com.by.yuquan.app.R;

public class MessageDialog extends Dialog implements View.OnClickListener {

    private TextView cancelView;
    private TextView contentView;
    private TextView submitView;
    private TextView titleView;
    private MessageListener listener;

    public MessageDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    private void initViews() {
        // Title and content ids come from a different R class than the button ids.
        contentView = findViewById(com.bycc.player.R.id.content);
        titleView = findViewById(com.bycc.player.R.id.title);
        submitView = findViewById(R.id.submit);
        submitView.setOnClickListener(this);

        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
    }

    /**
     * Follows the same steps as showMessage, except that the content is parsed as HTML so its tags
     * become styled text.
     */
    public void showHtmlMessage(String title, String content, String cancelText, String submitText, MessageListener listener) {
        show();

        if (StringUtil.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        // Html.fromHtml turns markup such as bold tags into text spans before display.
        contentView.setText(Html.fromHtml(content));

        if (StringUtil.isEmpty(cancelText)) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setText(cancelText);
        }

        if (StringUtil.isEmpty(submitText)) {
            submitView.setVisibility(View.GONE);
        } else {
            submitView.setText(submitText);
        }

        // Assigned after show; clicks are handled later on the UI thread, so this listener
        // receives them.
        this.listener = listener;
    }

    public void showMessage(String title, String content, String cancelText, String submitText, MessageListener listener) {
        show();

        if (StringUtil.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        contentView.setText(content);

        if (StringUtil.isEmpty(cancelText)) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setText(cancelText);
        }

        if (StringUtil.isEmpty(submitText)) {
            submitView.setVisibility(View.GONE);
        } else {
            submitView.setText(submitText);
        }

        this.listener = listener;
    }

    /**
     * With a null listener both buttons do nothing, and the non-cancelable dialog stays open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null)
                    listener.onResult(this, false);
                break;
            case R.id.submit:
                if (listener != null)
                    listener.onResult(this, true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public interface MessageListener {

        void onResult(Dialog dialog, boolean confirm);
    }
}
