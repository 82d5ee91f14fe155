/*
 * Static helpers for the debug package: empty and digit checks, plus paths and cache checks under
 * a base from WidgetUtils.getAppId().
 */
package app.debug;

import android.text.TextUtils;

import api.widget.WidgetUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DebugUtils {
	public static void logDebug(String s) {
	}

	public static void logInfo(String s) {
	}

	public static void logError(Throwable t) {
	}


	public static boolean isEmpty(CharSequence sequences){
		// Null and zero length both count as empty.
		return sequences == null || sequences.length() == 0;
    }

	public static boolean matchesPattern(String input) {
        if ( isEmpty(input) ) { return false; }
		Pattern pattern = Pattern.compile("");
		Matcher matcher = pattern.matcher(input);
		return matcher.matches();

	}

        public static boolean isNumeric(String input) {
        if (isEmpty(input)) {
            return false;
        }
        // Thanks to the empty check above, empty input returns false here rather than being
        // treated as all digits.
        return TextUtils.isDigitsOnly(input);
    }

	//folder exists and is not empty
	public static boolean hasCachedFiles(String subfolder) {
		// The subfolder is concatenated to the base with no separator added. list() returns null
		// when the path is not a readable directory, and that case counts as no cache.
		String cacheDir = WidgetUtils.getAppId() + subfolder;
		File path = new File(cacheDir);
		String[] files = path.list();
		if (!path.exists() ||  files == null || files.length == 0) {
			return false;
		}

		return true;
	}

	//full path of a subfolder
	public static String buildPath(String subFolder) {
		return WidgetUtils.getAppId() + subFolder;
	}
}
