/*
 * Forwards patch-install progress for one package to its SmartUpdater as stage 2 progress,
 * reaching the updater through the DownloadCallback that created it.
 */
package app.update.smart;

import app.crash.PermissionRequest2;
import app.webview2.PatchListener;

public class DownloadProgressListener extends PatchListener
	{
	public final DownloadCallback callback;
	private final PermissionRequest2 pkg;

	public DownloadProgressListener(DownloadCallback callback, PermissionRequest2 pkg)
		{
		this.callback = callback;
		this.pkg = pkg;
		}

	@Override
	public void onProgress(double progress)
		{
		SmartUpdater owner = DownloadCallback.getOwner(callback);
		SmartUpdater.reportInstallProgressFor(owner, pkg.index, progress);
		}
	}
