/*
 * Base row view for lists: a LinearLayout with its own generated id, a 45 dp default height, a
 * checked flag and a click handler that reports the clicked view's id and tag to one Callback.
 * bind and bindExtra do nothing here.
 */
package app.debug.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.jsbridge.JsonReader;
import app.webview2.DeviceInfo;

public class ItemLayout extends LinearLayout implements Clickable {
    private int viewId;
    private Callback clickListener;
    private boolean checked;

    public final void setOnItemClickListener(Callback listener) {
        clickListener = listener;
    }

    public static final int dp(int dp) {
        return DeviceInfo.getInstance().dpToPx(dp);
    }

    public void bind(JsonReader reader) {
    }

    public void bindExtra(String key, String value) {
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void onCheckedChanged(boolean checked, boolean fromUser) {
        setChecked(checked);
    }

    public final boolean isChecked() {
        return checked;
    }

    public ItemLayout(Context context) {
        super(context);
        // The id comes from ViewIds and is returned by the overridden getId rather than stored
        // with setId.
        viewId = ViewIds.generateId(this);
    }

    @Override
    public int getId() {
        return viewId;
    }

    public int getItemHeight() {
        return getDefaultHeight();
    }

    public int getDefaultHeight() {
        return dp(45);
    }

    @Override
    public void onClick(View view) {
        Callback cb = clickListener;
        if (cb != null) {
            // With no listener the click is ignored. Otherwise the id and tag come from the view
            // passed in, which may not be this layout.
            cb.onResult(view.getId(), view.getTag());
        }
    }
}
