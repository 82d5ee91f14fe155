/*
 * Receives an event's code, argument and two strings, registered by name in ViewRegistry.
 */
package app.webview2;

public interface ScriptCallback {
	void onEvent(final int what, final int arg, final String data, final String extra);
}
