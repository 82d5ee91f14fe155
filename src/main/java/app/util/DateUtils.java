package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times. A time below 100000000000 is taken as seconds since 1970 (the
 * server's unix timestamps), a larger one as milliseconds.
 */
public class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String defaultFormat = DEFAULT_PATTERN;
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    private static final long SECONDS_LIMIT = 100000000000L;

    private static long toMillis(long time) {
        return time < SECONDS_LIMIT ? time * 1000L : time;
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String format(Long time, String pattern) {
        return format(new Date(toMillis(time == null ? 0L : time)), pattern);
    }

    public static String formatTime(Long time, String pattern) {
        return format(time, pattern);
    }

    public static String formatDate(Long time, String pattern) {
        return format(time, pattern);
    }

    /** The time in the default pattern. */
    public static String formatTime(Long time) {
        return format(time, DEFAULT_PATTERN);
    }
}
