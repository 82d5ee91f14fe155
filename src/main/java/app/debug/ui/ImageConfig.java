/*
 * Holds image options for a widget and turns a string into a Drawable through DrawableFactory,
 * resolving paths against the host JsonArgs it was created with.
 */
package app.debug.ui;

import android.graphics.drawable.Drawable;

import app.common.image.DrawableFactory;
import app.util.StringUtils;
import app.jsbridge.JsonArgs;

public class ImageConfig {

    private JsonArgs host;
    public int tint;
    public String fallback;
    public String placeholder;
    public int placeholderRes;
    public int width;
    public int height;
    public int sizeMode;

    public ImageConfig(JsonArgs args) {
        this.host = args;
    }

    public int getColorOrDefault(String value, int color) {
        return PageConfig.parseColor(value, color);
    }

    public Drawable loadPlaceholder(int sizeMode) {
        return this.load(placeholder, placeholderRes, 1, sizeMode, -1);
    }

    // An empty value gives a plain color, a color value gives a color drawable, anything else is loaded as a path.
    public Drawable load(String url, int defaultRes, int loadType, int sizeMode, int color) {
        Drawable drawableAsset;

        if (!StringUtils.isEmpty(url)) {
            if (StringUtils.isColor(url)) {
                // Without a default resource, the colour string becomes a drawable directly. With
                // one, the parsed colour (falling back to the color argument) is combined with
                // that resource, load type and size mode.
                if (DrawableFactory.isUnset(defaultRes)) {
                    return DrawableFactory.fromColorString(url);
                }
                int tintColor = this.getColorOrDefault(url, color);
                return DrawableFactory.colorDrawable(tintColor, defaultRes, loadType, sizeMode);
            }

            // Strings that are not colours are resolved against the host's widget path before
            // loading.
            String resolvedUrl = this.resolveUrl(url);
            drawableAsset = DrawableFactory.fromPath(resolvedUrl);

            return drawableAsset;
        }
        // An empty url gives a solid drawable of the color argument.
        return DrawableFactory.solidColor(color);
    }

    public JsonArgs getHost() {
        return this.host;
    }

    public final String resolveUrl(String url) {
        return this.host.resolveWidgetPath(url);
    }
}
