/*
 * Static helpers that build Android layout parameters and convert between kinds of them, mainly
 * turning RelativeLayout parameters into frame, absolute or FrameLayoutParams equivalents.
 * gravityMap links RelativeLayout rule indexes to Gravity flags, and toFrameParams uses it to
 * express relative alignment as FrameLayout gravity. scaleParams resizes sizes and margins in
 * place by one factor. MATCH_PARENT and WRAP_CONTENT are public, non-final copies of the ViewGroup
 * constants, used by the default-size factories.
 */
package app.layout;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.debug.ui.RelativeContainer.FrameLayoutParams;

import java.util.HashMap;

public final class LayoutUtils {

    public static int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Keys are RelativeLayout verb indexes, which are also positions in the array returned by
     * getRules(); rules missing from the map, such as those placing a view beside a sibling, add
     * no gravity.
     */
    public static final HashMap<Integer, Integer> gravityMap = new HashMap<Integer, Integer>();

    static {
        gravityMap.put(RelativeLayout.ALIGN_PARENT_TOP, Gravity.TOP);
        gravityMap.put(RelativeLayout.ALIGN_PARENT_BOTTOM, Gravity.BOTTOM);
        gravityMap.put(RelativeLayout.ALIGN_PARENT_START, Gravity.START);
        gravityMap.put(RelativeLayout.ALIGN_PARENT_END, Gravity.END);

        gravityMap.put(RelativeLayout.ALIGN_PARENT_LEFT, Gravity.LEFT);
        gravityMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, Gravity.RIGHT);

        gravityMap.put(RelativeLayout.CENTER_IN_PARENT, Gravity.CENTER);
        gravityMap.put(RelativeLayout.CENTER_HORIZONTAL, Gravity.CENTER_HORIZONTAL);
        gravityMap.put(RelativeLayout.CENTER_VERTICAL, Gravity.CENTER_VERTICAL);
    }

    public static int scale(int size, float scale) {
        // Rounds half up for positive products: size 15 at scale 1.5 gives 22.5 + 0.5 = 23.0, so
        // 23.
        return (int) (size * scale + 0.5f);
    }

    public static ViewGroup.LayoutParams createLayoutParams(int width, int height) {
        return new ViewGroup.LayoutParams(width, height);
    }

    /**
     * RelativeLayout 的参数转换为 FrameLayoutParams，其他参数原样返回
     */
    public static ViewGroup.LayoutParams wrapRelative(ViewGroup.LayoutParams params) {
        // Only RelativeLayout parameters are converted and marked with setConverted(true); any
        // other type, including null, comes back as the same object.
        if (params instanceof RelativeLayout.LayoutParams) {
            FrameLayoutParams layoutParams = new FrameLayoutParams((RelativeLayout.LayoutParams) params);
            layoutParams.setConverted(true);
            return layoutParams;
        }
        return params;
    }

    public static AbsoluteLayout.LayoutParams createAbsoluteParams(int width, int height, int x, int y) {
        return new AbsoluteLayout.LayoutParams(width, height, x, y);
    }

    public static FrameLayoutParams createDefaultRelativeParams() {
        return new FrameLayoutParams(MATCH_PARENT, MATCH_PARENT);
    }

    public static void scaleParams(ViewGroup.LayoutParams params, float widthScale) {

        // Parameters without margins are left untouched.
        if (params instanceof ViewGroup.MarginLayoutParams) {

            ViewGroup.MarginLayoutParams listenerParams = (ViewGroup.MarginLayoutParams) params;

            int listenerWidth = listenerParams.width;
            int listenerHeight = listenerParams.height;

            int clickLeft = listenerParams.leftMargin;
            int clickTop = listenerParams.topMargin;
            int clickRight = listenerParams.rightMargin;
            int clickBottom = listenerParams.bottomMargin;

            // All four margins and both sizes use widthScale, so vertical values scale by the same
            // factor as horizontal ones; for example, factor 2 turns a 10 px top margin into 20.
            clickTop = scale(clickTop, widthScale);
            clickLeft = scale(clickLeft, widthScale);
            clickBottom = scale(clickBottom, widthScale);
            clickRight = scale(clickRight, widthScale);

            // Negative sizes are the MATCH_PARENT and WRAP_CONTENT markers, so only real pixel
            // sizes of 0 and up are scaled.
            if (listenerWidth >= 0) {
                listenerWidth = scale(listenerWidth, widthScale);
            }

            if (listenerHeight >= 0) {
                listenerHeight = scale(listenerHeight, widthScale);
            }

            listenerParams.topMargin = clickTop;
            listenerParams.leftMargin = clickLeft;
            listenerParams.bottomMargin = clickBottom;
            listenerParams.rightMargin = clickRight;

            listenerParams.width = listenerWidth;
            listenerParams.height = listenerHeight;

            // Frame parameters also get their gravity reset to TOP, dropping any earlier gravity.
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) listenerParams;
                frameParams.gravity = Gravity.TOP;
            }
        }

    }

    public static FrameLayout.LayoutParams createFrameParams() {
        return createFrameParamsSized(MATCH_PARENT, MATCH_PARENT);
    }

    public static FrameLayout.LayoutParams toFrameParams(ViewGroup.LayoutParams params) {

        int width = params.width;
        int height = params.height;

        // The new frame parameters copy width, height and, when present, the four margins; no
        // other fields of the source are copied.
        FrameLayout.LayoutParams frameParams = createFrameParamsSized(width, height);

        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            frameParams.leftMargin = marginParams.leftMargin;
            frameParams.topMargin = marginParams.topMargin;
            frameParams.rightMargin = marginParams.rightMargin;
            frameParams.bottomMargin = marginParams.bottomMargin;
        }

        int align = 0;
        // Each non-zero rule in the source adds its mapped gravity; for example,
        // ALIGN_PARENT_BOTTOM with CENTER_HORIZONTAL gives BOTTOM | CENTER_HORIZONTAL.
        if (params instanceof RelativeLayout.LayoutParams) {

            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) params;

            int[] rules = relativeParams.getRules();
            int value;
            for (int i = 0; i < rules.length; i++) {
                value = rules[i];
                if (value != 0) {
                    Integer gravity = gravityMap.get(i);
                    if (gravity == null) {
                        continue;
                    }
                    align |= gravity;
                }
            }

        }

        // With no mapped rule, or for input that is not relative, gravity falls back to TOP.
        if (align > 0) {
            frameParams.gravity = align;
        } else {
            frameParams.gravity = Gravity.TOP;
        }

        return frameParams;

    }

    public static FrameLayoutParams createRelativeParams(int width, int height) {
        return new FrameLayoutParams(width, height);
    }

    public static AbsoluteLayout.LayoutParams toAbsoluteParams(ViewGroup.LayoutParams params) {

        AbsoluteLayout.LayoutParams absoluteParams;

        // The absolute position takes the left and top margins as x and y; right and bottom
        // margins are dropped, and without margins the view sits at 0, 0.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            int topMargin = marginParams.topMargin;
            int leftMargin = marginParams.leftMargin;

            absoluteParams = createAbsoluteParams(marginParams.width, marginParams.height, leftMargin, topMargin);
        } else {
            absoluteParams = createAbsoluteParams(params.width, params.height, 0, 0);
        }

        return absoluteParams;
    }

    public static LinearLayout.LayoutParams createLinearParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public static FrameLayout.LayoutParams createFrameParamsSized(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

}
