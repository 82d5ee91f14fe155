/*
 * Holds a prompt dialog's title, message, preset text, Android input type and button labels, read
 * from JSON arguments plus a caller-given style. init falls back to UiStrings defaults, and labels
 * from the arguments replace the style's default set only when they fit that style.
 */
package app.ui.component;

import android.text.InputType;

import app.jsbridge.JsonArgs;
import app.util.StringUtils;
import app.webview2.JsonArrayAccess;
import app.webview2.TimedView;
import app.webview2.UiStrings;

import java.util.Hashtable;

public class PromptDialog extends JsonArgs {
  public int type = 1;
  public static final Hashtable<String, Integer> inputTypes = new Hashtable<String, Integer>();
  static {
    inputTypes.put("text", InputType.TYPE_CLASS_TEXT);
    inputTypes.put("password", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    inputTypes.put("email", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    inputTypes.put("url", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
    inputTypes.put("number", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
  }
  /**
   * Null, empty and unknown type names all map to plain text input.
   */
  public static int getInputType(String type) {
    if (StringUtils.isEmpty(type)) {
      return InputType.TYPE_CLASS_TEXT;
    }
    Integer i = inputTypes.get(type);
    if (i != null) {
      return i.intValue();
    }
    return InputType.TYPE_CLASS_TEXT;
  }

  public String title;
  public String message;
  public String text;
  public String[] buttons;
  // button layout: 0 = a single button, 1 and 2 = two buttons
  public int style;

  public PromptDialog(String json, TimedView context, int style) {
    super(json, context);
    this.style = style;
    init();
  }

  /**
   * Styles 1 and 2 give the same cancel-then-ok pair; any other style leaves buttons null.
   */
  private void initButtons() {
    if (style == 0) {
      buttons = new String[] { UiStrings.ok };
    } else if (style == 1) {
      buttons = new String[] { UiStrings.cancel, UiStrings.ok };
    } else if (style == 2) {
      buttons = new String[] { UiStrings.cancel, UiStrings.ok };
    }
  }

  /**
   * Returns the 1-based position of the matching label, for example 2 for ok in {cancel, ok}. It
   * returns 0 when there are no buttons, no title or no match.
   */
  public int indexOfButton(String title) {
    if (null == buttons || title == null)
      return 0;
    int i = 0;
    for (String text : buttons) {
      if (text.equals(title))
        return i + 1;
      i++;
    }
    return 0;
  }

  public void init() {
    if (isEmpty()) {
      title = UiStrings.prompt;
      message = " ";
      initButtons();
      return;
    }
    title = optString("title", UiStrings.prompt);
    message = optString("msg", " ");
    text = optString("text", "");
    type = getInputType(optString("type", null));
    JsonArrayAccess a = getArray("buttons");
    if (null != a) {
      int len = a.size();
      // Style 0 keeps only the first label. Other styles accept the array only when it has at
      // least two labels, so a single label falls through to the defaults.
      if (len != 0) {
        if (style == 0) {
          buttons = new String[1];
          buttons[0] = a.getString(0);
          return;
        } else if (len >= 2) {
          buttons = new String[len];
          for (int i = 0; i < len; i++) {
            buttons[i] = a.getString(i);
          }
          return;
        }
      }
    }
    initButtons();
  }
}
