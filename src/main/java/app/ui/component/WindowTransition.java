/*
 * Reads a window transition from JSON arguments: from and to targets, bounces and hidden flags, a
 * fixedOn name and an ElementRect.
 */
package app.ui.component;

import app.jsbridge.JsonArgs;
import app.jsbridge.JsonReader;
import app.webview2.ElementRect;
import app.webview2.TimedView;

public class WindowTransition extends PageAction {
  public String from, to;
  public boolean hidden;
  public ElementRect rect;
  public String fixedOn;

  public WindowTransition(JsonReader json) {
    this(json, null);
  }

  public WindowTransition(JsonReader json, TimedView context) {
    super(json, context, false);
    initTransition();
  }

  public WindowTransition(String json, TimedView context) {
    this(JsonArgs.fromJson(json), context);
  }

  private void initTransition() {
    // Empty arguments still get a rect built from a null reader, so every constructor path sets
    // rect.
    if (isEmpty()) {
      rect = new ElementRect((JsonReader) null);
      return;
    }
    from = getStr("from");
    to = getStr("to");
    bounces = optBoolean("bounces", true);
    hidden = optBoolean("hidden", false);
    fixedOn = getStr("fixedOn");
    rect = new ElementRect(getChild("rect"));
    // Only the exact value ui_window makes the rect visible; any other fixedOn hides it.
    rect.setVisible("ui_window".equals(fixedOn));
  }

  public boolean isRectValid() {
    return null != rect && rect.hasAttributes();
  }
}
