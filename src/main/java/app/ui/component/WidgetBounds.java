/*
 * Reads a widget id and its position and size from JSON arguments into int fields.
 */
package app.ui.component;

import app.jsbridge.JsonArgs;
import app.webview2.AppInfo2;
import app.webview2.TimedView;

public class WidgetBounds extends JsonArgs {

	public WidgetBounds(String json, TimedView view) {
		super(json, view);
		loadBounds();
	}

	public int x;
	public int y;
	public int width;
	public int height;

	public String id;

	private void loadBounds() {
		// Empty arguments leave id null and all four numbers at 0.
		if(this.isEmpty()) {
			return;
		}

		this.id = getStr("id");

		// The keys are "w" and "h", not "width" and "height"; each is read as a string and then
		// converted by AppInfo2.parseInt.
		final String sx = getStr("x");
		final String sy = getStr("y");
		final String sw = getStr("w");
		final String sh = getStr("h");
		this.x = AppInfo2.parseInt(sx);
		this.y = AppInfo2.parseInt(sy);
		this.width = AppInfo2.parseInt(sw);
		this.height = AppInfo2.parseInt(sh);
	}
}
