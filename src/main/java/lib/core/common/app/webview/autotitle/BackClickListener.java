package lib.core.common.app.webview.autotitle;

import android.view.View;

import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity_ViewBinding;

/** The title bar's back button: steps back through the page history, else closes the screen. */
public class BackClickListener implements View.OnClickListener {

    private final AutoTitleWebViewActiuvity target;

    public BackClickListener(AutoTitleWebViewActiuvity_ViewBinding binding, AutoTitleWebViewActiuvity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.back();
    }
}
