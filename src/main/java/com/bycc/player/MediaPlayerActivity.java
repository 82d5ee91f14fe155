/*
 * Sets up a full-screen video page: onCreate shows the title, attaches playback controls and
 * starts playing the given address, while onPause and onDestroy pause and then stop the shared
 * VideoView. The view is kept in a field so those lifecycle methods can reach it.
 */
package com.bycc.player;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/** Plays the video at the intent's "url" extra full screen, under the "title" extra. */
public class MediaPlayerActivity extends Activity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.by.yuquan.app.R.layout.activity_media_player);
        TextView titleView = findViewById(R.id.title);
        videoView = findViewById(com.by.yuquan.app.R.id.media_video_view);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        titleView.setText(title);
        // Gives the user play, pause and seek controls over the video.
        videoView.setMediaController(new MediaController(this));
        // A missing or empty url leaves the player idle; the title is still shown.
        if (!TextUtils.isEmpty(url)) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops playback before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
