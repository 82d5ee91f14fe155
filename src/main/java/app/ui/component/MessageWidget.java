/*
 * Builds a message dialog's style, title, text, modal flag and animation type from JSON arguments,
 * filling in defaults from UiStrings.
 */
package app.ui.component;

import app.jsbridge.Animations.AnimationTypes;
import app.jsbridge.JsonArgs;
import app.webview2.TimedView;
import app.webview2.UiStrings;

public class MessageWidget extends JsonArgs {

	public MessageWidget(String json, TimedView view) {
		super(json, view);

		initFields();
	}

	public int style;
	public String title;
	public String text;
	public boolean modal;
	public int animationType;

	public void initFields() {

		boolean hasOptions = !this.isEmpty();
		// With no arguments the defaults apply and style stays 0.
		if (!hasOptions) {
			//Empty args: use defaults
			this.title = UiStrings.loading;
			this.text = UiStrings.pleaseWait + UiStrings.ellipsis;
			this.modal = true;
			this.animationType = 2;
			return;
		}

		this.style = getInt("style");

		// When optFlag is true, the default loading title is used instead of the supplied one;
		// text below follows the same rule.
		this.title = optFlag("title") ? UiStrings.loading: getStr("title");
		this.text = optFlag("text") ? UiStrings.pleaseWait + UiStrings.ellipsis: getStr("text");

		// When the key is absent, modal defaults to true.
		this.modal = optBoolean("modal", true);

		String aniTypeValue = getStr("animationType");
		// When the value cannot be parsed, 2 is used as the fallback, the same value as the
		// empty-argument default.
		this.animationType = AnimationTypes.parse(aniTypeValue, 2);
	}
}
