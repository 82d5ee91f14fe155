/*
 * Static helpers for locating the crash log directory, checking external storage, decoding Base64
 * text and escaping strings for JSON. Each method is independent and keeps no state, so they can
 * be called in any order.
 */
package app.crash;

import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.util.Objects;

public class CrashUtils {
	public static String getLogDir() {
		// The path is built on the external storage root and ends with a separator, so callers can
		// append a file name directly.
		return Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator + "UZMap/log/crash/";
	}

	public static boolean isEmpty(CharSequence str) {
		return (str == null || str.length() == 0);
	}

	public static boolean isSdCardMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	public static String decodeBase64String(String str) {
		if (str == null) {
			str = "";
		}
		// A null input decodes as empty, and both the input bytes and the result use the platform
		// default charset.
		return new String(base64Decode(str.getBytes()));
	}

	public static byte[] base64Decode(byte[] data) {
		Objects.requireNonNull(data, "decode byte can not be null");
		// NO_WRAP means line breaks are not expected in the input.
		return Base64.decode(data, Base64.NO_WRAP);
	}

	/**
	 * Null or empty input is returned unchanged.
	 */
	public static synchronized String escapeJson(String str) {
		if (isEmpty(str)) {
			return str;
		}
		StringBuilder escaped = new StringBuilder();
		int n = str.length();
		for (int i = 0; i < n; i++) {
			char ch = str.charAt(i);
			switch (ch) {
				case '"':
				case '\\':
				case '\'':
				case '/':
					escaped.append('\\')
							.append(ch);
					break;

				case '\r':
					escaped.append("\\r");
					break;
				case '\f':
					escaped.append("\\f");
					break;
				case '\n':
					escaped.append("\\n");
					break;
				case '\t':
					escaped.append("\\t");
					break;
				case '\b':
					escaped.append("\\b");
					break;
				default:
					if (ch <= 31) {
						String hex = String.format("\\u%04x", (int) ch);
						escaped.append(hex);
					} else {
						escaped.append(ch);
					}
			}
		}
		return escaped.toString();
	}

	public static final void logWarn(String msg) {

	}

	public static final void logInfo(String msg) {

	}

	public static final void logDebug(String msg) {

	}
}
