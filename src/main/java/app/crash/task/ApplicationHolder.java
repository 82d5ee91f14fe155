/*
 * Holds a config and the application context, which is cast to Application.
 */
package app.crash.task;

import android.app.Application;
import android.content.Context;

public class ApplicationHolder {
	private CrashConfig config;
	private Application application;

	public ApplicationHolder(CrashConfig config, Context context) {
		this.config = config;
		// The cast throws ClassCastException if the context returns a non-Application object.
		application = (Application) context.getApplicationContext();
	}

}
