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
import g.p.a.a.e_2;
import g.p.a.a.f_2;

import org.json.JSONException;

public class WebLauncher {
    /**
     * Replaced on every getInstance call, so the dialog and launches use the last context passed;
     * login casts it to Activity.
     */
    private static Context context;
    public KeplerAttachParameter attachParameter = new KeplerAttachParameter();
    private static WebLauncher instance;
    /**
     * Handler() binds to the looper of the thread that first calls getInstance, so that thread
     * must have a Looper.
     */
    private Handler handler = new Handler();
    public g.p.a.c.c.a task;
    private g.p.a.c.c.b sdk = g.p.a.c.c.b.f();
    /**
     * Created once with the context current at the first showDialog, then reused.
     */
    private LoadingDialog loadingDialog;
    public static final int TIMEOUT = 15;

    private WebLauncher() {
        sdk.o("YOUR_KEPLER_APP_KEY");
    }

    public static WebLauncher getInstance(Context context) {
        WebLauncher.context = context;
        if (instance == null)
            instance = new WebLauncher();
        return instance;
    }

    private void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface arg0) {
                    // Cancelling the dialog calls b(true) on the pending task, if there is one.
                    if (task != null)
                        task.b(true);

                }

            });
        }
        loadingDialog.show();
    }

    private void dismissDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    public f_2 listener = new f_2() {

        @Override
        public void a(final int state) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Any state other than 1 ends the task: the reference is cleared and the
                    // dialog closed.
                    if (state != 1) {
                        task = null;
                        dismissDialog();
                    }
                }
            });
        }

    };

    public void login() {
        g.p.a.b.a.Z().x((Activity) context, new e_2() {

            @Override
            public void a(int i) {
            }

            @Override
            public void b() {
            }
        });
    }

    public void open(String url) {
        openUrl(url,false);
    }

    public void openUrl(String url,boolean isNewTask) {
        try {
            // When the check passes, the url goes through the SDK with TIMEOUT; otherwise it opens
            // in the in-app web view under the "url" extra.
            if (AppInstallUtil.isShoppingAppInstalled(context, 2)) {
                task = g.p.a.b.a.Z().G(url, attachParameter, context, listener, TIMEOUT);
            } else {
                Intent intent = new Intent();

                intent.setClass(context, AutoTitleWebViewActivity.class);
                if(isNewTask){
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, so pass true in that case.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                }

                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        } catch (KeplerBufferOverflowException e) {

            // Errors are only printed; the caller gets no signal and task keeps its previous
            // value.
            e.printStackTrace();
        } catch (JSONException e) {

            e.printStackTrace();
        }

    }


}
