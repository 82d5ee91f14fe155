/*
 * Tracks the app's foreground session as a TimedRecord, adding start, pause and finish events as
 * the lifecycle callbacks arrive.
 */
package app.crash.task;

import android.os.SystemClock;

public class AppSession extends TimedRecord {

	private long pauseTime;
	private long resumeTime;
	private String sessionId;

	public AppSession() {
		super("app");
		refreshSessionId();
	}

	private void refreshSessionId() {
		sessionId = Long.toString(System.currentTimeMillis());
	}

	public String getSessionId() {
		return sessionId;
	}

	public void onEvent(String name) {

	}

	public synchronized void onResume() {
		onEvent("onResume");
		// pauseTime starts at 0, so the first resume compares against the time since device boot.
		resumeTime = SystemClock.elapsedRealtime();
		// A new session starts after more than 30 seconds in the background
		if (resumeTime - pauseTime > 30000L) {
			refreshSessionId();
			// setTag clears the recorded events, so the new session's timeline begins at this
			// resume.
			setTag("app");
		}
		addEvent("start");
	}

	public synchronized void onPause() {
		pauseTime = SystemClock.elapsedRealtime();
		addEvent("pause");
		onEvent("onPause");
	}

	public synchronized void onFinish() {
		addEvent("finish");
		onEvent("onFinish");
	}
}
