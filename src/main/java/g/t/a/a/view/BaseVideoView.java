/*
 * Wraps a PLMediaPlayer in a frame layout whose single child is a render view supplied by the
 * subclass. Playback opens only when both a URI and a render surface exist: setVideoURI2 and
 * onSurfaceCreated each call openVideo, and whichever runs second creates and prepares the player.
 * The player's callbacks reach private forwarding listeners. These update shared fields (video
 * size, buffer percentage, requested state), show or hide the buffering indicator, cover view and
 * media controller, and then pass the event to the user listener set through the matching setter.
 * A seek requested before the player can play is stored in seekPosition and replayed after
 * preparation or on a matching surface change. Looping, decode mode and volume are stored and
 * applied to each new player, while most other setters reach only a player that already exists.
 */
package g.t.a.a.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PlayerState;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.util.Logger;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/**
 * Frame layout that hosts one render view and drives a PLMediaPlayer through it. The field state is
 * the state the view asks for (PLAYING, PAUSED, COMPLETED and so on), while isInPlaybackState and
 * getPlayerState read the player's own state; the two can differ.
 */
public abstract class BaseVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {

  /**
   * Only ASPECT_FILL is read here, as the default of displayAspectRatio; setDisplayAspectRatio
   * stores any int without checking it against these values.
   */
  public static final int ASPECT_FIT = 0;
  public static final int ASPECT_FILL = 1;
  public static final int ASPECT_WRAP = 2;
  public static final int ASPECT_16_9 = 3;
  public static final int ASPECT_4_3 = 4;
  /**
   * Set by onSurfaceCreated; openVideo returns early while it is null, and onSurfaceDestroyed does
   * not reset the field.
   */
  public Surface surface;
  private AVOptions avOptions;
  private Uri uri;
  /**
   * Headers from the last setVideoURI2 call, reused when a new surface triggers openVideo;
   * setVideoURI passes null, so a plain URI replaces them with null.
   */
  private Map<String, String> headers;
  private IMediaController mediaController;
  private View bufferingIndicator;
  /**
   * Both are read from the player on prepare and on every size change and stay 0 until then; zero
   * sizes reach the render view only while startOnPrepared is true.
   */
  private int videoWidth = 0;
  private int videoHeight = 0;
  /**
   * Pending seek position; 0 means none, so a request to seek to exactly 0 before playback is not
   * stored and is not replayed.
   */
  private long seekPosition = 0;
  private int bufferPercentage = 0;
  /**
   * Written by start, pause, the completion and error callbacks, failed opens and release; the
   * prepared callback starts the player only when this is PLAYING.
   */
  private PlayerState state = PlayerState.IDLE;
  private PLOnPreparedListener preparedListener;
  private PLOnInfoListener infoListener;
  private PLOnCompletionListener completionListener;
  private PLOnErrorListener errorListener;
  private PLOnBufferingUpdateListener bufferingUpdateListener;
  private PLOnVideoSizeChangedListener videoSizeChangedListener;
  private PLOnSeekCompleteListener seekCompleteListener;
  private PLOnVideoFrameListener videoFrameListener;
  private PLOnAudioFrameListener audioFrameListener;
  private PLOnImageCapturedListener imageCapturedListener;
  private View coverView = null;
  private int displayAspectRatio = ASPECT_FILL;
  private boolean looping = false;
  /**
   * -1 makes openVideo skip setDecodeMode; otherwise the stored mode, 1 by default, is applied to
   * each new player.
   */
  private int decodeMode = 1;
  /**
   * -1 marks a channel as unset; openVideo reapplies the volume only when both channels are set.
   */
  private float volumeLeft = -1;
  private float volumeRight = -1;
  private RenderView renderView;
  private PLMediaPlayer mediaPlayer;
  /**
   * True until video rendering starts; while true, size changes update the render view even when a
   * dimension is 0. setVideoPath sets it back to true, but setVideoURI does not.
   */
  private boolean startOnPrepared = true;
  private boolean pendingStart = false;
  public boolean videoEnabled = true;

  /**
   * Runs when prepareAsync finishes. The user listener is called before the pending seek and
   * start, so it sees a prepared player that is not yet seeking or playing.
   */
  private PLOnPreparedListener internalPreparedListener = new PLOnPreparedListener() {
    @Override
    public void onPrepared(int wi) {
      if(mediaPlayer == null)
        return;
      videoWidth = mediaPlayer.getVideoWidth();
      videoHeight = mediaPlayer.getVideoHeight();

      if(preparedListener != null)
        preparedListener.onPrepared(wi);

      if(mediaController != null) {
        mediaController.setEnabled(true);
      }
      // Example: seekTo(5000) while PREPARING stored 5000; here seekTo runs in a playback state,
      // so it reaches the player and resets seekPosition to 0.
      if(seekPosition != 0) {
        seekTo(seekPosition);
      }

      // Example: start() called while PREPARING only set state to PLAYING; the player actually
      // starts here.
      if(state == PlayerState.PLAYING) {
        start();
        if(mediaController != null) {
          mediaController.show();
        }
      }
    }
  };

  /**
   * The user listener gets the reported width and height, while the stored size is re-read from
   * the player and that is what goes to the render view.
   */
  private PLOnVideoSizeChangedListener internalVideoSizeListener =
      new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {

          if(mediaPlayer == null)
            return;

          if(videoSizeChangedListener != null) {
            videoSizeChangedListener.onVideoSizeChanged(width, height);
          }
          videoWidth = mediaPlayer.getVideoWidth();
          videoHeight = mediaPlayer.getVideoHeight();

          // Example: a 0x0 change after rendering began leaves the render view at its last size;
          // the same change before rendering start still passes 0x0 through.
          if((videoWidth != 0 && videoHeight != 0) || startOnPrepared) {
            updateVideoSize();
          }
        }
      };

  /**
   * Only forwards; seekPosition is cleared when the seek is issued, not when it completes.
   */
  private PLOnSeekCompleteListener internalSeekListener = new PLOnSeekCompleteListener() {
    @Override
    public void onSeekComplete() {

      if(mediaPlayer == null)
        return;

      if(seekCompleteListener != null) {
        seekCompleteListener.onSeekComplete();
      }
    }
  };
  private PLOnInfoListener internalInfoListener = new PLOnInfoListener() {
    @Override
    public void onInfo(int what, int extra) {

      if(mediaPlayer == null)
        return;

      if(infoListener != null)
        infoListener.onInfo(what, extra);
      // Buffering start shows the buffering indicator; buffering end, 10002 and video rendering start
      // hide it together with the cover
      if(bufferingIndicator != null) {
        switch(what) {
          case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
            bufferingIndicator.setVisibility(View.VISIBLE);
            break;
          case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
          case 10002:
          case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
            bufferingIndicator.setVisibility(View.GONE);
            setCoverVisibility(false);
            break;
          default:
            break;
        }
      }

      // Video rendering start ends the startOnPrepared phase, so later zero-sized changes no longer reach the
      // render view.
      if(what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
        startOnPrepared = false;
        // The stored size can still be 0 here; the render view then keeps its size until a later
        // non-zero size change.
        if(videoWidth != 0 && videoHeight != 0) {
          updateVideoSize();
        }
      }
    }
  };
  private PLOnBufferingUpdateListener internalBufferingListener = new PLOnBufferingUpdateListener() {
    @Override
    public void onBufferingUpdate(int percent) {

      if(mediaPlayer == null)
        return;

      // Latest value for getBufferPercentage; openVideo resets it to 0 for each new source.
      bufferPercentage = percent;
      if(bufferingUpdateListener != null)
        bufferingUpdateListener.onBufferingUpdate(percent);
    }
  };
  private PLOnCompletionListener internalCompletionListener = new PLOnCompletionListener() {
    @Override
    public void onCompletion() {

      if(mediaPlayer == null)
        return;

      if(mediaController != null)
        mediaController.hide();
      if(bufferingIndicator != null) {
        bufferingIndicator.setVisibility(View.GONE);
      }
      // The player is stopped and state becomes COMPLETED, so the next start() reopens the URI
      // instead of resuming this player.
      mediaPlayer.stop();
      state = PlayerState.COMPLETED;
      if(completionListener != null)
        completionListener.onCompletion();
    }
  };
  private PLOnErrorListener internalErrorListener = new PLOnErrorListener() {
    @Override
    public boolean onError(int errorCode) {

      if(mediaPlayer == null)
        return false;

      // A player reporting RECONNECTING marks state RECONNECTING; other errors leave the requested
      // state unchanged.
      if(mediaPlayer.getPlayerState() == PlayerState.RECONNECTING) {
        state = PlayerState.RECONNECTING;
      }
      if(mediaController != null)
        mediaController.hide();
      // error -3 leaves the buffering indicator as it is
      if(bufferingIndicator != null && errorCode != -3) {
        bufferingIndicator.setVisibility(View.GONE);
      }

      // without a user listener the error counts as handled
      return errorListener == null || errorListener.onError(errorCode);
    }
  };
  /**
   * The frame and capture forwarders only pass data to the user listener, with the arrays as
   * received, and drop it once mediaPlayer is null.
   */
  private PLOnVideoFrameListener internalVideoFrameListener = new PLOnVideoFrameListener() {
    @Override
    public void onVideoFrameAvailable(byte[] rawData, int width, int height, int gopPos, int frameType, long ts) {

      if(mediaPlayer == null)
        return;

      if(videoFrameListener != null)
        videoFrameListener.onVideoFrameAvailable(rawData, width, height, gopPos, frameType, ts);
    }
  };
  private PLOnAudioFrameListener internalAudioFrameListener = new PLOnAudioFrameListener() {
    @Override
    public void onAudioFrameAvailable(byte[] rawData, int bit_per_sample, int sample_rate, int channels, int datatype,
                  long timestamp) {

      if(mediaPlayer == null)
        return;

      if(audioFrameListener != null)
        audioFrameListener.onAudioFrameAvailable(rawData, bit_per_sample, sample_rate, channels, datatype, timestamp);
    }
  };
  private PLOnImageCapturedListener internalImageCapturedListener = new PLOnImageCapturedListener() {
    @Override
    public void onImageCaptured(byte[] jpgData) {

      if(mediaPlayer == null)
        return;

      if(imageCapturedListener != null)
        imageCapturedListener.onImageCaptured(jpgData);
    }
  };

  private RenderView.RenderCallback renderCallback = new RenderView.RenderCallback() {
    @Override
    public void onSurfaceCreated(Surface s, int width, int height) {
      surface = s;

      // With no live player, the new surface is the last thing openVideo needed, so this opens the
      // video if a URI is set; otherwise the existing player is bound to the new surface.
      if(mediaPlayer == null || mediaPlayer.getPlayerState() == PlayerState.DESTROYED) {
        openVideo(headers);
      } else {
        if(mediaPlayer.getPlayerState() != PlayerState.DESTROYED) {
          bindSurface(mediaPlayer, surface);
        }
      }
    }

    @Override
    public void onSurfaceChanged(Surface s, int width, int height) {
      // A stored seek is replayed only when playback was requested and the surface matches the
      // video size exactly: for a 1280x720 video with seekPosition 3000, a 1280x720 surface seeks
      // but a 1280x716 one does not.
      boolean isValidState = (state == PlayerState.PLAYING);
      boolean hasValidSize = (videoWidth == width && videoHeight == height);

      if(mediaPlayer != null && isValidState && hasValidSize) {
        if(seekPosition != 0) {
          seekTo(seekPosition);
        }
      }
    }

    // Detaches the display without releasing the player, so a later onSurfaceCreated can bind the
    // same player again.
    @Override
    public void onSurfaceDestroyed(Surface surface) {
      if(mediaController != null) {
        mediaController.hide();
      }
      clearSurface();
    }
  };

  /**
   * Each constructor calls initVideoView, so the subclass's getRenderView runs before the
   * subclass's own field initializers have run.
   */
  public BaseVideoView(Context context) {
    super(context);
    initVideoView(context);
  }

  public BaseVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initVideoView(context);
  }

  public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initVideoView(context);
  }

  @TargetApi(21)
  public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initVideoView(context);
  }

  public static void setLogPath(Context ctx, String path) {
    PLMediaPlayer.setLogPath(ctx, path);
  }

  public PlayerState getPlayerState() {
    if(mediaPlayer != null) {
      return mediaPlayer.getPlayerState();
    } else {
      return PlayerState.IDLE;
    }
  }

  /**
   * Called once from initVideoView; the returned view becomes child 0, which setDisplayAspectRatio
   * relies on, and its callback drives openVideo.
   */
  public abstract RenderView getRenderView();

  /**
   * Any player state except DESTROYED, ERROR, IDLE and PREPARING counts, so seeks and position or
   * duration queries reach the player only after preparation.
   */
  private boolean isInPlaybackState() {
    if(mediaPlayer == null) {
      return false;
    }
    PlayerState state = mediaPlayer.getPlayerState();
    return (state != PlayerState.DESTROYED) && (state != PlayerState.ERROR)
        && (state != PlayerState.IDLE) && (state != PlayerState.PREPARING);
  }

  /**
   * requestLayout asks for a new layout pass so the size passed to the render view takes effect.
   */
  private void updateVideoSize() {
    renderView.setVideoSize(videoWidth, videoHeight);
    requestLayout();
  }

  private void bindSurface(PLMediaPlayer player, Surface surface) {
    if(player == null) {
      return;
    }
    player.setSurface(surface);
  }

  private void clearSurface() {
    if(mediaPlayer != null) {
      if(mediaPlayer.getPlayerState() != PlayerState.DESTROYED) {
        mediaPlayer.setDisplay(null);
      }
    }
  }

  /**
   * This and the similar pass-through setters act only on an existing player; called before
   * openVideo creates one, they have no effect and are not stored.
   */
  public void setBufferDuration(long durationInMs) {
    if(mediaPlayer != null) {
      mediaPlayer.setBufferDuration(durationInMs);
    }
  }

  public void setPlayerFlag(String flag) {
    if(mediaPlayer != null) {
      mediaPlayer.setPlayerFlag(flag);
    }
  }

  public void setPlayerOption(String key) {
    if(mediaPlayer != null) {
      mediaPlayer.setPlayerOption(key);
    }
  }

  public void setScreenOnWhilePlaying(boolean screenOn) {
    if(mediaPlayer != null) {
      mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }
  }

  public void setDisplayRegion(
      int srcTopLeftX, int srcTopLeftY, int srcWidth, int srcHeight) {
    if(mediaPlayer != null) {
      mediaPlayer.setDisplayRegion(srcTopLeftX, srcTopLeftY, srcWidth, srcHeight);
    }
  }

  /**
   * A null path only clears uri and keeps the headers and any open player; a non-null path is
   * parsed and opened with its headers.
   */
  public void setVideoPath2(String path, Map<String, String> headers) {
    if(path != null) {
      setVideoURI2(Uri.parse(path), headers);
    } else {
      uri = null;
    }
  }

  /**
   * When a previous URI existed, the cover is shown; the info listener hides it again on buffering
   * end or rendering start. openVideo reuses the current player unless it is null or DESTROYED, so
   * the new data source goes to that same player.
   */
  public void setVideoURI2(Uri uri, Map<String, String> headers) {
    if(this.uri != null) {
      setCoverVisibility(true);
    }

    this.uri = uri;
    this.headers = headers;
    if(uri != null) {
      seekPosition = 0;
      // Does nothing until a surface exists; onSurfaceCreated then opens the stored URI.
      openVideo(headers);
      requestLayout();
      invalidate();
    }
  }

  /**
   * Stored so each new player in openVideo gets the same volume; -1 for either channel stops that
   * reapplying.
   */
  public void setVolume(float left, float right) {
    this.volumeLeft = left;
    this.volumeRight = right;
    if(mediaPlayer != null) {
      mediaPlayer.setVolume(volumeLeft, volumeRight);
    }
  }

  /**
   * Stored even with no player, so openVideo applies it to the next player; -1 turns that off.
   */
  public void setDecodeMode(Context context, int mode) {
    this.decodeMode = mode;
    if(mediaPlayer != null) {
      mediaPlayer.setDecodeMode(context.getApplicationContext(), mode);
    }
  }

  public void setBufferingEnabled(boolean enabled) {
    if(mediaPlayer != null) {
      mediaPlayer.setBufferingEnabled(enabled);
    }
  }

  public void setVideoEnabled(boolean enabled) {
    if(mediaPlayer != null) {
      mediaPlayer.setVideoEnabled(enabled);
    }
  }

  /**
   * Unlike setVideoURI and setVideoPath2, this resets startOnPrepared so zero sizes reach the
   * render view again until rendering starts.
   */
  public void setVideoPath(String path) {
    startOnPrepared = true;
    if(path != null) {
      setVideoURI(Uri.parse(path));
    } else {
      uri = null;
    }
  }

  public void releasePlayer() {
    release();
  }

  public void setVideoURI(Uri uri) {
    setVideoURI2(uri, null);
  }

  public String getResponseInfo() {
    if(mediaPlayer != null) {
      return mediaPlayer.getResponseInfo();
    } else {
      return null;
    }
  }

  public int getVideoFps() {
    if(mediaPlayer != null) {
      return mediaPlayer.getVideoFps();
    } else {
      return 0;
    }
  }

  public long getVideoBitrate() {
    if(mediaPlayer != null) {
      return mediaPlayer.getVideoBitrate();
    } else {
      return 0;
    }
  }

  /**
   * -1 when there is no player; otherwise the player's value as returned.
   */
  public long getRtmpAudioTimestamp() {
    return (mediaPlayer == null) ? -1 : mediaPlayer.getRtmpAudioTimestamp();
  }

  public long getRtmpVideoTimestamp() {
    return (mediaPlayer == null) ? -1 : mediaPlayer.getRtmpVideoTimestamp();
  }

  public int getDisplayAspectRatio() {
    return displayAspectRatio;
  }

  /**
   * Stores the mode and asks child 0, the render view added in initVideoView, to lay out again;
   * the mode itself is not passed to the render view here.
   */
  public void setDisplayAspectRatio(int aspectRatio) {
    this.displayAspectRatio = aspectRatio;
    View view = getChildAt(0);
    if(view != null) view.requestLayout();
  }

  public BigInteger getHttpBufferSize() {
    if(mediaPlayer != null) {
      return mediaPlayer.getHttpBufferSize();
    } else {
      return null;
    }
  }

  public HashMap<String, String>getMetadata() {
    if(mediaPlayer != null) {
      return mediaPlayer.getMetadata();
    } else {
      return null;
    }
  }

  /**
   * Calling this again adds another render view as a child and replaces renderView, while
   * setDisplayAspectRatio still targets the first child. Focus is requested so key events reach
   * onKeyDown.
   */
  public void initVideoView(Context context) {
    renderView = getRenderView();
    renderView.setRenderCallback(renderCallback);
    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    renderView.getView().setLayoutParams(lp);
    addView(renderView.getView());

    setFocusable(true);
    setFocusableInTouchMode(true);
    requestFocus();
    state = PlayerState.IDLE;
  }

  public void openVideo(Map<String, String> headers) {
    if(uri == null || surface == null) {
      return;
    }

    // A new source starts with no buffered data reported.
    bufferPercentage = 0;
    // A player is created only when none is alive; an existing one is reconfigured and gets the
    // new data source.
    if(mediaPlayer == null || mediaPlayer.getPlayerState() == PlayerState.DESTROYED) {
      try {
        // If the native library cannot load, mediaPlayer stays null and the error listener is told.
        mediaPlayer = new PLMediaPlayer(getContext(), avOptions);
      } catch (UnsatisfiedLinkError ule) {
        ule.printStackTrace();
        if(errorListener != null) {
          errorListener.onError(-1);
        }
        state = PlayerState.ERROR;
        return;
      }
    }

    // Stored settings are applied before the data source, so a newly created player matches the
    // previous one.
    mediaPlayer.setLooping(looping);
    if(decodeMode != -1) {
      mediaPlayer.setDecodeMode(getContext().getApplicationContext(), decodeMode);
    }
    if(volumeLeft != -1 && volumeRight != -1) {
      mediaPlayer.setVolume(volumeLeft, volumeRight);
    }

    // Forwarders are attached on every open; they read the user listeners at callback time, so
    // user listeners set later still get events.
    mediaPlayer.setOnPreparedListener(internalPreparedListener);
    mediaPlayer.setOnVideoSizeChangedListener(internalVideoSizeListener);
    mediaPlayer.setOnCompletionListener(internalCompletionListener);
    mediaPlayer.setOnErrorListener(internalErrorListener);
    mediaPlayer.setOnInfoListener(internalInfoListener);
    mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
    mediaPlayer.setOnSeekCompleteListener(internalSeekListener);
    mediaPlayer.setOnVideoFrameListener(internalVideoFrameListener);
    mediaPlayer.setOnAudioFrameListener(internalAudioFrameListener);
    mediaPlayer.setOnImageCapturedListener(internalImageCapturedListener);

    // On a bad URI or an I/O failure, the error listener gets -1, the same code as a failed native
    // library load, and state becomes ERROR.
    try {
      if(headers != null) {
        String uriString = uri.toString();
        mediaPlayer.setDataSource(uriString, headers);
      } else {
        mediaPlayer.setDataSource(uri.toString());
      }

      // The surface is bound before prepareAsync; preparation finishes later in
      // internalPreparedListener.
      bindSurface(mediaPlayer, surface);
      mediaPlayer.prepareAsync();
      // attachMediaController enables the controller only if the player is already in a playback
      // state; otherwise the prepared callback enables it.
      attachMediaController();
    } catch(IllegalArgumentException|IOException ex) {
      ex.printStackTrace();
      if(errorListener != null) {
        errorListener.onError(-1);
      }
      state = PlayerState.ERROR;
    }
  }

  public void setUserAgent(String userAgent) {
    if(mediaPlayer != null) {
      mediaPlayer.setUserAgent(userAgent);
    }
  }

  public void setReferer(String referrer) {
    if(mediaPlayer != null) {
      mediaPlayer.setReferer(referrer);
    }
  }

  /**
   * Read only when openVideo creates a new player; a player that is already open keeps its
   * options.
   */
  public void setAVOptions(AVOptions options) {
    avOptions = options;
  }
  /**
   * The cover is shown by setVideoURI2 when replacing a source and hidden by the info listener.
   */
  public void setCoverView(View coverView) {
    this.coverView = coverView;
  }

  public void setCoverVisibility(boolean visible) {
    if(coverView != null) {
      coverView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public void setOnInfoListener(PLOnInfoListener listener) {
    infoListener = listener;
  }

  /**
   * False when no player exists; otherwise the player's own result.
   */
  public boolean setPlaybackRate(float rate) {
    return mediaPlayer != null && mediaPlayer.setPlaybackRate(rate);
  }

  public boolean setPlaybackLevel(int level) {
    return mediaPlayer != null && mediaPlayer.setPlaybackLevel(level);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back, volume, menu and call keys always go to the superclass; other keys are handled only
    // with a playable player and a controller set.
    boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP
        && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_MENU
        && keyCode != KeyEvent.KEYCODE_CALL && keyCode != KeyEvent.KEYCODE_ENDCALL;

    if(isInPlaybackState() && isKeyCodeSupported && mediaController != null) {
      boolean handled = true;
      // Play-pause follows the player's actual playing state, showing the controller on pause and
      // hiding it on start.
      if(keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
        if(mediaPlayer.isPlaying()) {
          pause();
          mediaController.show();
        } else {
          start();
          mediaController.hide();
        }
      } else if(keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
        if(!mediaPlayer.isPlaying()) {
          start();
          mediaController.hide();
        }
      } else if(keyCode == KeyEvent.KEYCODE_MEDIA_STOP
          || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
        if(mediaPlayer.isPlaying()) {
          pause();
          mediaController.show();
        }
      } else {
        // other keys toggle the controller and are still passed on
        toggleMediaControl();
        handled = false;
      }

      if(handled) {
        return true;
      }
    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * Returns false, so the touch is not consumed and, per Android, the rest of that gesture is not
   * delivered to this view.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if(isInPlaybackState() && mediaController != null) {
      toggleMediaControl();
    }
    return false;
  }

  @Override
  public boolean onTrackballEvent(MotionEvent event) {
    if(isInPlaybackState() && mediaController != null) {
      toggleMediaControl();
    }
    return false;
  }

  /**
   * Fixed answers, whatever the source is.
   */
  @Override
  public boolean canSeekForward() {
    return true;
  }

  @Override
  public boolean canSeekBackward() {
    return true;
  }

  @Override
  public boolean canPause() {
    return true;
  }

  @Override
  public boolean isPlaying() {
    return isInPlaybackState() && mediaPlayer.isPlaying();
  }

  @Override
  public int getBufferPercentage() {
    return bufferPercentage;
  }

  /**
   * Example: seekTo(8000) before preparation stores 8000 for the prepared callback; once playable,
   * it seeks at once and drops any stored position.
   */
  @Override
  public void seekTo(long pos) {
    if(isInPlaybackState()) {
      mediaPlayer.seekTo(pos);
      seekPosition = 0;
    } else {
      seekPosition = pos;
    }
  }

  @Override
  public void pause() {
    if(isInPlaybackState()) {
      if(mediaPlayer.isPlaying()) {
        mediaPlayer.pause();
      }
    }
    // Set even with no player, so it overrides an earlier start() and the prepared callback then
    // does not start playback.
    state = PlayerState.PAUSED;
  }

  @Override
  public long getCurrentPosition() {
    if(isInPlaybackState()) {
      return mediaPlayer.getCurrentPosition();
    }
    return 0;
  }

  @Override
  public long getDuration() {
    // -1 signals an unknown duration when not playable, while getCurrentPosition returns 0 in that
    // case.
    if(isInPlaybackState()) {
      return mediaPlayer.getDuration();
    }
    return -1;
  }

  @Override
  public void start() {
    // After completion the player was stopped, so this reopens the stored URI through setVideoURI,
    // which also resets the pending seek and the headers, and then calls start on the player
    // directly.
    if(state == PlayerState.COMPLETED) {
      setVideoURI(uri);
      mediaPlayer.start();
      state = PlayerState.PLAYING;
      return;
    }
    // Before preparation only the request is recorded; internalPreparedListener starts the player
    // when it sees PLAYING.
    if(isInPlaybackState()) {
      mediaPlayer.start();
    }
    state = PlayerState.PLAYING;
  }

  /**
   * Needs both a player and a controller, so it runs from openVideo and from setMediaController,
   * whichever comes last; the parent is the anchor when it is a View.
   */
  public void attachMediaController() {
    if(mediaPlayer != null && mediaController != null) {
      mediaController.setMediaPlayer(this);
      View anchorView = this.getParent() instanceof View ? (View) this.getParent() : this;
      mediaController.setAnchorView(anchorView);
      mediaController.setEnabled(isInPlaybackState());
    }
  }

  /**
   * Assumes a controller is set; its callers in this class check mediaController first.
   */
  public void toggleMediaControl() {
    if(mediaController.isShowing()) {
      mediaController.hide();
    } else {
      mediaController.show();
    }
  }

  /**
   * Stored so openVideo applies it to each new player.
   */
  public void setLooping(boolean looping) {
    this.looping = looping;
    if(mediaPlayer != null) {
      mediaPlayer.setLooping(looping);
    }
  }

  public boolean isLooping() {
    return this.looping;
  }

  /**
   * The forwarders read user listeners at callback time, so these can be set before or after a
   * video opens; release clears them all.
   */
  public void setOnPreparedListener(PLOnPreparedListener listener) {
    preparedListener = listener;
  }

  public void setOnCompletionListener(PLOnCompletionListener listener) {
    completionListener = listener;
  }

  public void setOnErrorListener(PLOnErrorListener listener) {
    errorListener = listener;
  }

  public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
    bufferingUpdateListener = listener;
  }

  public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    videoSizeChangedListener = listener;
  }

  public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
    seekCompleteListener = listener;
  }

  public void setIOCacheSize(long sizeInBytes) {
    if(mediaPlayer != null) {
      mediaPlayer.setIOCacheSize(sizeInBytes);
    }
  }

  public void setOnVideoFrameListener(PLOnVideoFrameListener listener) {
    videoFrameListener = listener;
  }

  public void setOnAudioFrameListener(PLOnAudioFrameListener listener) {
    audioFrameListener = listener;
  }

  public void setOnImageCapturedListener(PLOnImageCapturedListener listener) {
    imageCapturedListener = listener;
  }

  /**
   * Hides the previous indicator before replacing it; the new one is shown or hidden only by the
   * info, completion and error callbacks.
   */
  public void setBufferingIndicator(View v) {
    if(bufferingIndicator != null) {
      bufferingIndicator.setVisibility(View.GONE);
    }
    bufferingIndicator = v;
  }

  /**
   * Hides any previous controller, then attaches the new one if a player exists; otherwise
   * openVideo attaches it.
   */
  public void setMediaController(IMediaController controller) {
    if(mediaController != null) {
      mediaController.hide();
    }
    mediaController = controller;
    attachMediaController();
  }

  /**
   * A second release with no new player only logs. State becomes DESTROYED only if a player
   * existed. Clearing uri stops a later surface creation from reopening the video.
   */
  public void release() {
    if(state == PlayerState.DESTROYED && mediaPlayer == null) {
      Logger.warn("PLBaseVideoView", "player destroyed, could not release");
      return;
    }

    // stop runs before release on the same player; mediaPlayer is then nulled, so every forwarder
    // returns early for callbacks that still arrive.
    if(mediaPlayer != null) {
      state = PlayerState.DESTROYED;
      uri = null;
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
    }

    // User listeners are cleared even when no player existed, so they must be set again before the
    // next open.
    if(preparedListener != null) {
      preparedListener = null;
    }
    if(infoListener != null) {
      infoListener = null;
    }
    if(completionListener != null) {
      completionListener = null;
    }
    if(errorListener != null) {
      errorListener = null;
    }
    if(bufferingUpdateListener != null) {
      bufferingUpdateListener = null;
    }
    if(videoSizeChangedListener != null) {
      videoSizeChangedListener = null;
    }
    if(seekCompleteListener != null) {
      seekCompleteListener = null;
    }
    if(videoFrameListener != null) {
      videoFrameListener = null;
    }
    if(audioFrameListener != null) {
      audioFrameListener = null;
    }
    if(imageCapturedListener != null) {
      imageCapturedListener = null;
    }
  }

  /**
   * Contract for the subclass's render view: it reports its surface lifecycle through the callback
   * and receives the video size from updateVideoSize.
   */
  public interface RenderView {
    void setVideoSize(int width, int height);

    View getView();

    void setRenderCallback(RenderCallback callback);

    /**
     * onSurfaceCreated may open the video or bind the surface, onSurfaceChanged may replay a
     * stored seek, and onSurfaceDestroyed detaches the player's display.
     */
    interface RenderCallback {
      void onSurfaceCreated(Surface surface, int width, int height);

      void onSurfaceChanged(Surface surface, int width, int height);

      void onSurfaceDestroyed(Surface surface);
    }
  }
}
