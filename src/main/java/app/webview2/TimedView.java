/*
 * Records uptime at construction so that getElapsedSeconds can report whole seconds since then,
 * truncated; uptime excludes deep sleep.
 */
package app.webview2;

import android.content.Context;
import android.os.SystemClock;

import app.webview.BaseView;

public abstract class TimedView extends BaseView {
	private long startTime;

	public TimedView(final Context context, final boolean flag) {
		super(context, flag);
		this.startTime = SystemClock.uptimeMillis();
	}

	public int getElapsedSeconds() {
		return (int) ((SystemClock.uptimeMillis() - this.startTime) / 1000L);
	}
}
