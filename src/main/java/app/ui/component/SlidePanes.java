/*
 * Describes a page with optional left and right slide panes, each a PageAction parsed from a child
 * object, plus gesture flags that default to true. Root path changes and widget updates go to the
 * page first, then to each pane that exists.
 */
package app.ui.component;

import app.jsbridge.JsonArgs;
import app.jsbridge.JsonReader;
import app.webview2.TimedView;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

public class SlidePanes extends PageAction {
  public PageAction leftPane, rightPane;
  public boolean slideToOpen = true, slideToClose = true, tapToClose = true;
  public int leftEdge, rightEdge;

  public SlidePanes() {
    super();
  }

  public SlidePanes(String json, TimedView context) {
    super(JsonArgs.fromJson(json), context, false);
    initPanes(context);
  }

  private void initPanes(TimedView context) {
    if (isEmpty())
      return;
    slideToOpen = optBoolean("slidToOpenPane", true);
    slideToClose = optBoolean("slidToClosePane", true);
    tapToClose = optBoolean("tapToClosePane", true);
    JsonReader json = getChild("leftPane");
    if (null != json) {
      // The edge defaults to 60 when the pane object omits it, and that number passes through
      // lookupMessage before it is stored.
      this.leftEdge = lookupMessage(json.optInt("edge", 60));
      leftPane = new PageAction(json, context, false);
    }
    json = getChild("rightPane");
    if (null != json) {
      this.rightEdge = lookupMessage(json.optInt("edge", 60));
      rightPane = new PageAction(json, context, false);
    }
  }

  @Override
  public void setRootPath(String tag) {
    super.setRootPath(tag);
    if (null != leftPane)
      leftPane.setRootPath(tag);
    if (null != rightPane)
      rightPane.setRootPath(tag);
  }

  @Override
  public void updateWidget(boolean isReload, String frameName, UZWidgetInfo newInfo) {
    super.updateWidget(isReload, frameName, newInfo);
    if (null != leftPane)
      leftPane.updateWidget(isReload, frameName, newInfo);
    if (null != rightPane)
      rightPane.updateWidget(isReload, frameName, newInfo);
  }
  
  public int getEdge(){
    // Uses rightEdge only when the right pane is the only pane. With both panes or neither it
    // returns leftEdge, which stays 0 if no left pane was read.
    return (leftPane != null && rightPane == null) ? leftEdge : ((leftPane == null && rightPane != null) ? rightEdge : leftEdge);
  }
}
