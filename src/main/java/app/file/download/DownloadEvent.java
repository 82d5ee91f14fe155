package app.file.download;

import org.json.JSONObject;

/** One step of a download: the request's id, its status (0 loading, 1 done, 2 failed) and details. */
public class DownloadEvent {
    public final int id;
    public final int status;
    public final JSONObject data;

    public DownloadEvent(int id, int status, JSONObject data) {
        this.id = id;
        this.status = status;
        this.data = data;
    }
}
