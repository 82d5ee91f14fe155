/*
 * Wraps JSON arguments and a view context, adding no fields.
 */
package app.ui.component;

import app.jsbridge.JsonArgs;
import app.webview2.TimedView;

public class SimpleWidget extends JsonArgs {
  
  public SimpleWidget(String json, TimedView context){
    super(json, context);
  }
}
