package app.engine.core.base.http;

import java.util.regex.Pattern;

/** Recognises request content that carries script into a page. */
public class ContentFilter {
    private static final Pattern UNSAFE = Pattern.compile("<\\s*script|javascript\\s*:", Pattern.CASE_INSENSITIVE);

    public static boolean matches(String value) {
        return value != null && UNSAFE.matcher(value).find();
    }
}
