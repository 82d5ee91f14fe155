package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Text helpers. */
public class StringUtils {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\bsrc\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    /** True for null and "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** The text itself, or "" for null. */
    public static String value(String str) {
        return str == null ? "" : str;
    }

    /**
     * Trimmed, without inner white space; separators turned to "/" and runs of "/" made one (but
     * the "//" after a scheme's ":" kept). "a\\b//c " gives "a/b/c".
     */
    public static String normalize(String str) {
        if (str == null) {
            return "";
        }
        String s = str.trim().replaceAll("\\s+", "").replace('\\', '/');
        return s.replaceAll("(?<!:)/{2,}", "/");
    }

    /** Escapes text for a single-quoted JavaScript string literal. */
    public static String escape(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length() + 16);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The src of each <img> of an HTML text, in order ("//host/a.jpg" gets "https:"). */
    public static List<String> parseImageUrls(String html) {
        List<String> urls = new ArrayList<>();
        if (html == null) {
            return urls;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            String url = matcher.group(1);
            if (url.startsWith("//")) {
                url = "https:" + url;
            }
            urls.add(url);
        }
        return urls;
    }

    public static List<String> extractImageUrls(String html) {
        return parseImageUrls(html);
    }
}
