// Small working replacement for YvesCheung's RollingText (com.yy.mobile.rollingtextview, not served by any
// registry here): how changed characters move from the old text to the new.
package com.yy.mobile.rollingtextview.strategy;

public interface CharOrderStrategy {
    Direction getDirection();

    /** Whether the character at index moves at all when old becomes new. */
    boolean rolls(CharSequence oldText, CharSequence newText, int index);
}
