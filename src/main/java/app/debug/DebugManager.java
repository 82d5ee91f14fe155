/*
 * Singleton controller for a debug session over a websocket. connectSocket opens a
 * DebugSocketClient to the stored TCP address. The socket listener toggles availability, which
 * starts or stops a 10-second ping, and reports status 1 on open, 0 on close and 2 on error.
 * Incoming messages pass through handleCommand, which can reply with an app request, store the
 * host's HTTP address, post a path to open, or start a FileDownloader. While a download runs,
 * further messages are dropped until the job finishes or a status change resumes them. startDebug
 * also starts ApiTracker uploads every 120 seconds.
 */
package app.debug;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ui.JsonBuilder;

import java.net.URI;
import java.util.Hashtable;

public class DebugManager {
	/**
	 * Names for levels 0 to 3 sent with command 8; any other level puts null in the message.
	 */
	public static final Hashtable<Integer, String> levelNames = new Hashtable<Integer, String>();

	/**
	 * Delayed jobs and posted listener calls all run on the main thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Context context;
	private FileDownloader.DownloadCallback jobCallback = new FileDownloader.DownloadCallback() {
		@Override
		public void onFinished() {
			// Reports completion for the appId set by the last sendAppCommand and reopens the
			// message handling that case 3 paused.
			if (listener != null) { listener.onAppFinished(appId); }
			resumeMessages();
		}

		@Override
		public void onStart(int totalSize) {
			if (listener != null) { listener.onAppProgress(appId, totalSize); }
		}

		@Override
		public void onProgress(String url, int downloaded, int total) {
			if (listener != null) { listener.onDownloadProgress(url, downloaded, total); }
		}
	};

	private static DebugManager instance;
	private DebugPreferences prefs;
	private DebugSocketClient socket;
	private String host;
	private String appId;

	private boolean available;
	private String tag;
	private DebugListener listener;
	private boolean restricted;
	private String restrictedAppId;

	/**
	 * Each run calls setDebugPing, which posts this job again, so it keeps repeating until
	 * removed.
	 */
	private Runnable debugPingJob = new Runnable() {
		@Override
		public void run() {
			setDebugPing(true);
		}
	};

	private Runnable apiPingJob = new Runnable() {
		@Override
		public void run() {
			setApiPing(true);
		}
	};

	// API TRACKER
	private ApiTracker apiTracker = new ApiTracker();

	// WEBSOCKET
	private DebugSocketClient.DebugSocketListener socketListener = new DebugSocketClient.DebugSocketListener() {
		@Override
		public void onOpen() {
			setAvailable(true);
			notifyStatus(1);
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
			setAvailable(false);
			notifyStatus(0);
		}

		@Override
		public void onMessage(String command) {
			handleCommand(command);
		}

		@Override
		public void onError(Exception ex) {
			setAvailable(false);
			notifyStatus(2);
			DebugUtils.logError(ex);
		}
	};

	static {
		levelNames.put(0, "normal");
		levelNames.put(1, "warn");
		levelNames.put(3, "error");
		levelNames.put(2, "debug");
	}

	private DebugManager(Context context) {
		this.context = context;
		prefs = DebugPreferences.getInstance(context);
	}

	// pause socket message handling
	private void pauseMessages() {
		messagesPaused = true;
	}

	// resume socket message handling
	private void resumeMessages() {
		messagesPaused = false;
	}

	private boolean isMessagesPaused() {
		return messagesPaused;
	}

	/**
	 * Keeps the context from the first call; later calls return the same instance whatever context
	 * they pass.
	 */
	public static DebugManager getInstance(Context context) {
		if (instance == null) {
			instance = new DebugManager(context);
		}
		return instance;
	}

	public boolean isAvailable() {
		return available;
	}

	public boolean isRestricted() {
		return restricted;
	}

	public void startDebug() {
		if (isAvailable()) {
			return;
		}

		// API uploads begin even if no TCP address is stored and the socket is never opened.
		setApiPing(true);

		connectSocket();
	}

	public void stopDebug() {
		stopSocket();
	}

	/**
	 * Messages are dropped silently while the socket is not open.
	 */
	public void log(int level, String tag, String message) {
		if (!isAvailable()) {
			return;
		}

		JsonBuilder jsonBuilder = new JsonBuilder();
		jsonBuilder.putInt("command", 8);
		jsonBuilder.put("level", levelNames.get(level));
		jsonBuilder.put("tag", tag);
		jsonBuilder.put("content", message);
		sendMessage(jsonBuilder.toString());
	}

	/**
	 * Stored under the appId of the most recent sendAppCommand; values of zero or less are
	 * ignored.
	 */
	public void saveTimestamp(long timestamp) {
		if (timestamp > 0) {
			prefs.setLastTime(appId, timestamp);
		}
	}

	public void setListener(DebugListener listener) {
		this.listener = listener;
	}

	public void removeCallback(Runnable runnable) {
		mainHandler.removeCallbacks(runnable);
	}

	public void postTask(Runnable runnable, long duration) {
		if (duration > 0) {
			mainHandler.postDelayed(runnable, duration);
		} else {
			mainHandler.post(runnable);
		}
	}

	public void connectSocket() {
		String tcpAddress = prefs.getTcpAddress();
		if (DebugUtils.isEmpty(tcpAddress)) {
			return;
		}
		URI url = URI.create(tcpAddress);
		// The host is kept so that command 7 can build the HTTP address from it.
		host = url.getHost();
		socket = new DebugSocketClient(url);
		socket.setListener(socketListener);
		socket.connect();
	}

	private void stopSocket() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
		setDebugPing(false);
	}

	private void sendMessage(String msg) {
		try {
			socket.send(msg);
		} catch (Exception e) {
			e.printStackTrace();
			notifyStatus(2);
		}
	}

	private synchronized void setAvailable(boolean isAvailable) {
		available = isAvailable;
		if (available) {
			setDebugPing(true);
		} else {
			setDebugPing(false);
		}
		DebugUtils.logDebug("DebugJob :: setAvailable: " + available);
	}

	/**
	 * With true, sends a command 4 message at once and reschedules itself 10 seconds later; false
	 * only removes the pending job.
	 */
	private void setDebugPing(boolean isAlive) {
		if (!isAlive) {
			removeCallback(debugPingJob);
			return;
		}

		JsonBuilder jsonBuilder = new JsonBuilder();
		jsonBuilder.putInt("command", 4);
		sendMessage(jsonBuilder.toString());

		postTask(debugPingJob, 10000);
		DebugUtils.logDebug(" DebugJob pongPong .....");
	}

	private void setApiPing(boolean isAlive) {
		if (apiTracker == null) {
			return;
		}
		if (!isAlive) {
			removeCallback(apiPingJob);
			return;
		}

		// upload itself skips when nothing is pending or a previous upload is still running.
		apiTracker.upload();

		postTask(apiPingJob, 120000);
		DebugUtils.logDebug(" DebugJob pongApiTracker .....");
	}

	private void notifyStatus(int status) {
		if (listener != null) {
			listener.onStatus(status);
		}

		// Every status change reopens message handling, so a close or error during a download
		// unpauses messages.
		resumeMessages();

	}

	public void configure(boolean restricted, String restrictedAppId, String tag) {
		this.restricted = restricted;
		this.restrictedAppId = restrictedAppId;
		this.tag = tag;
	}

	private boolean isAllowedAppId(String id) {
		if (DebugUtils.isEmpty(id)) {
			return false;
		}

		if (isRestricted()) {
			// In restricted mode only the configured id is accepted.
			return restrictedAppId != null && restrictedAppId.equals(id);
		}

		return true;
	}

 	private void sendAppCommand(String appid, boolean getAll) {
		appId = appid;

		JsonBuilder jsonBuilder = new JsonBuilder();
		jsonBuilder.putInt("command", 2);
		jsonBuilder.put("appid", appid);

		long timestamp = prefs.getLastTime(appId);

		// With getAll false, cached files present and a saved time of 5000, the message carries
		// 5000. If getAll is true or the folder is empty, it carries 0 instead.
		timestamp = getAll || !DebugUtils.hasCachedFiles(appid) ? 0 : timestamp; 

		jsonBuilder.putLong("timestamp", timestamp);
		sendMessage(jsonBuilder.toString());
	}

	private boolean messagesPaused;

	// RECEIVE COMMAND
	private void handleCommand(String json) {
		// Messages arriving while paused are discarded, not queued.
		if (isMessagesPaused()) {
			return;
		}

		final DebugCommand command = new DebugCommand(json);
		// Commands 2, 4 and 5 pass this check but match no case below, so they are ignored.
		if (command.isInvalidCommand()) {
			return;
		}
		String currAppId;
		switch (command.command) {
			case 7: // http port of the debug host
				String port = command.getPort();
				String httpAddress = "http://" + host + ":" + port;
				prefs.setHttpAddress(httpAddress);
				break;
			case 6: // path to open
				currAppId = command.getAppId();
				if (!isAllowedAppId(currAppId)) { return; }
				String path = command.getPath();
				if ( DebugUtils.isEmpty(path) ) {
					return;
				}
				// The path is appended directly to the stored address, with no separator added.
				final String fullPath = prefs.getHttpAddress() + path;
				postTask(new Runnable() {

					@Override
					public void run() {
						if (listener != null) {
							listener.onPathReady(fullPath);
						}
					}
				}, 0);
				break;
			case 1: // app id request
				currAppId = command.getAppId();
				if (!isAllowedAppId(currAppId)) { return; }
				boolean needUpdateAll = command.isUpdateAll();
				sendAppCommand(currAppId, needUpdateAll);
				break;
			case 3: // list of files to download
				// Without a listener the file list is ignored and messages stay unpaused.
				if (listener != null) {
					pauseMessages();
					FileDownloader job = new FileDownloader(this);
					job.setBaseUrl(prefs.getHttpAddress());
					job.setUrls(command.getAppIds());
					job.setFinishDelay(command.getTimestamp());
					job.setCallback(jobCallback);
					job.start();
				}
				break;
		}
	}

	public final void recordApiEvent(String name, String value, String extra) {
		if (apiTracker == null) {
			return;
		}

		// The restricted flag is passed as the channel selector, and tag becomes the entry's
		// source name.
		apiTracker.addEntry(name, value, extra, tag, restricted);
	}
}
