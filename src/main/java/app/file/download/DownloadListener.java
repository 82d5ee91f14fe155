package app.file.download;

import org.json.JSONObject;

/** Hears how a download goes: status 0 with "percent" while loading, 1 with "savePath" and "contentType" when done, 2 when it failed. */
public interface DownloadListener {
    void onStatusChanged(int status, JSONObject json);

    void onDownloadEvent(DownloadEvent event);
}
