/*
 * Maps event names to numeric ids and back through the single NAMES table. A name's id is its
 * index, matched after trimming and lower-casing, so " KeyBack " gives 2. Null or unknown names
 * give -1, and ids outside the table give null.
 */
package app.webview2;

/**
 * Names of the runtime's events and their numeric ids (index in NAMES); unknown names are -1.
 */
public final class PathUtils {
    /**
     * The position in this array is the id, so inserting or reordering entries shifts every later
     * id; new names go at the end.
     */
    static final String[] NAMES = {
            "batterylow", "batterystatus", "keyback", "keymenu", "volumeup", "volumedown",
            "offline", "online", "pause", "resume", "scrolltobottom", "shake", "takescreenshot",
            "appintent", "smartupdatefinish", "noticeclicked", "appidle", "launchviewclicked",
            "viewappear", "viewdisappear", "tabitemclicked", "safeareachanged", "longpress",
            "swipedown", "swipeleft", "swiperight", "swipeup", "tap", "noticeclick"
    };

    private PathUtils() {
    }

    public static int toEventId(String name) {
        if (name == null) return -1;
        String n = name.trim().toLowerCase(java.util.Locale.ROOT);
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(n)) return i;
        }
        return -1;
    }

    /**
     * getEventId and toType are other names for the same lookup.
     */
    public static int getEventId(String name) {
        return toEventId(name);
    }

    public static int toType(String name) {
        return toEventId(name);
    }

    public static String toEventName(int id) {
        return id >= 0 && id < NAMES.length ? NAMES[id] : null;
    }
}
