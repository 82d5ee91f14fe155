/*
 * Opens a shopping url through the Kepler SDK when the shopping app check passes, and otherwise in
 * the in-app web view activity. One shared instance keeps the latest context, the pending SDK task
 * and a loading dialog; the SDK reports progress through listener, which clears the task and
 * closes the dialog on any state other than 1. Cancelling the dialog cancels the pending task.
 */
package app.ui.webdialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;

import app.util.AppInstallUtil;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.Listener.OpenAppAction;

import org.json.JSONException;

public class WebLauncher {
    /**
     * Static and replaced on every getInstance call, so later dialogs and launches use the most
     * recent context.
     */
    private static Context context;
    public KeplerAttachParameter attachParameter = new KeplerAttachParameter();
    private static WebLauncher instance;
    /**
     * Bound to the Looper of the thread that creates the singleton, so status handling runs there;
     * the first getInstance call must come from a thread with a Looper.
     */
    private Handler handler = new Handler();
    public com.kepler.jd.sdk.bean.KelperTask task;
    private com.kepler.jd.sdk.bean.KeplerGlobalParameter sdk = com.kepler.jd.sdk.bean.KeplerGlobalParameter.getSingleton();
    /**
     * Built with the current context unless the last one is still showing.
     */
    private LoadingDialog loadingDialog;
    public static final int TIMEOUT = 15;

    private WebLauncher() {
        sdk.setJDappBackTagID("YOUR_KEPLER_APP_KEY");
    }

    public static WebLauncher getInstance(Context context) {
        // The context is stored before the null check, so an existing instance also switches to
        // the caller's context.
        WebLauncher.context = context;
        if (instance == null)
            instance = new WebLauncher();
        return instance;
    }

    private void showDialog() {
        // A new dialog is made only when none is showing, so repeated opens do not stack dialogs.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog calls setCancel(true) on the pending task, if there is one.
                    if (task != null)
                        task.setCancel(true);

                }

            });
        }
        loadingDialog.show();
    }

    private void dismissDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    public OpenAppAction listener = new OpenAppAction() {

        @Override
        public void onStatus(final int state) {
            // Task and dialog changes happen through the handler rather than on the thread that
            // reports the status.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (state != 1) {
                        task = null;
                        dismissDialog();
                    }
                }
            });
        }

    };

    public void login() {
        // The context must be an Activity here, or the cast throws ClassCastException.
        com.kepler.jd.login.KeplerApiManager.getWebViewService().login((Activity) context, new LoginListener() {

            @Override
            public void authFailed(int i) {
            }

            @Override
            public void authSuccess() {
            }
        });
    }

    public void open(String url) {
        openUrl(url,false);
    }

    public void openUrl(String url,boolean isNewTask) {
        try {
            if (AppInstallUtil.isShoppingAppInstalled(context, 2)) {
                // The dialog needs an Activity context, so other contexts open the page without
                // it.
                if (context instanceof Activity)
                    showDialog();
                task = com.kepler.jd.login.KeplerApiManager.getWebViewService().openJDUrlPage(url, attachParameter, context, listener, TIMEOUT);
            } else {
                Intent intent = new Intent();

                intent.setClass(context, AutoTitleWebViewActivity.class);
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // so callers in that case pass true.
                if(isNewTask){
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                }

                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        } catch (KeplerBufferOverflowException e) {

            // Errors are printed, the task reference is cleared and the dialog closed; the caller
            // gets no signal.
            e.printStackTrace();
            task = null;
            dismissDialog();
        } catch (JSONException e) {

            e.printStackTrace();
            task = null;
            dismissDialog();
        }

    }


}
