/*
 * Receives permission results for an activity. On denial it asks PermissionUtils whether a
 * rationale is needed and, if so, shows one naming the denied permissions with the same request
 * code. Grants are ignored.
 */
package app.webview2;

import android.app.Activity;

import java.util.List;

import app.hybrid.sdk.base.permission.PermissionCallback;
import app.hybrid.sdk.base.permission.PermissionUtils;

/**
 * 权限处理回调实现，用于接收权限请求结果。
 */
public class PermissionHandler implements PermissionCallback {
	// 当前关联的页面
	private Activity activity;

	// 构造函数，传入当前页面实例
	public PermissionHandler(Activity activity) {
		this.activity = activity;
	}

	// 权限被拒绝时的回调处理
	@Override
	public void onPermissionDenied(int requestCode, List<String> permissions) {
		boolean needTip = PermissionUtils.needsRationale(activity, permissions);
		if (needTip) {
			// 组织权限提示信息
			String summary = PermissionUtils.joinNames(permissions);
			PermissionUtils.showRationale(activity, summary, requestCode, permissions);
		}

	}

	// 权限被授予时的回调处理
	@Override
	public final void onPermissionGranted(int requestCode, List<String> permissions) {
	}
}
