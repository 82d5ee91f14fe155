/*
 * Concrete JsonArgs whose string constructor first parses the JSON with JsonArgs.fromJson and then
 * calls the reader-based constructor.
 */
package app.jsbridge;

import app.webview2.TimedView;

public class DefaultPlugin extends JsonArgs {
  public DefaultPlugin() {
    super();
  }

  public DefaultPlugin(JsonReader jsonIn, TimedView context) {
    super(jsonIn, context);
  }

  public DefaultPlugin(String json, TimedView context) {
    this(JsonArgs.fromJson(json), context);
  }
}
