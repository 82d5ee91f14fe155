/*
 * Shows a fixed-title, non-cancelable dialog whose body text is built by setData from a map.
 * Submit copies that text to the clipboard, shows a toast and dismisses; cancel only dismisses.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;

import java.util.HashMap;

public class CopyDialog extends Dialog {
    private TextView contentView;
    private final Activity activity;
    private TextView cancelView;
    private TextView submitView;

    public CopyDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        // The cast requires an Activity context; any other Context fails here with a
        // ClassCastException.
        this.activity = (Activity) context;
    }

    private void initViews() {
        TextView titleView = findViewById(com.bycc.player.R.id.title);
        titleView.setText("复制文案");
        contentView = findViewById(com.bycc.player.R.id.content);
        cancelView = findViewById(R.id.cancel);
        submitView = findViewById(R.id.submit);

        cancelView.setOnClickListener(this::onCancelClick);
        submitView.setOnClickListener(this::onCopyClick);

    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onCopyClick(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever the content view currently shows, under the clip label "text".
        ClipData clipData = ClipData.newPlainText("text", contentView.getText().toString());
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
        dismiss();
    }

    @SuppressLint("SetTextI18n")
    public void setData(HashMap data) {
        show();
        String dy_video_title = data.get("dy_video_title") + "\n";
        String short_url = "下单地址：" + data.get("short_url");
        contentView.setText(dy_video_title + short_url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copywriting);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
    }
}
