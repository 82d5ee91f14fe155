/*
 * Callbacks through which DebugManager reports socket status, paths to open and download progress.
 */
package app.debug;

public interface DebugListener {
	void onStatus(int status);

	void onPathReady(String path);

	void onAppProgress(String appId, int totalSize);

	void onDownloadProgress(String url, int downloaded, int total);

	void onAppFinished(String appId);
}
