package app.base.graphics;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The app's default start picture: the drawable "uz_splash" when the app has one. */
public final class DefaultDrawables {
    private DefaultDrawables() {
    }

    public static Drawable getDefault(Context context) {
        int id = context.getResources().getIdentifier("uz_splash", "drawable", context.getPackageName());
        return id != 0 ? context.getResources().getDrawable(id, context.getTheme()) : null;
    }
}
