/*
 * Abstract plugin base that only passes its view on to PluginBase.
 */
package app.jsbridge;

import app.webview2.TimedView;

public abstract class AbstractPlugin extends PluginBase {
  public AbstractPlugin(TimedView webView) {
    super(webView);
  }
}
