/*
 * Extends PageHandler with hooks at the view level. These include status bar height, result, icon,
 * event and removal notices keyed by AppView, access to config, position updates for a widget by
 * id, a floating callback, and the page's index.
 */
package app.ui.view;

import android.graphics.Bitmap;

import app.jsbridge.JsonConfig;
import app.webview2.AppView;
import app.webview2.FloatingView.FloatingCallback;

public interface PageView extends PageHandler {
	public int getStatusBarHeight();

	public void onResult(final AppView view, final int action);

	/**
	 * lastIcon tells whether this bitmap is the final icon in a series for the view.
	 */
	public void setIcon(final AppView view, final String idName, final Bitmap iconbmp, final boolean lastIcon);

	public void onEvent(final AppView view, final String eventName, final boolean fromBottom);

	public void onRemoved(final AppView view, final String wgtId);

	public JsonConfig getConfig();

	public void updateWidget(final String id, final int x, final int y, final String url, final String data);
	public FloatingCallback getFloatingCallback();
	/**
	 * Reads back the index that PageHandler.setIndex sets.
	 */
	public int getIndex();
}
