package app.ui.component;

import app.file.FileUtil;
import app.jsbridge.JsonArgs;
import app.util.StringUtils;
import app.webview2.JsonArrayAccess;
import app.webview2.TimedView;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public final class NotificationConfig extends JsonArgs {
  public JSONObject notify, alarm;
  public boolean light;
  public String sound;
  public long vibrate[];

  public NotificationConfig(String json, TimedView context) {
    super(json, context);
    init();
  }

  /**
   * An empty or "default" sound is returned unchanged. Otherwise the result is null when the
   * resolved file lies outside the cache directory or any step throws. An existing file is reused,
   * so the asset is copied only once.
   */
  private String resolveSoundPath(String sound) {
    if (StringUtils.isEmpty(sound) || "default".equals(sound))
      return sound;
    try {
      String path = sound.replaceFirst("widget://", "widget/");//assets
      File soundFile = new File(FileUtil.getExternalCacheDir() + path);
      if (!isInsideDir(new File(FileUtil.getExternalCacheDir()), soundFile))
        return null;
      if (!soundFile.exists()) {
        soundFile.getParentFile().mkdirs();
        InputStream in = getContext().getAssets().open(path);
        OutputStream out = new FileOutputStream(soundFile);
        try {
          copyStream(in, out);
        } finally {
          closeQuietly(out);
        }
      }
      return "file://" + FileUtil.getExternalCacheDir() + path;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  private static boolean isInsideDir(File dir, File file) throws IOException {
    String dirPath = dir.getCanonicalPath();
    // The trailing separator stops a sibling directory whose name merely begins with the same text
    // from passing the prefix check.
    if (!dirPath.endsWith(File.separator))
      dirPath += File.separator;
    return file.getCanonicalPath().startsWith(dirPath);
  }

  private static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (Exception ignored) {
      }
    }
  }

  private static void copyStream(InputStream input, OutputStream output) throws IOException {
    int len;
    byte buffer[] = new byte[4096];
    try {
      // The input is closed here, and the caller closes the output.
      while ((len = input.read(buffer)) > 0)
        output.write(buffer, 0, len);
      output.flush();
    } finally {
      NotificationConfig.closeQuietly(input);
    }

  }

  public void init() {
    if (isEmpty())
      return;
    notify = optJsonObject("notify");
    alarm = optJsonObject("alarm");
    sound = optString("sound", null);
    // light is true whenever the key is present, whatever its value.
    light = this.hasKey("light");
    int count = 0;
    JsonArrayAccess array = getArray("vibrate");
    if (null != array)
      count = array.size();
    // A non-empty array is copied as is. Otherwise the 100, 500, 100, 500 pattern is used unless
    // optFlag reports vibrate, which leaves vibrate null.
    if (count > 0) {
      vibrate = new long[count];
      for (int i = 0; i < count; i++)
        vibrate[i] = array.getLong(i);
    } else if (!optFlag("vibrate"))
      vibrate = new long[] { 100, 500, 100, 500 };
    if (null != sound) {
      sound = resolveSoundPath(sound);
    }
  }

  public boolean hasNotify() {
    return null != notify;
  }

  public boolean hasAlarm() {
    return null != alarm;
  }

  public String getTitle() {
    return null == notify ? "" : notify.optString("title");
  }

  public String getContent() {
    return null == notify ? "" : notify.optString("content");
  }

  public String getExtra() {
    return null == notify ? "" : notify.optString("extra");
  }

  public boolean isUpdateCurrent() {
    return null == notify ? false : notify.optBoolean("updateCurrent");
  }
}
