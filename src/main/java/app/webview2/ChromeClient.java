/*
 * Bridges web page requests to Android and supplies the launch-time UI around the web view. Audio
 * and video capture requests from a page become RECORD_AUDIO and CAMERA runtime permission
 * requests, and file inputs open a single FileChooser. The nested helpers are a full-screen
 * loading dialog, a countdown "skip" label, an update and download dialog handler, a splash view
 * and a controller for that splash. DownloadHandler sends every dialog to the UI thread through
 * its host activity, and one ProgressDialog is shared by showProgress, postProgress and
 * dismissProgress. SplashController adds a SplashView to the activity and schedules hideTask. A
 * non-direct hide only marks the splash as dismissing unless it is already marked, and then it
 * runs the animated dismiss.
 */
package app.webview2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import app.base.chooser.FileChooser;
import app.base.graphics.DefaultDrawables;
import app.common.image.ImageLoader2;
import app.util.AsyncUtil;
import app.base.util.PermissionList;
import app.file.FileUtil;
import app.file.download.DownloadRequest;
import app.image.request.FileRequest;
import app.image.request.FinishListener;
import app.image.request.ImageManager;
import app.image.request.RequestParams;
import app.image.request.RequestTask;
import app.image.request.TaskResult;
import app.crash.UpdateConfig;
import app.crash.UpdateConfirmListener;
import app.crash.UpdateStrings;
import app.update.smart.UpdateListener;
import app.update.smart.UpdateState;
import app.env.Environment2;
import app.ui.DialogUtils;
import app.ui.FloatToast;
import app.ui.LoadingView;
import app.ui.ShutdownRunnable;
import app.ui.UiCompat;

/**
 * Chrome client that adds permission mapping and file chooser handling on top of
 * BaseChromeClient's request and cancel plumbing.
 */
public class ChromeClient extends BaseChromeClient {

    public ChromeClient(Activity context) {
        super(context);
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // Only RESOURCE_AUDIO_CAPTURE and RESOURCE_VIDEO_CAPTURE are mapped, to RECORD_AUDIO and
        // CAMERA. Any other resource is neither requested nor granted. For example, resources
        // [AUDIO_CAPTURE, MIDI_SYSEX] give list [RECORD_AUDIO] and granted [AUDIO_CAPTURE].
        final String[] mResources = request.getResources();
        Uri origin = request.getOrigin();
        // A request with a null resource array is left to the base class unchanged.
        if (mResources != null) {
            PermissionList list = new PermissionList(mResources.length);
            // Holds the web resource names in the same order as the Android permissions in list,
            // so that a single allow answer can grant exactly the resources that were mapped.
            final List<String> granted = new ArrayList<String>();
            for (int i = 0; i < mResources.length; i++) {
                String permission = null;
                if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(mResources[i])) {
                    permission = Manifest.permission.RECORD_AUDIO;
                } else if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(mResources[i])) {
                    permission = Manifest.permission.CAMERA;
                }
                if (permission != null) {
                    list.add(permission);
                    granted.add(mResources[i]);
                }
            }
            // requestPermission is called even when no resource was mapped and list is empty. The
            // callback then ends in deny because granted is empty.
            requestPermission(origin, list.toArray(), new PermissionCallback() {
                @Override
                public void onResult(Uri resource, boolean allow, boolean userSet) {
                    // Granting needs both the allow answer and at least one mapped resource. Every
                    // other outcome denies the whole request, so the page always gets an answer.
                    if (allow && !granted.isEmpty()) {
                        request.grant(granted.toArray(new String[0]));
                    } else {
                        request.deny();
                    }
                }
            });
        } else {
            super.onPermissionRequest(request);
        }
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        // No per-request state is kept here, so any cancellation is passed to the inherited
        // cancelPermission whatever the request was.
        cancelPermission();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Only one chooser may be open at a time. A second request while fileChooser is set is
        // answered at once with null, so the page's callback is still resolved.
        if (fileChooser != null) {
            filePathCallback.onReceiveValue(null);
            return false;
        }
        // The chooser is stored before open runs, so a request that arrives during open is
        // rejected by the check above.
        FileChooser chooser = new FileChooser(activity, this);
        fileChooser = chooser;
        chooser.open(filePathCallback, fileChooserParams);
        return true;
    }

    // 全屏、不可取消的加载对话框，屏蔽按键
    public static class LoadingDialog extends Dialog {

        /**
         * Kept from the constructor's cast, so building this dialog from a non-Activity context
         * throws ClassCastException.
         */
        private Activity activity;
        private LoadingView contentView;

        public LoadingDialog(Context context) {
            super(context, android.R.style.Theme_DeviceDefault_NoActionBar);
            this.activity = (Activity) context;
            // Together with the key overrides below, these make close() the only way to remove the
            // dialog.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            setupWindow();
            // The LoadingView fills the window and supplies its own dim, while setupWindow turns
            // off the window's dim.
            contentView = new LoadingView(activity);
            contentView.setBackgroundDim(true);
            contentView.setTouchable(true);
            contentView.showSpinner();
            setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * Window dim is set to zero and the background to transparent, so only the content view's
         * dim and spinner are visible. The three layout flags are ORed into the existing window
         * flags rather than replacing them.
         */
        private void setupWindow() {
            Window window = getWindow();
            window.setDimAmount(0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int flags = window.getAttributes().flags;
            flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
            window.addFlags(flags);
        }

        public void showDialog() {
            super.show();
        }

        /**
         * The first text slot is always blank, so only the message line is shown.
         */
        public void setMessage(String message) {
            contentView.setTexts("", message);
        }

        public void close() {
            super.dismiss();
        }

        /**
         * Returning true consumes every key, including back, so the user can't leave the dialog
         * while it is shown.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return true;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return true;
        }
    }

    /**
     * Rounded dark pill showing the remaining count followed by "跳过". SplashView's timer calls
     * decrement once a second, and hasRemaining decides when to stop.
     */
    public static class SkipCountdownView extends TextView {

        private int count;

        public SkipCountdownView(Context context, int count) {
            super(context);
            this.count = count;
            // Both gradient stops are the same colour, which gives a solid fill with 28dp rounded
            // corners.
            GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFF4C4C4C, 0xFF4C4C4C });
            background.setCornerRadius(AppInfo2.dp(28));
            ImageLoader2.setBackground(this, background);
        }

        /**
         * Shows the current count without changing it, which is used for the first frame before
         * any tick.
         */
        public void updateText() {
            setText(count + " 跳过");
        }

        public void decrement() {
            // Pre-decrement, so a count of 3 displays "2 跳过" after the first call and "0 跳过" after
            // the third.
            setText((--count) + " 跳过");
        }

        public boolean hasRemaining() {
            // A start value of zero or less counts as finished, so the first tick ends the
            // countdown.
            return count > 0;
        }
    }

    /**
     * Shows update check results, confirmation prompts, download progress and result dialogs for a
     * host activity. Every dialog is built in a Runnable task and posted through runOnUi, so
     * callers may be on any thread.
     */
    public static final class DownloadHandler 
	{
        
        private final HostContext host;
        /**
         * Starts at -1 so the first stage reported to onProgress always differs and creates or
         * retitles the progress dialog.
         */
        private int lastState = -1;
        /**
         * The single progress dialog shared by showProgress, postProgress and dismissProgress. It
         * is null whenever no progress is on screen.
         */
        private ProgressDialog progressDialog;
        /**
         * Set only when the user confirms in PromptTask's dialog. Until then onProgress ignores
         * every report, and nothing here clears it again.
         */
        private boolean downloading;
        
        public interface HostContext {
            Activity getActivity();
            boolean onCheck(boolean autoCheck);
            boolean isAlive();
        }
        
        public DownloadHandler(HostContext host) {
            this.host = host;
        }
        
        /**
         * Shows version name, change log and file path for a check result. Its callback starts
         * downloadFile when the positive button is chosen.
         */
        public class InfoTask 
		implements Runnable 
		{
            public final DownloadHandler handler;
            private final UpdateState state;
            private final boolean updateAvailable;

            public class InfoCallback 
			implements DialogUtils.InputCallback 
			{
                public final InfoTask task;
                private final UpdateState state;
                private final boolean updateAvailable;

                public InfoCallback(InfoTask task, UpdateState s, boolean updateAvail) {
                    this.task = task;
                    state = s;

                    updateAvailable = updateAvail;
                }

                public void onResult(int confirm, String name) {
                    // -1 is DialogInterface.BUTTON_POSITIVE. Any other value, such as -2 for the
                    // negative button, ends here without downloading.
                    boolean isCancel = -1 != confirm;
                    if (isCancel) {
                        return;
                    }
                    // updateAvailable is passed on as showButton, so only the update-available
                    // dialog leads to the "open file" button dialog after a download.
                    task.handler.downloadFile(state.downloadUrl, updateAvailable);
                }
            }

            public InfoTask(DownloadHandler handler, boolean updateAvailable, UpdateState state) {
                this.handler = handler;
                this.updateAvailable = updateAvailable;

                this.state = state;
            }

            public void run() {
                String title;
                if (updateAvailable) title = UpdateStrings.updateTitle;
                else title = UpdateStrings.noUpdateTitle;

                // Builds a header, a blank line, and then one line each for version, change log
                // and path. A null changeLog or versionName is concatenated as the text "null".
                String message = UpdateStrings.infoHeader + "\n\n" + 
                                 UpdateStrings.versionLabel + "：" + state.versionName + "\n" +  
                                 UpdateStrings.changeLogLabel + "：\n" + state.changeLog + "\n" +  
                                 UpdateStrings.pathLabel + "：" + state.filePath + "\n";
                DialogUtils.DialogParams params = DialogUtils.createParams(title, message);
                // Both branches set the positive label. Only the no-update dialog also gets a
                // negative button, so the update-available dialog offers no way to decline.
                if (updateAvailable) {
                    params.setPositiveText(UpdateStrings.positiveLabel);
                } else {
                    params.setPositiveText(UpdateStrings.positiveLabel);
                    params.setNegativeText(UpdateStrings.negativeLabel);
                }

                DialogUtils.showOptionalButtons(handler.host.getActivity(), params, new InfoCallback(this, state, updateAvailable));
            }
        }

        public class PromptTask 
		implements Runnable 
		{
            public class PromptCallback 
			implements DialogUtils.InputCallback 
			{
                public final PromptTask task;
                private final UpdateConfirmListener listener;

                public PromptCallback(PromptTask task, UpdateConfirmListener listener) {
                    this.task = task;
                    this.listener = listener;
                }

                /**
                 * Positive (-1) means the user wants to update. downloading is set before the
                 * listener runs, so progress reported from that point on is shown.
                 */
                public void onResult(int confirm, String name) {
                    boolean update = -1 == confirm;
                    if (update) {
                        task.handler.downloading = true;
                    }
                    listener.onConfirm(update);
                }
            }
            
            public final DownloadHandler handler;
            private final UpdateConfirmListener listener;

            public PromptTask(DownloadHandler h, UpdateConfirmListener listen) {
                handler = h;
                listener = listen;
            }

            public void run() {
                String title = UpdateStrings.title;
                String message = UpdateStrings.message;
                DialogUtils.DialogParams params = DialogUtils.createParams(title, message);
                params.setPositiveText(UpdateStrings.positiveLabel);
                params.setNegativeText(UpdateStrings.negativeLabel);

                DialogUtils.showOptionalButtons(handler.host.getActivity(), params, new PromptCallback(this, listener));
            }
        }
        
        public class MessageTask 
		implements Runnable 
		{
            public class MessageCallback 
			implements DialogUtils.InputCallback 
			{
                public final MessageTask task;

                public MessageCallback(MessageTask task) {
                    this.task = task;

                }

                /**
                 * Any button, not just OK, triggers a new automatic check on the host after an
                 * error message.
                 */
                public void onResult(int confirm, String name) {
                    if (task.handler.host != null) {
                        task.handler.host.onCheck(true);
                    }
                }
            }
            
            public final DownloadHandler handler;
            private final String text;

            public MessageTask(DownloadHandler handler, String text) {
                this.handler = handler;
                this.text = text;
            }
    
            public void run() {
                String title = UpdateStrings.errorTitle;
                // A null text shows an empty message instead of failing.
                String message = (text == null) ? "" : text;
                DialogUtils.DialogParams params = DialogUtils.createParams(title, message);
                params.setPositiveText(UpdateStrings.okLabel);

                DialogUtils.showOptionalButtons(handler.host.getActivity(), params, new MessageCallback(this));
            }
        }
        
        /**
         * Shows a dialog whose positive button opens the downloaded file path through
         * AppInfo2.openUrl.
         */
        public class ButtonTask
        implements Runnable
        {
            public class ButtonClickListener
            implements View.OnClickListener
            {
                private final String url;
                public final ButtonTask task;
                
                public ButtonClickListener(ButtonTask task, String path) {
                    this.task = task;
                    this.url = path;
                }
                
                @Override
                public void onClick(View view)
                {
                    AppInfo2.openUrl(task.handler.host.getActivity(), url);
                }
            }
            
            public final DownloadHandler handler;
            private final String url;
            public ButtonTask(DownloadHandler h, String path) {
                handler = h;
                url = path;
            }
            
            public void run() {
                DialogUtils.DialogParams params = DialogUtils.createParams(UpdateStrings.buttonTitle, UpdateStrings.buttonMessage);
                params.setPositiveText(UpdateStrings.buttonLabel);
                // The dialog is shown with no input callback, and its positive button gets its own
                // click listener afterwards.
                Button btn = DialogUtils.showOptionalButtons(
                    handler.host.getActivity(), 
                    params, 
                    null
                ).getButton(DialogInterface.BUTTON_POSITIVE);
                // getButton may return null, for example when the returned dialog has no positive
                // button, so the listener is only attached when a button exists.
                if (btn != null)
                {
                    btn.setOnClickListener(new ButtonClickListener(this, url));
                }
            }
        }
        
        public class ResultTask 
		implements Runnable 
		{
            public class ResultCallback 
			implements DialogUtils.InputCallback 
			{
                public final ResultTask task;

                public ResultCallback(ResultTask task) {
                    this.task = task;
                }

                public void onResult(int confirm, String name) {
                    // Retry is only the positive button (-1), which only the failure dialog has.
                    // It triggers a manual check with onCheck(false).
                    boolean retry = (-1 == confirm);
                    if (retry && task.handler.host != null) {
                        task.handler.host.onCheck(false);
                    }
                }
            }
            
            public final DownloadHandler handler;

            /**
             * When false, only a failure toast is shown, whatever success says.
             */
            private final boolean visible; // 是否显示
            private final boolean success; // 是否成功

            public ResultTask(DownloadHandler handler, boolean visible, boolean success) {
                this.handler = handler;
                this.visible = visible;
                this.success = success;
            }

            public void run() {
                if (!visible) {
                    FloatToast.showText(UpdateStrings.failedToast);
                    return;
                }
                
                String title = UpdateStrings.resultTitle;
                
                DialogUtils.DialogParams params = DialogUtils.createParams(title, null);
                // A success result gets a single OK button in the negative slot, so its callback
                // never triggers a retry. A failure result gets retry and cancel buttons.
                if (success) {
                    params.setMessage(UpdateStrings.successMessage);
                    params.setNegativeText(UpdateStrings.okLabel);
                } else {
                    params.setMessage(UpdateStrings.failureMessage);
                    params.setPositiveText(UpdateStrings.retryLabel);
                    params.setNegativeText(UpdateStrings.negativeLabel);
                }
          
                DialogUtils.showOptionalButtons(handler.host.getActivity(), params, new ResultCallback(this));
            }
        }
        
        
        
        /**
         * Like every show method below, this returns silently when the activity is missing or
         * finishing, and otherwise posts its task to the UI thread.
         */
        public void showConfirm(UpdateConfirmListener callback) {
            if (!isActive()) {
                return;
            }
            runOnUi(new PromptTask(this, callback));
        }

        public void showResult(boolean showDialog, boolean success) {
            if (!isActive()) {
                return;
            }
            runOnUi(new ResultTask(this, showDialog, success));
        }
        
        private boolean isActive() {
            // getActivity is called twice, so a host returning different activities could pass the
            // null check on one and the finishing check on the other.
            return host.getActivity() != null && !host.getActivity().isFinishing();
        }

        private void showInfo(UpdateState state, boolean updateAvailable) {
            if (!isActive()) {
                return;
            }
            runOnUi(new InfoTask(this, updateAvailable, state));
        }
       
        /**
         * Shows a progress dialog and enqueues a download of link on the default ImageManager.
         * Progress and the final result flow back through postProgress.
         */
        private void downloadFile(final String link, final boolean showButton) {
            if (!isActive()) {
                return;
            }

            // Shown before the request is built, so the dialog is already up when the first
            // progress callback arrives.
            showProgress(UpdateStrings.downloadingTitle);

            final DownloadRequest request = new DownloadRequest();
            request.setUrl(link);
            request.setRetries(5); // 重试次数
            // The save directory is the string from FileUtil.getSdcardDir with "Download/"
            // appended directly, with no separator added.
            request.setSavePath(new StringBuilder(FileUtil.getSdcardDir()).append("Download/").toString());
            request.setShowNotification(true); // 显示通知
            final RequestTask task = RequestParams.create(request, ImageManager.getDefault()); 
            task.setFinishListener(new FinishListener() {
                    @Override
                    public void onProgress(long total, double progress) {
                        // The double progress is cast to int here and again in postProgress, so
                        // 42.9 is displayed as 42.
                        postProgress(DownloadHandler.PROGRESS_DOWNLOAD, (int) progress);
                    }

                    @Override
                    public void onFinish(TaskResult result) {
                        // A failed task dismisses the progress dialog and shows the failure toast
                        // through PROGRESS_FAILURE. No file is opened.
                        if (!result.isSuccess()) {
                            postProgress(DownloadHandler.PROGRESS_FAILURE, 0);
                            return;
                        }
                        // 100 is set and the dialog dismissed before the file is opened.
                        postProgress(DownloadHandler.PROGRESS_COMPLETED, 100);
                        // Relies on RequestParams.create having returned a FileRequest for a
                        // DownloadRequest. Any other task type throws ClassCastException here.
                        final String filePath = ((FileRequest)task).getFilePath();
                        AppInfo2.openUrl(host.getActivity(), filePath);
                        if (showButton) {
                            showButton(filePath);
                        }
                    }
                });
            ImageManager.getDefault().enqueue(task);
        }

        private void showButton(String path) {
            if (!isActive()) {
                return;
            }
            runOnUi(new ButtonTask(this, path));
        }
        
        private void showMessage(String message) {
            if (!isActive()) {
                return;
            }
            runOnUi(new MessageTask(this, message));
        }

        /**
         * The first call creates a non-cancelable horizontal dialog with max 100, so progress
         * values are percentages. Later calls, while it exists, only change its title.
         */
        private void showProgress(final String title) {
            if (!isActive()) {
                return;
            }
            runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(host.getActivity());
                            progressDialog.setCancelable(false);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setMax(100);
                            progressDialog.setTitle(title);
                            progressDialog.show();
                        } else {
                            progressDialog.setTitle(title);
                        }
                    }
                });
        }

                    private void postProgress(final int type, final double progress) {
                        runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    // Updates that arrive after the dialog was dismissed, or
                                    // before it was created, are dropped.
                                    if (progressDialog == null) {
                                        return;
                                    }
                                    // PROGRESS_DOWNLOAD only moves the bar. COMPLETED moves it and
                                    // dismisses. FAILURE dismisses and toasts.
                                    if (type == DownloadHandler.PROGRESS_DOWNLOAD) {
                                        progressDialog.setProgress((int) progress);
                                    } else if (DownloadHandler.PROGRESS_COMPLETED == type) {
                                        progressDialog.setProgress((int) progress);
                                        dismissProgress();
                                    } else if (DownloadHandler.PROGRESS_FAILURE == type) { // 更新失败
                                        dismissProgress();
                                        FloatToast.showText(UpdateStrings.failedToast);
                                    }
                                }
                            });
                    }



                    /**
                     * Internal type codes for postProgress. They are separate from the state
                     * numbers that onProgress receives.
                     */
                    private static final int PROGRESS_DOWNLOAD = 0;
                    private static final int PROGRESS_COMPLETED = 1;
                    private static final int PROGRESS_FAILURE = 2;

                    private void dismissProgress() {
                        if (progressDialog == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        // Cleared so that the next showProgress builds a fresh dialog instead of
                        // retitling a dismissed one.
                        progressDialog = null;
                    }

                    /**
                     * Silently drops the runnable when the activity is gone or finishing. It is
                     * checked again here because callers such as postProgress skip isActive.
                     */
                    private void runOnUi(Runnable runnable) {
                        Activity activity = host.getActivity();
                        if (activity != null && !activity.isFinishing()) {
                            activity.runOnUiThread(runnable);
                        }
                    }

                    /**
                     * Maps update stages to progress types: 1 and 2 are downloading, 3 is
                     * completed, 4 is failure, and anything else is treated as downloading. For
                     * the sequence 1, 1, 2, 3, the title is set at the first 1, at 2 and at 3, and
                     * the dialog closes at 3.
                     */
                    public void onProgress(final int state, final int current, final int total, final double progress) {
                        if (downloading) {
                            // A title change, or a new dialog, happens only when the stage differs
                            // from the last seen one. Since lastState is never reset, a later
                            // download that starts in the same stage as the last report gets no
                            // new dialog.
                            if (state != lastState) {
                                lastState = state;
                                showProgress(UpdateListener.getStageName(state, current, total));
                            }
                            int type;
                            if (state == 1 || state == 2) {
                                type = PROGRESS_DOWNLOAD;
                            } else if (state == 3) {
                                type = PROGRESS_COMPLETED;
                            } else if (state == 4) {
                                type = PROGRESS_FAILURE;
                            } else {
                                type = PROGRESS_DOWNLOAD;
                            }
                            postProgress(type, progress);
                        }
                    }

                    public void handleResult(UpdateState state) {
                        // Check state 1 shows info with both buttons, 2 shows update-available
                        // info, and 3 shows changeLog as an error message. Any other state shows
                        // nothing.
                        int updateState = state.getCheckState();
                        if (updateState == 1) {
                            showInfo(state, false);
                        } else if (updateState == 2) {
                            showInfo(state, true);
                        } else if (updateState == 3) {
                            showMessage(state.changeLog);
                        }
                    }
    }

    // 启动闪屏视图
    public static class SplashView extends FrameLayout {
     
        /**
         * Created only when a splash config was loaded. It is set to null once the splash starts
         * dismissing.
         */
        private SkipCountdownView countdown;
        /**
         * True when SplashConfig reports a splash. It gates hasPermission, and through that every
         * listener notification.
         */
        private boolean debugMode;
        /**
         * Read and written through setDismissing and isDismissing. It marks that the next
         * non-direct hide should dismiss.
         */
        private boolean visible;
        /**
         * Stays -1 unless a config loads, in which case it is durationSeconds times 1000.
         * SplashController replaces values of 0 or less with 3000 ms.
         */
        private long delay = -1;
        private boolean skipped;
        private DismissListener listener;
        private Object tag;
        private DebugNoticeView debugView;
        
        public interface DismissListener {
            // 倒计时结束或点击跳过时为 true，点击闪屏本身时为 false
            void onDismiss(boolean touch);
        }
        
        /**
         * White full-screen notice with a title, a subtitle, a bordered warning and an "进入应用"
         * button. The splash can't be dismissed while this notice is attached, except on TV.
         */
        public class DebugNoticeView 
		extends RelativeLayout 
		{
            
            public DebugNoticeView(Context context) {
                super(context);
                buildLayout(context);
            }
            
            private void buildLayout(Context context) {
                setBackgroundColor(Color.WHITE);
                // Fixed ids that the BELOW rules refer to. They only need to be unique inside this
                // RelativeLayout.
                int mainTitleId = 1111;
                int subTitleId = 1112;
                TextView mainTitle = new TextView(context);
                mainTitle.setId(mainTitleId);
                mainTitle.setTextColor(Color.BLACK);
                mainTitle.setTextSize(36);
                mainTitle.setText("此版本为测试版");
				mainTitle.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams mainLayoutParams = UiCompat.toRelativeParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
                mainLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                // The title starts a quarter of the screen height from the top.
                mainLayoutParams.topMargin = DeviceInfo.getInstance().screenHeight / 4;
                mainTitle.setLayoutParams(mainLayoutParams);
                addView(mainTitle);
                
                TextView subTitle = new TextView(context);
                subTitle.setTextColor(0xFF333333);
                subTitle.setTextSize(14);
                subTitle.setId(subTitleId);
                subTitle.setText("仅供开发者调试使用，不得用于商业用途");
                subTitle.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams subLayoutParams = UiCompat.toRelativeParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
                subLayoutParams.addRule(RelativeLayout.BELOW, mainTitleId);
                subLayoutParams.topMargin = AppInfo2.dp(10);
                subTitle.setLayoutParams(subLayoutParams);
                addView(subTitle);
                
                TextView warningView = new TextView(context);
                warningView.setTextColor(0xFF333333);
                warningView.setTextSize(14);
				int padding = AppInfo2.dp(8);
                warningView.setPadding(padding, padding, padding, padding);
                warningView.setText("非APICloud官方APP，请谨慎下载安装！\n\n任何利用本APP从事的违法违规行为，由开发者承担一切法律责任！");
                warningView.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams warningLayoutParams = UiCompat.toRelativeParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
                warningLayoutParams.addRule(RelativeLayout.BELOW, subTitleId);
                warningLayoutParams.topMargin = AppInfo2.dp(40);
				// Side margins reuse the 40dp top margin value.
				warningLayoutParams.leftMargin = warningLayoutParams.topMargin;
				warningLayoutParams.rightMargin = warningLayoutParams.topMargin;
                warningView.setLayoutParams(warningLayoutParams);
				GradientDrawable border = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { UiCompat.noLimitsFlag, UiCompat.noLimitsFlag });
        		border.setCornerRadius(8f);
        		border.setStroke(AppInfo2.dp(2), 0xFF7E7E7E);
        		ImageLoader2.setBackground(warningView, border);
                // INVISIBLE rather than GONE keeps the warning's space in the layout. The enter
                // button is aligned to the parent bottom, so its position doesn't depend on it.
                if (Environment2.isProduction()) {
                    warningView.setVisibility(INVISIBLE);
                }
                addView(warningView);
                
                TextView enterTextView = new TextView(context);
                enterTextView.setTextColor(Color.WHITE);
                enterTextView.setTextSize(22);
                enterTextView.setText("进入应用");
                enterTextView.setGravity(Gravity.CENTER);
                padding = AppInfo2.dp(10);
                enterTextView.setPadding(AppInfo2.dp(40), padding, AppInfo2.dp(40), padding);
                RelativeLayout.LayoutParams layoutParams = UiCompat.toRelativeParams(UiCompat.WRAP_CONTENT, UiCompat.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.bottomMargin = AppInfo2.dp(80);
                enterTextView.setLayoutParams(layoutParams);
                GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFF5CB4E4, 0xFF5CB4E4 });
                background.setCornerRadius(8f);
                ImageLoader2.setBackground(enterTextView, background);
                addView(enterTextView);
                //设置事件
                enterTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes this notice and, one second later, runs the default 300 ms fade
                        // dismiss.
                        removeAndPost(null);
                    }
                });
            }
            
        }
        
        /**
         * Loads the configured splash image, duration and payload when a splash config exists.
         * Otherwise it falls back to the default drawable, then adds the optional debug notice and
         * countdown on top.
         */
        private void init(Context context) {
            setClickable(true);
            debugMode = SplashConfig.getInstance().hasSplash();
            Drawable bitmap = null;
            UpdateConfig config = null;
            if (debugMode) {
                String path = SplashConfig.getInstance().getSplashPath();
                config = UpdateConfig.fromPath(path);
                if (config != null) {
                    String imagePath = config.imagePath;
                    try {
                        Resources resources = context.getResources();
                        BitmapDrawable drawable = new BitmapDrawable(resources, imagePath);
                        // A file that can't be decoded leaves the bitmap null, so the default
                        // drawable is used while the config's duration and payload still apply.
                        if (drawable.getBitmap() != null) {
                            bitmap = drawable;
                        }
                        // For example, durationSeconds 5 gives delay 5000 ms. The product is
                        // computed in int before widening to long.
                        delay = config.durationSeconds * 1000;
                        tag = config.payload;
                    } catch (Exception ignore) {
                        // Any failure while reading the image drops the config, so no countdown is
                        // built. delay and tag keep their defaults unless they were already
                        // assigned.
                        config = null;
                    }
                }
            }
            if (bitmap == null) {
                bitmap = DefaultDrawables.getDefault(context);
            }
            if (bitmap != null) {
                ImageView view = new ImageView(context);
                ImageView.ScaleType scaleType;
                // Stretch to fill with FIT_XY only on large screens that have a navigation bar.
                // Otherwise CENTER_CROP keeps the aspect ratio and crops the edges.
                if (hasNavBar(context) && AppInfo2.isLargeScreen(context)) {
                    scaleType = ImageView.ScaleType.FIT_XY;
                } else {
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                }
                view.setScaleType(scaleType);
                view.setImageDrawable(bitmap);
                view.setLayoutParams(UiCompat.createFrameParams(UiCompat.MATCH_PARENT, UiCompat.MATCH_PARENT));
                addView(view);
            }
            // The debug notice depends on AppDelegate's isUpdateAvailable flag, not on debugMode.
            if (AppDelegate.getInstance().isUpdateAvailable()) {
                debugView = new DebugNoticeView(context);
                FrameLayout.LayoutParams params = UiCompat.createFrameParams(UiCompat.MATCH_PARENT, UiCompat.MATCH_PARENT);
                debugView.setLayoutParams(params);
                addView(debugView);
            }
            // A countdown exists only when the config loaded without an exception.
            if (config != null) {
                buildCountdown(config.durationSeconds);
            }
        }
        
        private void removeAndPost(final AnimationPair animationPair) {
            // Clearing debugView is what lets dismissAnimated go ahead, because it returns early
            // while the notice is attached on non-TV devices.
            removeView(debugView);
            debugView = null;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissAnimated(animationPair);    
                }
            }, 1000);
        }

        /**
         * Puts the countdown at the top right, 30dp down, with a right margin equal to its
         * horizontal padding. Tapping it reports a skip with true.
         */
        private void buildCountdown(int count) {
            countdown = new SkipCountdownView(getContext(), count);
            countdown.setTextColor(Color.WHITE); // 白色
            int padding = AppInfo2.dp(14);
            int paddingV = AppInfo2.dp(3);
            countdown.setPadding(padding, paddingV, padding, paddingV);
            countdown.setTextSize(16);
            FrameLayout.LayoutParams params = UiCompat.createFrameParams(UiCompat.WRAP_CONTENT, UiCompat.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            params.topMargin = AppInfo2.dp(30);
            params.rightMargin = padding;
            countdown.setLayoutParams(params);
            addView(countdown);
            countdown.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyListener(true);
                }
            });
            countdown.updateText();
            // The first tick is one second after the starting count is shown.
            postDelayed(timerTask, 1000);
        }

        /**
         * Each tick decrements while count is above zero and reschedules itself. For count 3 the
         * label reads 3, 2, 1 and then 0 at three seconds, and notifyListener(true) fires on the
         * fourth tick. Once dismissAnimated clears countdown, the next pending tick notifies at
         * once instead.
         */
        private Runnable timerTask = new Runnable() {
            @Override
            public void run() {
                if (countdown != null && countdown.hasRemaining()) {
                    countdown.decrement();
                    postDelayed(timerTask, 1000);
                } else {
                    notifyListener(true);
                }
            }
        };

        private static boolean hasNavBar(Context context) {
            Resources res = context.getResources();
            // Reads the framework's config_showNavigationBar flag by name. It is false when the
            // resource doesn't exist.
            int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
            boolean result;
            if (id > 0) {
                result = res.getBoolean(id);
            } else {
                result = false;
            }

            try {
                // The qemu.hw.mainkeys system property overrides the resource: "1" means no
                // navigation bar and "0" means there is one. Any other value, or a reflection
                // failure, keeps the resource result.
                Class<?> className = Class.forName("android.os.SystemProperties");
                Method method = className.getMethod("get", String.class);
                String keys = (String) method.invoke(className, "qemu.hw.mainkeys");
                if ("1".equals(keys)) {
                    result = false;
                } else if ("0".equals(keys)) {
                    return true;
                }
            } catch (Exception ignore) {

            }
            return result;
        }

        private void notifyListener(boolean dismiss) {
            // Without a splash config (debugMode false), taps and countdown ends never reach the
            // listener, so only the controller's hideTask can dismiss the splash.
            if (!hasPermission()) {
                return;
            }
            if (listener != null) {
                listener.onDismiss(dismiss);
                // Only a dismiss (true) stops the timer. A tap on the splash (false) lets the
                // countdown keep running.
                if (dismiss) {
                    removeCallbacks(timerTask);
                }
            }
        }

        public void setListener(DismissListener listener) {
            // Clicks on the whole splash report false, while the countdown child keeps its own
            // listener that reports true.
            if (!isClickable()) {
                setClickable(true);
            }
            this.listener = listener;
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SplashView.this.listener != null) {
                        notifyListener(false);
                    }
                }
            });
        }

        /**
         * Runs when the exit animation started in dismissAnimated ends. The view is hidden at
         * once, and removal from the parent is deferred to a later message rather than done inside
         * the animation callback.
         */
        @Override
        public void onAnimationEnd() {
            super.onAnimationEnd();
            setVisibility(INVISIBLE);
            post(new Runnable() {
                @Override
                public void run() {
                    removeFromParent();
                }
            });
        }

        private void removeFromParent() {
            ViewGroup container = (ViewGroup) getParent();
            if (container != null) {
                container.removeView(this);
            }
            // In debug mode a ShutdownRunnable is posted 500 ms after removal.
            if (BaseChromeClient.ChromeSettings.isDebugMode()) {
                AsyncUtil.postDelayed(new ShutdownRunnable(), 500);
            }
        }

        public SplashView(Context context) {
            super(context);
            init(context);
        }

        public void setDismissing(boolean prepare) {
            if (visible != prepare) {
                visible = prepare;
            }
        }

        public boolean isDismissing() {
            return visible;
        }

        public void setSkipped(boolean skipped) {
            this.skipped = skipped;
        }

        public boolean isSkipped() {
            return skipped;
        }

        /**
         * True exactly when a splash config exists. The controller's direct hide leaves the splash
         * up when this is true.
         */
        public boolean hasPermission() {
            return debugMode;
        }

        public Object getSplashTag() {
            return tag;
        }

        public long getDelay() {
            return delay;
        }

        @Override
        public void onAnimationStart() {
            super.onAnimationStart();
        }

        /**
         * Does nothing while the debug notice is attached on non-TV devices. Otherwise it starts
         * either a 300 ms fade or the pair's exit animation, resets the dismissing flag and drops
         * the countdown.
         */
        public void dismissAnimated(final AnimationPair animationPair) {
            if (debugView != null && !DeviceInfo.isTv) {
                return;
            }
            Animation animation;
            if (animationPair == null) {
                animation = new AlphaAnimation(1f, 0f);
                animation.setDuration(300);
            } else {
                // Only the exit animation of the pair is started on this view.
                animation = animationPair.exitAnimation;
                Animation enterAnimation = animationPair.enterAnimation;
            }
            setDismissing(false);
            startAnimation(animation);
            countdown = null;
            // 是否过期
            if (Environment2.isExpired()) {
                String title;
                String message;
                if (Environment2.isLoaderOutdated()) {
                    title = "强制关闭";
                    message = "您的Loader已长达一个月未更新\n重新为本应用编译自定义Loader吧";
                } else {
                    title = "温馨提示";
                    message = "APP已过期，让Ta给你“正式版”的爱吧！";
                }
                AppFrame frame = AppFrame.getInstance((Activity)getContext());
				if (frame != null) {
	                frame.onConfirm(title, message, "退出");
				}
            }
        }
        
        
    }

    /**
     * Owns the splash lifecycle for one activity: it shows a SplashView, hides it by timer or
     * listener events, and can show a LoadingDialog afterwards.
     */
    public static class SplashController {

        private Activity activity;
        private SplashView splashView;
        private LoadingDialog dialog;
        /**
         * Scheduled by show for the splash delay. It calls the non-direct hide, so it dismisses
         * only if the splash was already marked dismissing, and otherwise marks it.
         */
        private Runnable hideTask = new Runnable() {
            @Override
            public void run() {
                hide(false, null);
            }
        };
        private Checker checker;

        public SplashController(Activity activity) {
            this.activity = activity;
        }

        public void cancelHide() {
            AsyncUtil.remove(hideTask);
        }

        /**
         * splashView is cleared right after the animation starts, so later hide calls and listener
         * events become no-ops.
         */
        private void dismissInternal(AnimationPair animationPair) {
            if (splashView == null) {
                return;
            }
            splashView.dismissAnimated(animationPair);
            splashView = null;
            if (checker != null) {
                // A ready checker means a verification step follows the splash, so a loading
                // dialog with the checking message covers the screen.
                if (checker.isReady()) {
                    showMessage(UiStrings.checkingTrusted);
                }
            }
        }

        // 显示消息
        private final void showMessage(final String message) {
            // Created once and reused. Later calls only change its message.
            if (dialog == null) {
                dialog = new LoadingDialog(activity);
            }
            dialog.setMessage(message);
            AsyncUtil.post(new Runnable() {
                @Override
                public void run() {
                    dialog.showDialog();
                }
            });
        }

        public void setChecker(Checker checker) {
            this.checker = checker;
        }

        /**
         * Ignored while a splash is already showing. Without a configured duration, delay is -1
         * and becomes 3000 ms.
         */
        public void show(boolean isInstant) {
            if (splashView != null) {
                return;
            }
            splashView = new SplashView(activity);
            activity.addContentView(splashView, UiCompat.createLayoutParams(UiCompat.MATCH_PARENT, UiCompat.MATCH_PARENT));
            long delay = splashView.getDelay();
            if (delay <= 0) {
                delay = 3000;
            }
            // An instant splash is marked dismissing in advance, so the first hide call dismisses
            // it instead of only marking it.
            if (isInstant) {
                splashView.setDismissing(true);
            }
            AsyncUtil.postDelayed(hideTask, delay);
            splashView.setListener(new SplashView.DismissListener() {
                @Override
                public void onDismiss(boolean dismiss) {
                    if (splashView != null) {
                        // Once a tap has been accepted as skipped, every later event is ignored.
                        if (!splashView.isSkipped()) {
                            if (dismiss) {
                                // hide(false) follows the two-step rule. If the splash wasn't
                                // marked dismissing, this only marks it, and because hideTask is
                                // also removed, another hide call is needed to dismiss it.
                                hide(false, null);
                                AsyncUtil.remove(hideTask);
                                return;
                            }
                            Object splashTag = splashView.getSplashTag();
                            boolean skipped;
                            if (checker != null) {
                                // A tap hides the splash only when the checker's shouldShow
                                // returns true for the splash payload. Without a checker, taps
                                // never hide it.
                                skipped = checker.shouldShow(splashTag);
                            } else {
                                skipped = false;
                            }
                            splashView.setSkipped(skipped);
                            if (skipped) {
                                hide(false, null);
                                AsyncUtil.remove(hideTask);
                            }
                        }
                    }
                }
            });
        }

        /**
         * direct false: dismiss when already marked dismissing, otherwise only mark it. direct
         * true: dismiss at once, unless a splash config exists, in which case nothing happens.
         */
        public void hide(boolean direct, AnimationPair animationPair) {
            if (splashView == null) {
                return;
            }
            if (!direct) {
                if (splashView.isDismissing()) {
                    dismissInternal(animationPair);
                } else {
                    splashView.setDismissing(true);
                }
            } else if (splashView.hasPermission()) {

            } else {
                dismissInternal(animationPair);
            }
        }
        
        /**
         * Closing is posted through AsyncUtil. It does nothing if no loading dialog was ever
         * shown.
         */
        public final void dismissDialog() {
            AsyncUtil.post(new Runnable() {
                public void run() {
                    if (dialog != null) {
                        dialog.close();
                    }
                }
            });
        }

        /**
         * isReady decides whether a loading dialog follows dismissal. shouldShow decides whether a
         * tap on the splash, given its payload, hides it.
         */
        public static abstract class Checker {

            public abstract boolean isReady();

            public abstract boolean shouldShow(Object tag);
        }
    }

}
