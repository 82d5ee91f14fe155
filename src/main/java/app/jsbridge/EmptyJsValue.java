/*
 * JsValue subclass that adds no behaviour: each constructor hands its single argument to the
 * matching JsValue constructor. A shared instance built without a value is held statically.
 */
package app.jsbridge;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmptyJsValue extends JsValue {
    /**
     * Built once when the class loads, using the no-argument constructor.
     */
    private static final EmptyJsValue EMPTY;

    static {
        EMPTY = new EmptyJsValue();
    }

    public EmptyJsValue() {
    }

    public EmptyJsValue(boolean value) {
        super(value);
    }

    public EmptyJsValue(int value) {
        super(value);
    }

    public EmptyJsValue(long value) {
        super(value);
    }

    public EmptyJsValue(String value) {
        super(value);
    }

    /**
     * Java picks this overload only for arguments whose static type matches none of the narrower
     * constructors.
     */
    public EmptyJsValue(Object value) {
        super(value);
    }

    public EmptyJsValue(JSONArray value) {
        super(value);
    }

    public EmptyJsValue(JSONObject value) {
        super(value);
    }
}
