package app.common.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.by.yuquan.app.R;

/** Built-in pictures used when a configured one is missing. */
public class DefaultDrawables {

    /** The pull arrow of list headers and footers. */
    public static Drawable defaultArrow(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.base_down_arrow);
    }
}
