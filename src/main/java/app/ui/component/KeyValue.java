/*
 * Reads key and value strings from JSON arguments; both stay null when the arguments are empty.
 */
package app.ui.component;

import app.jsbridge.JsonArgs;
import app.webview2.TimedView;

public class KeyValue extends JsonArgs {
  public String key, value;

  public KeyValue(String jsonStr, TimedView ctx) {
    super(jsonStr, ctx);
    load();
  }

  public void load() {
    if (isEmpty())
      return;
    key = getStr("key");
    value = getStr("value");
  }
}
