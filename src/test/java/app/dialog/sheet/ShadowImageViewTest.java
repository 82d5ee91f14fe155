/*
 * Sets a colour on the round button and reads it back from the paint of the shape drawable
 * currently shown as its background.
 */
package app.dialog.sheet;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The round shadowed button takes the background colour it is given. */
@RunWith(RobolectricTestRunner.class)
public class ShadowImageViewTest {

    @Test
    public void takesTheBackgroundColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowImageView view = new ShadowImageView(activity);
        view.setBackgroundColor(Color.RED);

        // The cast succeeds only when the background's current drawable is a shape drawable.
        assertEquals(Color.RED, ((ShapeDrawable) view.getBackground().getCurrent()).getPaint().getColor());
    }
}
