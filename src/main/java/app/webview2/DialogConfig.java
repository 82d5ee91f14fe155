/*
 * Holds the settings for an alert or loading dialog and builds them from bridge parameters.
 * fromJson reads the type first and fills title, text and modal for an alert, or text color and
 * height for a loading dialog. Any other type value yields null. When no parameters are given, it
 * returns a bare alert only if loadDefault is set, and otherwise null.
 */
package app.webview2;

import app.jsbridge.JsonReader;
import app.jsbridge.IntParser;

public class DialogConfig {

    public int type;
    public String title;
    public String text;
    public boolean modal;

    public int textColor;
    /**
     * Loading-dialog height used when the parameters leave it unset.
     */
    public int height = 3;

    public DialogConfig(int type) {
        this.type = type;
    }

    public boolean isAlert() {
        return type == TYPE_ALERT;
    }

    public static DialogConfig fromJson(boolean loadDefault, JsonReader params) {
        DialogConfig config = null;
        if (params != null) {
            // TYPE_ALERT is passed as the parser's fallback value for the type parameter.
            int type = IntParser.parse(params.getStr("type"), TYPE_ALERT);
            if (type == TYPE_ALERT) {
                config = new DialogConfig(type);

                config.title = params.optString("title", null);
                config.text = params.optString("text", null);
                config.modal = params.optBoolean("modal", true);
            } else if (type == TYPE_LOADING) {
                config = new DialogConfig(type);
                config.textColor = AppInfo2.parseColor(params.optString("color", "#33B5E5"));
                // The default height of 3 is replaced by the height parameter only when
                // optFlag("height") returns false.
                if (!params.optFlag("height")) {
                    config.height = params.getInt("height");
                }
            }

        } else if (loadDefault) {
            config = createAlert();
        }

        return config;
    }

    public static DialogConfig createAlert() {
        return new DialogConfig(TYPE_ALERT);
    }

    public static DialogConfig createLoading() {
        return new DialogConfig(TYPE_LOADING);
    }

    public final static int TYPE_ALERT = 0;
    public final static int TYPE_LOADING = 1;
}
