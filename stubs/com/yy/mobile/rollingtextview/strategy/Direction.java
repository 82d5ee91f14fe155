// Small working replacement for YvesCheung's RollingText (com.yy.mobile.rollingtextview, not served by any
// registry here): the way characters roll.
package com.yy.mobile.rollingtextview.strategy;

public enum Direction {
    SCROLL_UP, SCROLL_DOWN, SCROLL_LEFT, SCROLL_RIGHT
}
