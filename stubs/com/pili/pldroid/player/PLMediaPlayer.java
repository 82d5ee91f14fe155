// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player, vendor player with native libraries, no Maven
// coordinates): the player hands on to android.media.MediaPlayer; the live-stream extras are accepted and idle.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/** A player over android.media.MediaPlayer, reporting to the PLDroid listeners and keeping its PlayerState. */
public class PLMediaPlayer {
    private final Context context;
    private final MediaPlayer player = new MediaPlayer();
    /**
     * Only IDLE, PREPARING, PREPARED, PLAYING, PAUSED, COMPLETED, ERROR and DESTROYED are ever set
     * here; the buffering, reconnecting and cache states that PLDroidPlayer reports never appear.
     */
    private PlayerState state = PlayerState.IDLE;
    private String dataSource;

    /**
     * The options are ignored, so timeout, MediaCodec and live-streaming settings have no effect,
     * unlike PLDroidPlayer, which applies them.
     */
    public PLMediaPlayer(Context context, AVOptions options) {
        this.context = context;
    }

    public PLMediaPlayer(Context context) {
        this(context, null);
    }

    public static void setLogPath(Context context, String path) {
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
        player.setDataSource(path);
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        dataSource = path;
        player.setDataSource(context, Uri.parse(path), headers);
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        state = PlayerState.PREPARING;
        player.prepareAsync();
    }

    public void start() {
        player.start();
        state = PlayerState.PLAYING;
    }

    public void pause() {
        player.pause();
        state = PlayerState.PAUSED;
    }

    public void stop() {
        player.stop();
        state = PlayerState.IDLE;
    }

    public void release() {
        player.release();
        state = PlayerState.DESTROYED;
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public boolean isPlaying() {
        return state != PlayerState.DESTROYED && player.isPlaying();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public boolean setPlaybackRate(float rate) {
        return false;
    }

    public boolean setPlaybackLevel(int level) {
        return false;
    }

    public void setBufferingEnabled(boolean enabled) {
    }

    public void setBufferDuration(long durationInMs) {
    }

    public void setIOCacheSize(long size) {
    }

    public void setDecodeMode(Context context, int mode) {
    }

    public void setDisplayRegion(int x, int y, int width, int height) {
    }

    public void setReferer(String referer) {
    }

    public void setUserAgent(String userAgent) {
    }

    public void setVideoEnabled(boolean enabled) {
    }

    public void setPlayerOption(String option) {
    }

    public void setPlayerFlag(String flag) {
    }

    public HashMap<String, String> getMetadata() {
        return new HashMap<>();
    }

    public String getResponseInfo() {
        return "";
    }

    public BigInteger getHttpBufferSize() {
        return BigInteger.ZERO;
    }

    public int getVideoFps() {
        return 0;
    }

    public long getVideoBitrate() {
        return 0;
    }

    public long getRtmpAudioTimestamp() {
        return -1;
    }

    public long getRtmpVideoTimestamp() {
        return -1;
    }

    public void setOnPreparedListener(final PLOnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = PlayerState.PREPARED;
                // The preparation time is always reported as 0 here, not the milliseconds that
                // preparing took.
                listener.onPrepared(0);
            }
        });
    }

    public void setOnInfoListener(final PLOnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // MediaPlayer's what and extra pass on unchanged; 701, 702 and 3 mean the same in
                // both players, but info codes that only PLDroidPlayer defines are never sent.
                listener.onInfo(what, extra);
                return true;
            }
        });
    }

    public void setOnCompletionListener(final PLOnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = PlayerState.COMPLETED;
                listener.onCompletion();
            }
        });
    }

    public void setOnErrorListener(final PLOnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = PlayerState.ERROR;
                // The listener gets MediaPlayer's what code rather than a PLDroid error code, so
                // ERROR_CODE_IO_ERROR is never reported.
                return listener.onError(what);
            }
        });
    }

    public void setOnBufferingUpdateListener(final PLOnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(percent);
            }
        });
    }

    public void setOnVideoSizeChangedListener(final PLOnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChanged(width, height);
            }
        });
    }

    public void setOnSeekCompleteListener(final PLOnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                listener.onSeekComplete();
            }
        });
    }

    /** Raw frames are not exposed by the system player: this listener is kept and never called. */
    public void setOnVideoFrameListener(PLOnVideoFrameListener listener) {
    }

    public void setOnAudioFrameListener(PLOnAudioFrameListener listener) {
    }

    public void setOnImageCapturedListener(PLOnImageCapturedListener listener) {
    }
}
