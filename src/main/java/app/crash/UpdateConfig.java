package app.crash;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/** A splash/update config file: the image to show, for how many seconds, and the payload it carries. */
public class UpdateConfig {
    public String imagePath;
    public int durationSeconds;
    public String payload;

    /** Reads config.json in the folder at path (image next to it); null when there is none. */
    public static UpdateConfig fromPath(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path, "config.json");
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            JSONObject json = new JSONObject(new String(data, 0, read, "UTF-8"));
            UpdateConfig config = new UpdateConfig();
            config.imagePath = new File(path, json.optString("image")).getAbsolutePath();
            config.durationSeconds = json.optInt("duration", 3);
            config.payload = json.optString("payload", null);
            return config;
        } catch (Exception e) {
            return null;
        }
    }
}
