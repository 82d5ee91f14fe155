/*
 * Reads a frame's name, frameName and script from JSON arguments at construction; the no-argument
 * constructor leaves all three null.
 */
package app.ui.component;

import app.jsbridge.JsonArgs;
import app.webview2.TimedView;

public class FrameWidget extends JsonArgs {

	public FrameWidget() {}

	public FrameWidget(String json, TimedView view) {
		super(json, view);

		loadFields();
	}

	public String name;
	public String frameName;
	public String script;

	private void loadFields() {
		// Empty arguments return early, so every field stays null.
		if(this.isEmpty()) {
			return;
		}

		this.name = getStr("name");
		this.frameName = getStr("frameName");

		this.script = getStr("script");
	}
}
