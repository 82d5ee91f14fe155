/*
 * Drives a session that installs queued update packages one after another. startUpdate needs a
 * queue from setQueue: it announces the packages, prepares PatchEngine, then processes the queue
 * away from the main thread. Each package is polled, downloaded, patched by DownloadCallback and
 * reported to the server by reportIncrement, and only then is the next one started. Any failure
 * clears the queue and ends the session through onFinished(false). Every stage reaches subclasses
 * through onProgress.
 */
package app.update.smart;

import android.os.Looper;

import app.crash.CrashUtils;
import app.crash.PermissionRequest2;
import app.crash.TaskQueue;
import app.crash.UpdateConfirmListener;
import app.crash.UpdateHost;
import app.file.FileUtil;
import app.file.download.DownloadRequest;
import app.image.request.FinishListener;
import app.image.request.ImageManager;
import app.image.request.RequestParams;
import app.image.request.RequestTask;
import app.image.request.TaskResult;
import app.webview2.AppInfo2;
import app.webview2.PatchEngine;
import app.webview2.PatchListener;

import java.util.List;

public abstract class SmartUpdater
	{
	private UpdateHost host;
	/**
	 * Queue size captured in setQueue and passed as the status argument of every onProgress call;
	 * polling packages does not change it.
	 */
	private int lastStatus;
	/**
	 * Read, polled and cleared by synchronized methods, because callbacks arrive on download and
	 * worker threads; abortWithError nulls it so later checks find no pending work.
	 */
	private TaskQueue queue; 

	public SmartUpdater(UpdateHost host)
		{
		this.host = host;
		}
	 
	/**
	 * stage follows stageNames: 0 prepare, 1 download, 2 install, 3 complete, 4 error; remains is
	 * the package index plus one, or 0 while preparing.
	 */
	public abstract void onProgress(int stage, int status, int remains, double ratio);

	private synchronized boolean hasPendingUpdates()
		{
		return queue != null && queue.hasTasks();
		}

	/**
	 * Removes and returns the next package, or null when no queue is set.
	 */
	private synchronized PermissionRequest2 getPendingPackage()
		{
		PermissionRequest2 next;
		if (queue != null)
			{
			next = queue.poll();
			}
		else
			{
			next = null;
			}
		return next;
		}

	private void notifySessionStart()
		{
		// Dereferences queue directly; startUpdate calls this only after hasPendingUpdates
		// returned true.
		onUpdatesFound(queue.getTasks());
		CrashUtils.logDebug("smartUpdate Start..");
		}

	private void reportPrepareProgress(double progress)
		{
		final int stage = 0;
		// Passing -1 makes dispatchProgress report remains as 0 during preparation.
		final int i = -1;
		dispatchProgress(stage, i, progress);
		}

	private void reportDownloadProgress(int i, double progress)
		{
		final int stage = 1;
		dispatchProgress(stage, i, progress);
		}

	private void dispatchProgress(int stage, int i, double progress)
		{
		// Adds one to the index, so index 2 is reported as 3 and the prepare stage's -1 as 0.
		onProgress(stage, lastStatus, i + 1, progress);
		}

	private void notifyFinished(int status, PermissionRequest2 pack)
		{
		int stage = pack.index;
		// Only status 3 counts as success with progress 100; the error status 4 from
		// abortWithError reports 0.
		boolean success = status == 3;
		int progress = success ? 100 : 0;
		// The status is passed in the stage position, so the final callback uses stage 3 or 4 and
		// the package index supplies remains.
		dispatchProgress(status, stage, progress);
		onFinished(success, pack);
		CrashUtils.logDebug("smartUpdate Finish.. success: " + (status == 3));
		}
		
	abstract public void onFinished(boolean success, PermissionRequest2 pack);
		
	/**
	 * Indexed by the stage value given to onProgress, 0 through 4.
	 */
	public static final String[] stageNames = {
		"准备中", "下载更新", "安装更新", "更新完成", "更新发生错误" 
	};

	public static void startOffMainThread(SmartUpdater self)
		{
		self.runOffMainThread();
		}

	public static void reportPrepareProgressFor(SmartUpdater self, double progress)
		{
		self.reportPrepareProgress(progress);
		}

	public static void reportInstallProgressFor(SmartUpdater self, int progress, double ratio)
		{
		self.reportInstallProgress(progress, ratio);
		}

	public static void downloadPackageFor(SmartUpdater updater, final PermissionRequest2 pkg)
		{
		updater.downloadPackage(pkg);
		}

	/**
	 * Saves into the Download folder of the external cache, overwriting any earlier file of that
	 * name; the callback receives the task itself so it can read the saved path when it finishes.
	 */
	private void downloadPackage(final PermissionRequest2 pkg)
		{
		CrashUtils.logDebug("downloadPackage.. " + pkg.url);
		final DownloadRequest req = DownloadRequest.create(host.getContext());
		req.setUrl(pkg.url);
		req.setRequestType(5);
		String downDir = FileUtil.getExternalCacheDir() + "Download/";
		req.setSaveDir(downDir);
		req.setOverwrite(true);
		RequestTask task = RequestParams.create(req, ImageManager.getDefault());

		task.setFinishListener(new DownloadCallback(this, pkg, task));
		ImageManager.getDefault().enqueue(task);
		}

	public static void processPendingPackageFor(SmartUpdater self)
		{
		self.processPendingPackage();
		}

	public static void reportIncrementFor(SmartUpdater self, PermissionRequest2 pkg)
		{
		self.reportIncrement(pkg);
		}

	/**
	 * Sends one report per installed package to the host's report URL, with no retries and no
	 * caching; fStatus is 1 for forced packages and 2 otherwise. Only a successful report moves
	 * the session on, so a failed report aborts the rest of the queue even though the patch was
	 * already applied.
	 */
	private final void reportIncrement(final PermissionRequest2 pkg)
		{
		String appVersion = AppInfo2.getVersionName();
		String url = host.getReportUrl();

		DownloadRequest req = DownloadRequest.create(host.getContext());
		req.setUrl(url);
		req.setRequestType(1);
		req.setRetryCount(0);
		req.setCacheable(false);

		req.addParam("systemType", host.systemType);
		req.addParam("appVersion", appVersion);
		req.addParam("subVersion", "" + pkg.subVersion);
		req.addParam("fStatus", pkg.forced ? "1" : "2");
		req.addParam("uStatus", "1");
		if (host.isReportVersionCode())
			{
			req.addParam("versionCode", "" + host.versionCode);
			}
		req.addParam("reportTime", "" + System.currentTimeMillis());

		RequestTask task = RequestParams.create(req, ImageManager.getDefault());
		FinishListener callback = new FinishListener()
			{

			@Override
			public void onFinish(TaskResult result)
				{
				if (result.isSuccess())
					{
					CrashUtils.logDebug("reportIncrement ok! result: " + result);
					SmartUpdater.finishSuccessfullyFor(SmartUpdater.this, pkg);
					}
				else
					{
					CrashUtils.logInfo("reportIncrement faild! result: " + result);
					SmartUpdater.abortWithErrorFor(SmartUpdater.this, pkg);
					}

				}
			};
		task.setFinishListener(callback);
		ImageManager.getDefault().enqueue(task);
		}

	public static void reportDownloadProgressFor(SmartUpdater self, int progress, double ratio)
		{
		self.reportDownloadProgress(progress, ratio);
		}

	/**
	 * Polls one package and downloads it, unless it was the last package and is not forced; in
	 * that case askDownloadPermission must confirm first, and a refusal downloads nothing and
	 * makes no further callback.
	 */
	private void processPendingPackage()
		{
		if (!hasPendingUpdates())
			{
			return;
			}

		final PermissionRequest2 pkg = getPendingPackage();
		// Checked after the poll. With a queue of two, the first package downloads directly, and
		// the second needs confirmation unless it is forced.
		boolean needPermission = !hasPendingUpdates() && !pkg.forced;
		if (needPermission)
			{
			askDownloadPermission(new UpdateConfirmListener()
				{
				@Override
				public void onConfirm(boolean ok)
					{
					if (ok)
						{
						SmartUpdater.downloadPackageFor(SmartUpdater.this, pkg);
						}
					}
				});
			}
		else
			{
			SmartUpdater.downloadPackageFor(SmartUpdater.this, pkg);
			}
		
		}

	public abstract void askDownloadPermission(UpdateConfirmListener listener);

	public static void finishSuccessfullyFor(SmartUpdater self, PermissionRequest2 pkg)
		{
		self.finishSuccessfully(pkg);
		}

	/**
	 * Runs after a successful report: it continues with the next package on the current thread, or
	 * reports stage 3 with the last package when the queue is empty.
	 */
	private void finishSuccessfully(PermissionRequest2 pkg)
		{
		final int completeStatus = 3;
		// 是否有下一版本需更新？
		if (hasPendingUpdates())
			{
			processPendingPackage();
			}
		else
			{
			notifyFinished(completeStatus, pkg);
			}
		}

	/**
	 * Holds the lock while it clears the queue and runs the stage 4 callbacks, so no other thread
	 * can poll a package during the abort.
	 */
	private synchronized void abortWithError(PermissionRequest2 pkg)
		{
		if (queue != null)
			{
			queue.clear();
			queue = null;
			}
		int errorStatus = 4;
		notifyFinished(errorStatus, pkg);
		}

	public static void abortWithErrorFor(SmartUpdater self, PermissionRequest2 pkg)
		{
		self.abortWithError(pkg);
		}

	/**
	 * Must be called before startUpdate; passing null clears the queue but keeps the previous
	 * lastStatus.
	 */
	public void setQueue(TaskQueue queue)
		{
		this.queue = queue;
		if (queue != null) lastStatus = queue.size();
		}
	
	abstract public void onUpdatesFound(List<PermissionRequest2> pkgs);

	public void startUpdate()
		{
		if (!hasPendingUpdates())
			{
			return;
			}
		notifySessionStart();

		// Preparation progress is reported as stage 0, and a false return from prepare stops
		// startUpdate here.
		boolean error = !PatchEngine.prepare(new PatchListener()
			{
				@Override
				public void onProgress(double ratio)
					{
					SmartUpdater.reportPrepareProgressFor(SmartUpdater.this, ratio);
					}

				@Override
				public void onComplete(boolean success, String msg)
					{
					if (success)
						{
						SmartUpdater.startOffMainThread(SmartUpdater.this);
						}
					}
			});
		if (error) return;
		runOffMainThread();
		}

	private void runOffMainThread()
		{
		// On the main thread the queue is processed on a new thread; any other thread processes it
		// inline.
		if (Looper.myLooper() == Looper.getMainLooper())
			{
			Runnable proc = new Runnable()
				{
					@Override
					public void run()
						{
						SmartUpdater.processPendingPackageFor(SmartUpdater.this);
						}
				};
			new Thread(proc).start();
			}
		else
			{
			processPendingPackage();
			}
		}

	private void reportInstallProgress(int stage, double progress)
		{
		// Install progress is stage 2; the parameter named stage carries the package index.
		final int pos = 2;
		dispatchProgress(pos, stage, progress);
		}
	}
