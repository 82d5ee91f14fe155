package app.hybrid.sdk.web.jsbridge.component;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.jsbridge.JsonReader;
import app.ui.component.AnimationWidget;
import app.webview2.AppInfo2;
import app.webview2.TimedView;

/**
 * A page's request to move a panel: the offset (dp, turned into pixels), whether the panel stays
 * moved afterwards (movable), and the animation's timing.
 */
public class ComponentItem extends AnimationWidget {
    public int offsetX;
    public int offsetY;
    private boolean movable;

    public ComponentItem(JsonReader json, TimedView view) {
        super(json, view, false);
        if (isEmpty()) return;
        movable = optBoolean("movable", false);
        JsonReader offset = getChild("offset");
        if (offset != null) {
            offsetX = AppInfo2.dp(offset.optInt("x", 0));
            offsetY = AppInfo2.dp(offset.optInt("y", 0));
        }
    }

    public boolean isMovable() {
        return movable;
    }

    public boolean hasOffset() {
        return offsetX != 0 || offsetY != 0;
    }

    /** Slides the panel by the offset over the animation's duration. */
    public Animation createAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, offsetX, 0, offsetY);
        animation.setDuration(animator != null && animator.duration > 0 ? animator.duration : 300);
        return animation;
    }
}
