// Small working replacement for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip, not served by any registry
// here): told when a bottom tab becomes selected.
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    default void onRepeat(int index) {
    }
}
