/*
 * Carries JSON arguments tied to a view, plus an index field that neither constructor sets.
 */
package app.ui.component;

import app.jsbridge.JsonArgs;
import app.webview2.TimedView;

public class ActionCommand extends JsonArgs {

	public ActionCommand() {}

	public int index;

	public ActionCommand(String json, TimedView view) {
		super(json, view);
	}
}
