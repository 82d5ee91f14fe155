/*
 * Lists update notes in a RecyclerView and lets the user accept or decline. The five-argument
 * constructor supplies the notes, whether the cancel area shows, and an UpdateChoiceListener;
 * onCreate binds the views and the adapter. Declining reports false to the listener and then
 * dismisses. Accepting reports true but leaves the dialog open, so closing it then is up to the
 * listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.UpdateAppInfoAdapter;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;

import java.util.ArrayList;

/**
 * @name 更新提醒弹窗
 */

public class UpdateAppDialog extends Dialog implements View.OnClickListener {

    /**
     * A value of 0 shows the cancel area. Any other value, including the default 1, hides it, so
     * dialogs from the shorter constructors never show it.
     */
    private int showCancel = 1;
    private TextView submitButton;
    private TextView cancelButton;
    private RecyclerView recyclerView;
    private LinearLayout cancelLayout;
    /**
     * Starts empty, so dialogs built without a list show no rows.
     */
    private ArrayList<String> appInfoList = new ArrayList<>();
    private Context context;
    private UpdateChoiceListener listener;

    /**
     * 是否更新监听接口
     */
    public interface UpdateChoiceListener {
        void onChoice(Dialog dialog, boolean isLeft);
    }

    public UpdateAppDialog(Context context) {
        super(context);
        this.context = context;
    }

    public UpdateAppDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public UpdateAppDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public UpdateAppDialog(Context context, int themeResId, ArrayList<String> appInfoList, int showCancel, UpdateChoiceListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.showCancel = showCancel;
        this.appInfoList = appInfoList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_window_update_app);
        // Only outside taps are blocked. setCancelable is not called here, so the back key still
        // follows the dialog's cancelable setting.
        setCanceledOnTouchOutside(false);
        initViews();

    }

    private void initViews() {
        submitButton = (TextView) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_view);

        cancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
        if (showCancel != 0) {
            cancelLayout.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        recyclerView.setAdapter(new UpdateAppInfoAdapter(context, appInfoList));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    // false marks the cancel button. The listener runs before dismiss, while the
                    // dialog is still showing.
                    listener.onChoice(this, false);
                }
                dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    // There is no dismiss here, so whether the dialog closes after submit depends
                    // on the listener.
                    listener.onChoice(this, true);
                }
                break;
        }
    }


}
