package app.jsbridge;

/** Reads an integer page argument, with a fallback for absent or unreadable values. */
public final class IntParser {
    private IntParser() {
    }

    public static int parse(String value, int fallback) {
        if (value == null) return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
