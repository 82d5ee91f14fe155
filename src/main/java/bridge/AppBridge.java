/*
 * Process-wide singleton whose logMessage forwards each message to the CrashConfig singleton's
 * recordLog.
 */
package bridge;

import app.crash.task.CrashConfig;

public class AppBridge {
    private static AppBridge instance = new AppBridge();

    public static AppBridge getInstance() {
        return instance;
    }

    public void logMessage(String msg) {
        CrashConfig.getInstance().recordLog(msg);
    }
}
