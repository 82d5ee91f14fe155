package app.image;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/** Sets drawables on views. */
public class ImageLoader2 {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void applyBackground(View view, Drawable drawable) {
        setBackground(view, drawable);
    }

    public static void setImage(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
