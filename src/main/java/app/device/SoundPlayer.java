/*
 * Holds one shared SoundPool of up to five streams and an AudioManager fetched on first use, used
 * to read the ringer mode and to play a system sound effect.
 */
package app.device;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseIntArray;

public final class SoundPlayer {
	private final Context context;
	private final SoundPool soundPool;
	private final SparseIntArray streamMap = new SparseIntArray();
	private static SoundPlayer instance;
	private AudioManager audioManager;

	public static SoundPlayer getInstance(Context context) {
		// Later calls return the same instance whatever context they pass.
		if (SoundPlayer.instance == null) {
			SoundPlayer.instance = new SoundPlayer(context, null);
		}
		return SoundPlayer.instance;
	}

	private SoundPlayer(Context ctx, Object callee) {
		this.context = ctx.getApplicationContext();
		SoundPool pool;
		// SoundPool.Builder exists only from Lollipop on, so older devices use the constructor
		// with the music stream; both paths allow five streams.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		} else {
			SoundPool.Builder builder = new SoundPool.Builder();
			builder.setMaxStreams(5);
			AudioAttributes.Builder attrs = new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_MEDIA).setContentType(
							AudioAttributes.CONTENT_TYPE_MUSIC);
			builder.setAudioAttributes(attrs.build());
			pool = builder.build();
		}
		this.soundPool = pool;
	}

	private AudioManager getAudioManager() {
		if (audioManager == null) {
			audioManager = (AudioManager) this.context
					.getSystemService(Context.AUDIO_SERVICE);
		}
		return audioManager;
	}

	public static int getRingerMode(Context context) {
		return getInstance(context).getAudioManager().getRingerMode();
	}

	public void playSound() {
		try {
			// Errors from the audio service, including a null manager, are printed and swallowed,
			// so callers never see an exception.
			getAudioManager().playSoundEffect(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
