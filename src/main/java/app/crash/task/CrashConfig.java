package app.crash.task;

import android.util.Log;

import app.crash.CrashUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Crash log settings: where log lines go ({@link CrashUtils#getLogDir()} when storage is mounted). */
public class CrashConfig {
    private static CrashConfig instance;

    public static synchronized CrashConfig getInstance() {
        if (instance == null) {
            instance = new CrashConfig();
        }
        return instance;
    }

    /** Appends one time-stamped line to today's log file; without storage it goes to logcat only. */
    public void recordLog(String msg) {
        Log.i("CrashConfig", String.valueOf(msg));
        if (!CrashUtils.isSdCardMounted()) {
            return;
        }
        Date now = new Date();
        File dir = new File(CrashUtils.getLogDir());
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss", Locale.US).format(now);
        try (FileWriter writer = new FileWriter(new File(dir, day + ".log"), true)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
