/*
 * Handles the end of one package download for a SmartUpdater. A failed download aborts the
 * session. A successful one hands the saved file to PatchEngine.applyPatch with a
 * DownloadProgressListener, then either reports the increment to the server or aborts. Download
 * progress is forwarded as stage 1 progress for the package's index.
 */
package app.update.smart;

import app.crash.PermissionRequest2;
import app.image.request.FileRequest;
import app.image.request.FinishListener;
import app.image.request.RequestTask;
import app.image.request.TaskResult;
import app.webview2.PatchEngine;
import app.webview2.PatchListener;

public class DownloadCallback extends FinishListener
	{
	public final SmartUpdater updater;
	private final PermissionRequest2 pkg;
	private final RequestTask task;

	public DownloadCallback(SmartUpdater updater, PermissionRequest2 pkg, RequestTask task)
		{
		this.updater = updater;
		this.pkg = pkg;
		this.task = task;
		}

	static public SmartUpdater getOwner(DownloadCallback self)
		{
		return self.updater;
		}

	@Override
	public void onFinish(TaskResult result)
		{
		if (!result.isSuccess())
			{
			SmartUpdater.abortWithErrorFor(updater, pkg);
			return;
			}
		// The cast requires the task passed to the constructor to be a FileRequest; any other type
		// throws ClassCastException here.
		String updatedFileName = ((FileRequest) task).getFilePath(); 

		PatchListener listener = new DownloadProgressListener(this, pkg);
		boolean ok = PatchEngine.applyPatch(pkg.subVersion, updatedFileName, listener);

		if (ok)
			{
			SmartUpdater.reportIncrementFor(updater, pkg);
			}
		else
			{
			SmartUpdater.abortWithErrorFor(updater, pkg);
			}
		}

	@Override
	public void onProgress(long total, double progress)
		{
		SmartUpdater.reportDownloadProgressFor(updater, pkg.index, progress);
		}
	}
