/*
 * Maps a name to a numeric type and reads an extra string from JSON arguments, parsing the extra
 * as a JSON object when it can.
 */
package app.ui.component;

import app.jsbridge.JsonArgs;
import app.util.StringUtils;
import app.webview2.PathUtils;
import app.webview2.TimedView;

import org.json.JSONObject;

public final class ExtraData extends JsonArgs {
  public int type;
  public String extra;
  public JSONObject extraJson;

  public ExtraData(String json, TimedView context) {
    super(json, context);
    init();
  }
  
  public int optIntExtra(String key){
    return extraJson != null ? extraJson.optInt(key) : 0;
  }

  public void init() {
    if (isEmpty())
      return;
    type = PathUtils.toType(getStr("name"));
    extra = getStr("extra");
    if (!StringUtils.isEmpty(extra)) {
      // A parse failure is swallowed and leaves extraJson null, so getExtraValue returns the raw
      // string and optIntExtra returns 0.
      try {
        extraJson = new JSONObject(extra);
      } catch (Exception ex) {
      }
    }
  }

  public boolean isNone() {
    return -1 == type;
  }

  public Object getExtraValue() {
    return extraJson == null ? extra : extraJson;
  }
}
