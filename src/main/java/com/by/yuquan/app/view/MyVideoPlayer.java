package com.by.yuquan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;

import cn.jzvd.JzvdStd;
import cn.jzvd.Jzvd;

public class MyVideoPlayer extends JzvdStd {

    public RelativeLayout touchHelpLayout;
    private Context context;
    private LinearLayout startLayout;
    private ImageView startImage;

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyVideoPlayer(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * state values 1, 5 and -1 count as playing. The start image is hidden only for these.
     */
    private boolean isPlayingState() {
        return state == 1 || state == 5 || state == -1;
    }

    private void updateStartIcon() {
        if (isPlayingState()) {
            startImage.setVisibility(View.GONE);
        } else {
            startImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUp(String url, String title, int screen) {
        // URLs starting with "http", https included, are played through the app's proxy cache.
        // Other sources go to the player unchanged. url must not be null.
        if (url.startsWith("http")) {
            super.setUp(AppApplication.getProxyCache(context).getProxyUrl(url), title, screen);
        } else {
            super.setUp(url, title, screen);
        }
    }

    @Override
    public void startVideo() {
        // When fullscreen, playback moves to a fullscreen player and the start layout
        // stays visible. Otherwise it plays in place and the layout is hidden.
        if (screen == SCREEN_FULLSCREEN) {
            Jzvd.startFullscreenDirectly(context, MyVideoPlayer.class, jzDataSource);
            setScreenFullscreen();
            startLayout.setVisibility(View.VISIBLE);
        } else {
            super.startVideo();
            startLayout.setVisibility(View.GONE);
        }
        updateStartIcon();
    }

    /** The library's standard player plus the tap area and start icon looked up in init. */
    @Override
    public int getLayoutId() {
        return R.layout.myvideoplayer_layout;
    }

    @Override
    public void init(Context context) {
        // super.init must run first so the views below can be found. updateStartIcon needs
        // startImage assigned.
        super.init(context);
        touchHelpLayout = findViewById(R.id.rl_touch_help);
        startLayout = findViewById(R.id.ll_start);
        startImage = findViewById(R.id.iv_start);
        updateStartIcon();
        touchHelpLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap pauses when playing, resumes from state 6, and otherwise starts playback.
                if (isPlayingState()) {
                    Jzvd.goOnPlayOnPause();
                } else {
                    if (state == 6) {
                        Jzvd.goOnPlayOnResume();
                    } else {
                        startVideo();
                    }
                }
                updateStartIcon();
            }
        });

        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void onAutoCompletion() {
        thumbImageView.setVisibility(View.GONE);
        // Calls setUp with the same URL and then startVideo, so playback loops in the
        // same screen mode.
        if (screen == SCREEN_FULLSCREEN) {
            reset();
            setUp((String) jzDataSource.getCurrentUrl(), jzDataSource.title, SCREEN_FULLSCREEN);
        } else {
            super.onAutoCompletion();
            setUp((String) jzDataSource.getCurrentUrl(), jzDataSource.title, SCREEN_NORMAL);
        }
        startVideo();
    }
}
