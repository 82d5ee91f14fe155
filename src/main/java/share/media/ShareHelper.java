/*
 * Hands pictures or text straight to a chosen chat or moments screen of another app, or pictures
 * to the system share sheet. For pictures, each image is saved through MediaSaver on a new
 * background thread and turned into a URI. The list is then posted to the main looper, where the
 * intent is built and started. Text shares build one newline-joined message on the caller's
 * thread. target maps channel and scene to an explicit component, installed gates the launch, and
 * start launches with read-grant flags, returning false instead of throwing.
 */
package share.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * Shares pictures and text to WeChat ("wchat"), QQ ("qq") and QQ zone ("qq_zone") through the
 * apps' own share screens: the pictures are saved first (MediaSaver), then handed over. Scene 0 is a
 * chat (WeChat friend / QQ), scene 1 the moments (WeChat timeline / QQ zone). When the app is not
 * installed a toast says so and the share fails.
 */
public class ShareHelper {

    /**
     * Outcome of shareImages; onSuccess only means the target screen was started without an
     * exception, not that the user finished sharing.
     */
    public interface ShareCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Package names used three ways: in the explicit components, in the install check and to pick
     * the app name in the not-installed toast.
     */
    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String QZONE = "com.qzone";

    private final Context context;
    /**
     * Bound to the main looper so the toast, callbacks and startActivity that follow a background
     * save run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ShareHelper(Context context) {
        this.context = context;
    }

    /**
     * The raw list's elements are passed on as String.valueOf(element), so a null element is
     * handed to MediaSaver as the text "null". When the app is missing, onFailure runs on the
     * caller's thread; every later callback runs on the main thread.
     */
    public void shareImages(final int scene, final ArrayList images, final String text, final String channel,
                            final ShareCallback callback) {
        // Resolved before the install check; any channel other than "qq" or "qq_zone", including
        // null, falls back to WeChat.
        final ComponentName target = target(channel, scene);
        if (!installed(target.getPackageName())) {
            notInstalled(target.getPackageName());
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Uri> uris = save(images);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Empty when images is null, has no elements, or every save returned null.
                        if (uris.isEmpty()) {
                            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                            if (callback != null) {
                                callback.onFailure();
                            }
                            return;
                        }
                        // One saved picture gives ACTION_SEND with a single stream URI; two or
                        // more give ACTION_SEND_MULTIPLE with the list. For example, three images
                        // of which two save give the multiple form with two URIs.
                        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
                        intent.setComponent(target);
                        intent.setType("image/*");
                        if (uris.size() == 1) {
                            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
                        } else {
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        }
                        // The text goes into two extras and is left out entirely when null or
                        // empty.
                        if (!TextUtils.isEmpty(text)) {
                            intent.putExtra("Kdescription", text);
                            intent.putExtra(Intent.EXTRA_TEXT, text);
                        }
                        if (start(intent)) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
            }
        }).start();
    }

    /** Shares a link (or picture address) with its title and description as text; true when the app opened. */
    public boolean shareText(int scene, String url, String title, String description, String channel) {
        ComponentName target = target(channel, scene);
        if (!installed(target.getPackageName())) {
            notInstalled(target.getPackageName());
            return false;
        }
        // Joins title, description and url in that order, skipping empty parts and the literal
        // text "null", with a newline only before a non-first part: title "A", description null
        // and url "u" give "A\nu".
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, description, url}) {
            if (!TextUtils.isEmpty(part) && !"null".equals(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(target);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        return start(intent);
    }

    /** Saves the pictures and offers them to any app through the system's share sheet. */
    public void shareImagesWithChooser(final ArrayList<String> images) {
        // No install check and no callback here; a failed save only shows the toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Uri> uris = save(images);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uris.isEmpty()) {
                            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Always the multiple form, even for a single picture.
                        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        intent.setType("image/*");
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        start(Intent.createChooser(intent, "分享到"));
                    }
                });
            }
        }).start();
    }

    /**
     * Pictures that fail to save are dropped, so the result can be shorter than the input while
     * keeping its order.
     */
    private ArrayList<Uri> save(ArrayList images) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        if (images == null) {
            return uris;
        }
        for (Object image : images) {
            String path = MediaSaver.saveImage(context, String.valueOf(image));
            if (path != null) {
                uris.add(uriOf(new File(path)));
            }
        }
        return uris;
    }

    /**
     * Uses the FileProvider authority packageName + ".provider"; if getUriForFile throws any
     * RuntimeException, a plain file URI is returned instead.
     */
    private Uri uriOf(File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (RuntimeException e) {
            return Uri.fromFile(file);
        }
    }

    /**
     * "qq_zone" in any scene, or "qq" with scene 1, opens the QZone publish screen; "qq" in any
     * other scene opens QQ; everything else opens WeChat, scene 1 the timeline and any other scene
     * the chat share.
     */
    private static ComponentName target(String channel, int scene) {
        if ("qq_zone".equals(channel) || ("qq".equals(channel) && scene == 1)) {
            return new ComponentName(QZONE, "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
        }
        if ("qq".equals(channel)) {
            return new ComponentName(QQ, "com.tencent.mobileqq.activity.JumpActivity");
        }
        return new ComponentName(WECHAT, scene == 1 ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false.
     */
    private boolean installed(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void notInstalled(String packageName) {
        // Any package other than WeChat or QZone is named QQ.
        String name = WECHAT.equals(packageName) ? "微信" : QZONE.equals(packageName) ? "QQ空间" : "QQ";
        Toast.makeText(context, "您还没有安装" + name, Toast.LENGTH_SHORT).show();
    }

    private boolean start(Intent intent) {
        try {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Set on every intent so the receiving app may read the content URIs from
            // FileProvider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
