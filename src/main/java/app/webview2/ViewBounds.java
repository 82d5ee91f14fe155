/*
 * Mutable rectangle holding a view's left, top, right and bottom edges as reported by the view,
 * with value equality and a compact bracketed text form. captureFrom copies the edges from a view.
 * isEmpty treats zero or negative width or height as empty.
 */
package app.webview2;

import android.view.View;

public final class ViewBounds {

    private static int unitScale = 1;

    public int top, left, right, bottom;

    private float scale;

    public ViewBounds() {

    }

    public ViewBounds(float scale) {
        this.scale = scale;
    }

    /**
     * Writes the bounds as [left,top,right,bottom] into the reused builder.
     */
    public String format(StringBuilder builder) {
        // Resetting the length discards earlier contents, so one builder can be reused across
        // calls without old text leaking into the result.
        builder.setLength(0);
        builder.append('[');
        builder.append(left);
        builder.append(',');
        builder.append(top);
        builder.append(",");
        builder.append(right);
        builder.append(',');
        builder.append(bottom);
        builder.append(']');

        return builder.toString();
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void captureFrom(View view) {
        // A null view leaves the previously stored edges unchanged.
        if (view == null) {
            return;
        }

        left = (view.getLeft());
        top = (view.getTop());
        right = (view.getRight());
        bottom = (view.getBottom());
    }

    public final boolean isEmpty() {
        // For example, left 10 and right 10 give zero width, so the bounds are empty. The same
        // holds for top 20 and bottom 5.
        return left >= right || top >= bottom;
    }

    public void clear() {
        bottom = (0);
        top = (0);
        right = (0);
        left = (0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ViewBounds other = (ViewBounds) o;

        // Only the four edges take part in equality; scale is ignored.
        return left == other.left && top == other.top && right == other.right
                && bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        // Combines the edges in the same order equals compares them, so equal bounds always hash
        // alike.
        int hash = left;
        hash = 31 * hash + top;
        hash = 31 * hash + right;
        hash = 31 * hash + bottom;

        return hash;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder(32);
        return format(buffer);
    }
}
