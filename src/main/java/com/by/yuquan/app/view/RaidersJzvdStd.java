/*
 * Extends the JzvdStd video player with its own layout, a play/pause icon, a back button, a
 * fullscreen toggle, and like and share controls tied to a video record map. setVideoData fills
 * the counters from that map. Like and share clicks call UserApi, and their success callbacks send
 * message 1 or 0 to the Handler built in init(), which updates the map and the views on that
 * handler's looper. Fullscreen moves this same view from its inline parent, saved on
 * Jzvd.CONTAINER_LIST, into the activity's decor view, and both back and the fullscreen button
 * move it back. Network URLs play through the app's proxy cache, and a finished clip restarts
 * itself.
 */
package com.by.yuquan.app.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.util.ApiEndpoints;
import app.util.HttpUtil;
import app.util.ScreenUtils;
import com.umeng.commonsdk.statistics.common.MLog;

import cn.jzvd.JzvdStd;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import java.util.HashMap;

@SuppressLint("ViewConstructor")
public class RaidersJzvdStd extends JzvdStd implements View.OnClickListener {

    private ImageView startIcon, backIcon, likeIcon;
    private LinearLayout videoLayout;
    private TextView likeNumText, downloadNumText;
    private LinearLayout goodShareLayout, goodLikeLayout;
    /**
     * Kept from the constructor; when the view is not fullscreen, the back button casts it to
     * Activity to finish it, so it must be an Activity there.
     */
    private Context context;
    /**
     * Record for the current video, set by setVideoData; the keys "like", "download", "video_id"
     * and "id" are read, and the two counters are parsed as ints, so a missing or non-numeric
     * count throws when parsed.
     */
    private HashMap videoData;
    /**
     * Created in init() and shared by the API callbacks, which hand work to it so view updates run
     * on its looper.
     */
    private Handler handler;
    /**
     * Set only by download() and read by checkStatus(); the receiver that calls checkStatus() is
     * registered only after both are assigned.
     */
    private DownloadManager downloadManager;
    private long downloadId;

    /**
     * Keeps the context and then builds the message handler, so the handler exists once
     * construction returns.
     */
    public RaidersJzvdStd(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RaidersJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.raiders_layout_std;
    }

    @Override
    public void setUp(String url, String title, int screen) {
        // Any URL starting with "http", so https as well, plays through the address returned by
        // the app's proxy cache; other sources such as local paths go to the player unchanged.
        if (url.startsWith("http")) {
            super.setUp(AppApplication.getProxyCache(context).getProxyUrl(url), title, screen);
        } else {
            super.setUp(url, title, screen);
        }
    }

    @Override
    public void init(Context context) {
        // Binds the layout's views and installs three click handlers; the back icon starts visible
        // and the start icon takes its image from the current state.
        super.init(context);
        startIcon = findViewById(R.id.iv_start);
        backIcon = findViewById(R.id.back);
        backIcon.setVisibility(View.VISIBLE);
        likeIcon = findViewById(R.id.iv_like);
        videoLayout = findViewById(R.id.ll_video);
        likeNumText = findViewById(R.id.tv_like_num);
        downloadNumText = findViewById(R.id.tv_down_num);
        goodShareLayout = findViewById(R.id.ll_good_share);
        goodLikeLayout = findViewById(R.id.ll_good_like);
        goodLikeLayout.setOnClickListener(this);
        goodShareLayout.setOnClickListener(this);
        setImageStatus();
        startIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: playing pauses, state 6 resumes and shows the bottom bar, and any
                // other state starts playback.
                if (isCurrentPlay()) {
                    Jzvd.goOnPlayOnPause();
                } else if (state == 6) {
                    Jzvd.goOnPlayOnResume();
                    bottomContainer.setVisibility(VISIBLE);
                    startIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fullscreen_stop));
                } else {
                    startIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fullscreen_play));
                    startVideo();
                }
                // Reads state again after the call above, so the icon it sets replaces the one
                // chosen in the branch whenever the two differ.
                setImageStatus();
            }
        });

        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fullscreen collapses back inline; any other screen finishes the hosting
                // activity.
                if (screen == SCREEN_FULLSCREEN) {
                    // The last container on the list is the inline parent pushed when fullscreen
                    // was entered, so the view is put back there before the entry is popped.
                    if (Jzvd.CONTAINER_LIST.size() != 0 && Jzvd.CURRENT_JZVD != null) {
                        int inlineHeight = ScreenUtils.getInstance(getContext()).dpToPx(200.0F);
                        ViewGroup vp = (ViewGroup) JZUtils.scanForActivity(getContext()).getWindow().getDecorView();
                        vp.removeView(RaidersJzvdStd.this);
                        Jzvd.CONTAINER_LIST.getLast().removeAllViews();
                        // The width matches the parent; the height is fixed at 200dp, e.g. 600px at
                        // density 3.
                        Jzvd.CONTAINER_LIST.getLast().addView(RaidersJzvdStd.this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, inlineHeight));
                        Jzvd.CONTAINER_LIST.pop();
                        setScreenNormal();
                        videoLayout.setVisibility(View.GONE);
                        backIcon.setVisibility(View.VISIBLE);
                    } else {
                        // With no saved container, clearFloatScreen() runs only when CURRENT_JZVD exists and its screen is
                        // not SCREEN_NORMAL.
                        if (Jzvd.CONTAINER_LIST.size() == 0 && Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != SCREEN_NORMAL) {

                            Jzvd.CURRENT_JZVD.clearFloatScreen();
                        }
                    }
                } else {
                    ((Activity)context).finish();
                }

            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When state is 7 the click is ignored.
                if (state == 7) {
                    return;
                }
                // Same collapse steps as the back button, without checking CONTAINER_LIST first,
                // so it relies on the container pushed on entry still being on the list.
                if (screen == SCREEN_FULLSCREEN) {
                    int inlineHeight = ScreenUtils.getInstance(getContext()).dpToPx(200.0F);
                    ViewGroup vp = (ViewGroup) JZUtils.scanForActivity(getContext()).getWindow().getDecorView();
                    vp.removeView(RaidersJzvdStd.this);
                    Jzvd.CONTAINER_LIST.getLast().removeAllViews();
                    Jzvd.CONTAINER_LIST.getLast().addView(RaidersJzvdStd.this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, inlineHeight));
                    Jzvd.CONTAINER_LIST.pop();
                    setScreenNormal();
                    videoLayout.setVisibility(View.GONE);
                    backIcon.setVisibility(View.VISIBLE);
                } else {
                    // The parent is read before removeView, and it is pushed onto Jzvd.CONTAINER_LIST so that
                    // back or a second click can restore the view into it.
                    ViewGroup vg = (ViewGroup) getParent();
                    vg.removeView(RaidersJzvdStd.this);
                    cloneAJzvd(vg);
                    Jzvd.CONTAINER_LIST.add(vg);
                    ViewGroup vp = (ViewGroup) ((JZUtils.scanForActivity(getContext())).getWindow().getDecorView());
                    // MATCH_PARENT both ways makes the view fill the decor view.
                    vp.addView((RaidersJzvdStd.this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    // Setting the fullscreen screen after the move makes the next click or back
                    // press take the collapse branch.
                    setScreenFullscreen();
                    videoLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Message 0 follows a successful share and message 1 a successful like; handleMessage returns
     * false for both.
     */
    private void init(){
        handler = new Handler(new Handler.Callback(){

            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what){
                    case 0:
                        // The file name is the text after the last "/", e.g. "videos/clip.mp4"
                        // gives "clip.mp4"; with no "/", lastIndexOf gives -1 and the whole url is
                        // used.
                        String url = String.valueOf(videoData.get("url"));
                        int downloadNum = Integer.valueOf(String.valueOf(videoData.get("download")));
                        String fileName =  url.substring(url.lastIndexOf("/")+1);
                        // The download runs on a new thread so the handler's looper is not
                        // blocked; only a true result posts the completion toast back through the
                        // handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (HttpUtil.downloadFile(url,
                                        ApiEndpoints.getInstance().downloadDir,
                                        fileName)) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context,"视频下载完成",Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            }
                        }).start();

                        // The count rises at once, before the download thread reports anything,
                        // e.g. 12 becomes 13; re-enabling the share layout ends the lock set in
                        // onClick.
                        videoData.put("download",downloadNum+1);
                        downloadNumText.setText(String.valueOf(videoData.get("download")));
                        goodShareLayout.setEnabled(true);
                        break;
                    case 1:
                        // The liked flag lives in "video_id": "0" becomes "1" with like 5 rising
                        // to 6, and "1" becomes "0" with 6 falling to 5; any other value changes
                        // nothing but the text refresh.
                        String videoId = (String) videoData.get("video_id");
                        int likeNum = Integer.valueOf(String.valueOf(videoData.get("like")));
                        if(videoId.equals("0")){
                            videoData.put("video_id","1");
                            videoData.put("like",likeNum+1);
                            likeIcon.setImageResource(R.drawable.ic_like_selected);
                        }else
                            if(videoId.equals("1")){
                                videoData.put("video_id","0");
                                videoData.put("like",likeNum-1);
                                likeIcon.setImageResource(R.drawable.ic_like_unselected);
                            }

                        likeNumText.setText(String.valueOf(videoData.get("like")));
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Registered by download() for ACTION_DOWNLOAD_COMPLETE; it queries the stored id again
     * instead of reading the intent.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };

    /**
     * Looks up the row for downloadId and logs its status; an empty cursor logs nothing.
     */
    private void checkStatus(){
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cur = downloadManager.query(query);
        if(cur.moveToFirst()){
            int columnIndex = cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
            switch (cur.getInt(columnIndex)){
                case DownloadManager.STATUS_PAUSED:
                    MLog.i(">>>下载暂停");
                case DownloadManager.STATUS_PENDING:
                    MLog.i(">>>下载延迟");
                case DownloadManager.STATUS_RUNNING:
                    MLog.i(">>>正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    MLog.i(">>>下载完成");
                    break;
                case DownloadManager.STATUS_FAILED:
                    MLog.i(">>>下载失败");
                    break;
            }
        }
    }

    /**
     * 通知栏下载
     *
     * @param url 链接
     */

    @SuppressLint("WrongConstant")
    private void download(String url, String fileName) {
        // Queues a DownloadManager request for url saved as fileName, stores the returned id and
        // registers downloadReceiver. downloadManager and downloadId are assigned before
        // registration so checkStatus() can read them.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);//漫游网络是否可以下载
        //设置文件类型，可以在下载结束后自动打开该文件
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // getMimeTypeFromExtension returns null for an unknown or missing extension, and the
        // request then carries that null.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);
        //在通知栏中显示，默认就是显示的
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        //sdcard的目录下的download文件夹，必须设置
        request.setDestinationInExternalPublicDir("/download/", fileName);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // 将下载请求加入下载队列
        downloadId = downloadManager.enqueue(request);
        // 注册广播接收者，监听下载状态
        context.registerReceiver(downloadReceiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


    /**
     * Used by both the start icon's click handler and setImageStatus to choose between pausing and
     * starting.
     */
    private boolean isCurrentPlay() {
        // Counts as playing when state is 1, 5 or -1.
        return state == 1 || state == 5 || state == -1;
    }

    /**
     * Shows the play drawable while isCurrentPlay() holds and the stop drawable otherwise; callers
     * run it after each state change they cause.
     */
    private void setImageStatus() {
        if (isCurrentPlay()) {
            startIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fullscreen_play));
        } else {
            startIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fullscreen_stop));
        }
    }

    @Override
    public void startVideo() {
        // The back icon stays visible in both branches; only videoLayout differs with screen.
        if (screen == SCREEN_FULLSCREEN) {
            setScreenFullscreen();
            backIcon.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.VISIBLE);
            super.startVideo();
        } else {
            backIcon.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            super.startVideo();
        }
        // Runs after super.startVideo so the icon matches the state the start leaves behind.
        setImageStatus();
    }

    /**
     * Loops playback: the ended clip is set up again with the same url and title and started. In
     * fullscreen the view is reset without the parent's completion handling; inline, it runs after
     * that handling.
     */
    @Override
    public void onAutoCompletion() {
        thumbImageView.setVisibility(View.GONE);
        if (screen == SCREEN_FULLSCREEN) {
            reset();
            // The screen value passed to setUp matches the branch: SCREEN_FULLSCREEN when fullscreen, otherwise SCREEN_NORMAL.
            setUp((String) jzDataSource.getCurrentUrl(),jzDataSource.title, SCREEN_FULLSCREEN);
        } else {
            super.onAutoCompletion();
            setUp((String) jzDataSource.getCurrentUrl(),jzDataSource.title, SCREEN_NORMAL);

        }
        // startVideo() runs last, so it also resets the icons after setUp.
        startVideo();
    }

    /**
     * Must run before any like or share click, because those and the handler read videoData. The
     * liked icon shows for "1" and the unliked one for "0"; other values leave the icon untouched.
     */
    public void setVideoData(HashMap videoData) {
        this.videoData = videoData;

        likeNumText.setText(String.valueOf(videoData.get("like")));
        downloadNumText.setText(String.valueOf(videoData.get("download")));
        String videoId = String.valueOf(videoData.get("video_id"));
        if(videoId.equals("0")){
            likeIcon.setImageResource(R.drawable.ic_like_unselected);
        }else
        if(videoId.equals("1")){
            likeIcon.setImageResource(R.drawable.ic_like_selected);
        }
    }

    @Override
    public void onClick(View view) {
        // Handles clicks from the two layouts registered in init(Context); other ids do nothing.
        switch (view.getId()) {
            case R.id.ll_good_like:
                String goodId = String.valueOf(videoData.get("id"));
                String videoId = (String) videoData.get("video_id");
                // type is 1 when the flag is "0" and stays 0 otherwise, including "1"; it is sent
                // with the id to likeVideo.
                int type = 0;
                if(videoId.equals("0")){
                    type = 1;
                }else
                    if(videoId.equals("1")){

                    }
                // Only success sends message 1, so the local flag and count change only after the
                // call succeeds; on failure the views stay as they were.
                UserApi.getInstance(context).likeVideo(goodId, type, new ApiCallback() {
                    @Override
                    public void onSuccess(HashMap data) {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailure(HashMap errorData) {

                    }
                });
                break;

            case R.id.ll_good_share:
                // Disabled until message 0 arrives or the share call fails, so repeated taps do not
                // send more share calls meanwhile.
                goodShareLayout.setEnabled(false);
                String goodId2 = String.valueOf(videoData.get("id"));
                // Success hands off to message 0, which also starts the file download; failure
                // re-enables the layout and shows a toast through the handler.
                UserApi.getInstance(context).shareVideo(goodId2, new ApiCallback() {
                    @Override
                    public void onSuccess(HashMap data) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onFailure(HashMap errorData) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                goodShareLayout.setEnabled(true);
                                Toast.makeText(context,"分享失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                break;
        }
    }
}
