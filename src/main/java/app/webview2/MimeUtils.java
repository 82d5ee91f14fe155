/*
 * Static helpers that map between URLs, file extensions and MIME types on top of Android's
 * MimeTypeMap, with a few fixed overrides.
 */
package app.webview2;

import android.webkit.MimeTypeMap;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class MimeUtils {
  public static final List<String> TEXT_EXTENSIONS = new ArrayList<String>();

  static {
    TEXT_EXTENSIONS.add("js");
    TEXT_EXTENSIONS.add("css");
    TEXT_EXTENSIONS.add("html");
  }

  public static String getFileExtension(String url) {
    // Lower-cased so that, for example, "JS" matches the lower-case entries in TEXT_EXTENSIONS.
    return MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase();
  }

  public static String getExtensionOrDefault(String mimeType) {
    // Empty or unknown MIME types fall back to the generic extension "file".
    if (StringUtils.isEmpty(mimeType)) {
      return "file";
    }
    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    return extension == null ? "file" : extension;
  }

  public static String getMimeType(String ext) {
    // "3ga" and "js" are answered before MimeTypeMap is asked, e.g. "js" gives "text/javascript".
    // ext must be non-null because equals is called on it.
    if (ext.equals("3ga")) {
      return "audio/3gpp";
    } else if (ext.equals("js")) {
      return "text/javascript";
    }
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
  }

  public static boolean isTextExtension(String ext) {
    return TEXT_EXTENSIONS.contains(ext);
  }

}
