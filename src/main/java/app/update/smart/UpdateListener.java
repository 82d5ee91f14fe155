/*
 * Base class for update consumers: only onUpdateFinished must be implemented, while the progress,
 * package-list and permission hooks do nothing by default. getStageName looks up prompt text by
 * stage alone.
 */
package app.update.smart;

import app.crash.PermissionRequest2;
import app.crash.UpdateConfirmListener;
import app.crash.UpdateStrings;

import java.util.List;

abstract public class UpdateListener
	{
	/**
	 * 当前任务进度和阶段
	 */
	public void onProgress(int stage, int status, int i, double progress)
		{
		}

	/**
	 * 更新完成后的回调
	 */
	abstract public void onUpdateFinished(boolean success, PermissionRequest2 pkg);

	/**
	 * 获取待更新列表
	 */
	public void onPackagesFound(List<PermissionRequest2> pkgs)
		{
		}

	public void setPermissionListener(UpdateConfirmListener listener)
		{

		}

	/**
	 * 每个阶段的提示语
	 */
	public static final String getStageName(int stage, int status, int i)
		{
		// stage must be a valid index of UpdateStrings.STAGE_NAMES; status and i are ignored.
		return UpdateStrings.STAGE_NAMES[stage];
		}
	}
