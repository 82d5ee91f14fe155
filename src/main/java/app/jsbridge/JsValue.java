/*
 * Wraps an argument for the script side as a type tag plus a text form, and encode() renders it as
 * a one-character type prefix followed by that text. Each constructor fixes the tag and stores the
 * string once. Numbers are stored by string concatenation, JSON values by toString, and booleans
 * as "true" or "false".
 */
package app.jsbridge;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 带类型的参数值。
 */
public class JsValue {
  public final static int TYPE_STRING = 0x01;
  public final static int TYPE_OBJECT = 0x02;
  public final static int TYPE_ARRAY = 0x03;
  public final static int TYPE_NUMBER = 0x04;
  public final static int TYPE_BOOLEAN = 0x05;
  public final static int TYPE_NULL = 0x06;

  /**
   * One of the TYPE_ constants, set only by the constructors; it decides the prefix chosen in
   * encode().
   */
  private int type;
  private String value;

  /**
   * Casting null to String selects the String constructor, so the result is TYPE_NULL with a null
   * value and encodes as "N".
   */
  public JsValue() {
    this((String) null);
  }

  /**
   * Numbers keep Java's own text form, e.g. 1.5f becomes "1.5" and the int 42 becomes "42", which
   * encode() turns into "n42".
   */
  public JsValue(float value) {
    type = TYPE_NUMBER;
    this.value = value + "";
  }

  public JsValue(int value) {
    type = TYPE_NUMBER;
    this.value = value + "";
  }

  public JsValue(long value) {
    type = TYPE_NUMBER;
    this.value = value + "";
  }

  /**
   * Dispatches on the runtime class only. A JSONArray, Double, null or any other type reaches the
   * RuntimeException, so such values need the typed constructors.
   */
  public JsValue(Object value) {
    if (value instanceof String) {
      type = TYPE_STRING;
      this.value = value.toString();
    } else if (value instanceof JSONObject) {
      type = TYPE_OBJECT;
      this.value = value.toString();
    } else if (value instanceof Integer) {
      type = TYPE_NUMBER;
      this.value = value + "";
    } else if (value instanceof Float) {
      type = TYPE_NUMBER;
      this.value = value + "";
    } else if (value instanceof Long) {
      type = TYPE_NUMBER;
      this.value = value + "";
    } else if (value instanceof Boolean) {
      type = TYPE_BOOLEAN;
      this.value = Boolean.toString((Boolean) value);
    } else {
      throw new RuntimeException("Un Supported Type!");
    }
  }

  /**
   * A null string marks the value as null rather than as an empty string, so encode() gives "N"
   * instead of "s".
   */
  public JsValue(String value) {
    type = value == null ? TYPE_NULL : TYPE_STRING;
    this.value = value;
  }

  /**
   * toString is called directly, so a null array throws NullPointerException.
   */
  public JsValue(JSONArray array) {
    type = TYPE_ARRAY;
    value = array.toString();
  }

  public JsValue(JSONObject anyObject) {
    type = TYPE_OBJECT;
    value = anyObject.toString();
  }

  public JsValue(boolean value) {
    type = TYPE_BOOLEAN;
    this.value = Boolean.toString(value);
  }

  /**
   * 类型前缀字符加上值；布尔值只取首字符，空值为 'N'。
   */
  public final String encode() {
    StringBuilder sb = new StringBuilder();
    switch (type) {
      case TYPE_NUMBER:
        sb.append('n').append(value);
        break;
      case TYPE_STRING:
        sb.append('s').append(value);
        break;
      // Objects and arrays share the 'J' prefix, e.g. an empty JSONArray encodes as "J[]", so the
      // tag alone does not separate them.
      case TYPE_OBJECT:
        sb.append('J').append(value);
        break;
      case TYPE_ARRAY:
        sb.append('J').append(value);
        break;
      // Only 't' or 'f' is emitted, the first character of "true" or "false", with no separate
      // prefix.
      case TYPE_BOOLEAN:
        sb.append(value.charAt(0));
        break;
      // The null value is never read here, so only the marker is written.
      case TYPE_NULL:
        sb.append('N');
        break;
      // Every constructor sets a known tag, so this branch only repeats the JSON encoding.
      default:
        sb.append('J').append(value);
    }
    return sb.toString();
  }

  @Override
  public String toString() {
    return encode();
  }
}
