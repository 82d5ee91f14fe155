package app.util;

import android.text.TextUtils;

import org.json.JSONArray;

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

    /** True for colour text: "#RGB", "#RRGGBB", "#AARRGGBB", "rgb(...)" or "rgba(...)". */
    public static boolean isColor(String str) {
        if (str == null) {
            return false;
        }
        String s = str.trim();
        return s.matches("#([0-9a-fA-F]{3}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})")
                || s.matches("rgba?\\(\\s*\\d+\\s*,\\s*\\d+\\s*,\\s*\\d+\\s*(,\\s*[0-9.]+\\s*)?\\)");
    }

    /** The numbers of a version text: "1.2.10" gives {1, 2, 10}; a part that is no number is 0. */
    public static int[] parseVersion(String version) {
        if (isEmpty(version)) {
            return new int[0];
        }
        String[] parts = version.trim().split("\\.");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                numbers[i] = Integer.parseInt(parts[i].replaceAll("[^0-9]", ""));
            } catch (NumberFormatException e) {
                numbers[i] = 0;
            }
        }
        return numbers;
    }

    /** The elements of a JSON array, in order (JSONObject.NULL as null). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> toList(JSONArray array) {
        List<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            list.add(value == org.json.JSONObject.NULL ? null : (T) value);
        }
        return list;
    }
}
