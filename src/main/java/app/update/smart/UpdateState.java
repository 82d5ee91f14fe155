/*
 * Holds the state of one update check: a mode type, download and install flags, package details, a
 * pause flag and a queue of packages. INSTANCE is a shared default created in type 0.
 * getCheckState maps the two flags to codes only when type is 1.
 */
package app.update.smart;

import app.crash.PermissionRequest2;
import app.crash.TaskQueue;
import app.crash.UpdateConfig;

import java.util.List;

public class UpdateState
	{

	public static UpdateState INSTANCE = new UpdateState();

	public UpdateState()
		{
		this(0);
		}

	public UpdateState(int type)
		{
		this.type = type;
		packages = new TaskQueue();

		}

	/**
	 * A null list is ignored; the queue is created again if it is missing.
	 */
	public synchronized void addPackages(List<PermissionRequest2> list)
		{
		if (list == null)
			{
			return;
			}
		if (packages == null)
			{
			packages = new TaskQueue();
			}
		packages.addAll(list);
		}

	public void setPaused(boolean paused)
		{
		this.paused = paused;
		}

	public int type = 0;

	public boolean isUpdateMode()
		{
		return type == 1;
		}

	public boolean isIdle()
		{
		return this.getCheckState() == 0;
		}

	/**
	 * For example, downloaded but not installed gives 1, both flags give 2, and installed without
	 * downloaded gives 3; any type other than 1 gives -1 whatever the flags.
	 */
	public int getCheckState()
		{
		// -1: 不是更新模式
		if (!isUpdateMode())
			{
			return -1;
			}

		if (!downloaded && !installed)
			{
			return 0;
			}
		else if (downloaded && !installed)
			{
			return 1;
			}
		else if (downloaded && installed)
			{
			return 2;
			}
		else if (!downloaded && installed)
			{
			return 3;
			}
		return 0;
		}

	// 是否下载成功
	public boolean downloaded;

	// 是否安装成功
	public boolean installed;

	public boolean mandatory;

	public int errorCode = 0;

	public String filePath;

	public String versionName;

	public String changeLog;

	public String downloadUrl;

	public String checksum;
	
	public UpdateConfig config;

	public boolean isPaused()
		{
		return paused;
		}

	private boolean paused=false;

	private TaskQueue packages;

	public synchronized TaskQueue getPackages()
		{
		return packages;
		}

	/**
	 * Not synchronized, unlike getPackages and addPackages.
	 */
	public boolean hasPackages()
		{
		return packages!=null && packages.hasTasks();
		}
	}
