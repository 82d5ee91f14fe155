/*
 * Shows a video described by an intent-supplied map in a dimmed, centered, full-width window, and
 * ties playback to the activity lifecycle. onCreate sizes the window, binds the views, reads the
 * "hash" map and starts the player. onPause releases every player.
 */
package com.by.yuquan.app.myselft.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.view.RaidersJzvdStd;

import cn.jzvd.Jzvd;

import java.util.HashMap;

public class VideoPlayerActivity extends Activity {

    @BindView(R.id.raiders_video)
    public RaidersJzvdStd raidersVideo;
    @BindView(R.id.ll_video)
    public RelativeLayout llVideo;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Portrait is requested on every API level except 26 (O), where no orientation is set.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The assignment replaces every existing window flag with the dim flag alone, and a
        // dimAmount of 0.5 darkens the content behind to half.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        Intent intent = getIntent();
        HashMap mData = (HashMap) intent.getSerializableExtra("hash");
        // String.valueOf turns a missing key into the text "null" rather than failing here, and
        // the same holds for the title.
        String url = String.valueOf(mData.get("url"));
        String title = String.valueOf(mData.get("name"));
        raidersVideo.setUp(url, title, Jzvd.SCREEN_NORMAL);
        raidersVideo.startVideo();
        raidersVideo.setVideoData(mData);
        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public void onClick(View view) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every player instance is released whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

}
