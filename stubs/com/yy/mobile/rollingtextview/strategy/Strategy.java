// Small working replacement for YvesCheung's RollingText (com.yy.mobile.rollingtextview, not served by any
// registry here): the ready-made strategies.
package com.yy.mobile.rollingtextview.strategy;

public final class Strategy {
    private Strategy() {
    }

    /** Every character rolls in the given direction. */
    public static CharOrderStrategy NormalAnimation(final Direction direction) {
        return new CharOrderStrategy() {
            @Override
            public Direction getDirection() {
                return direction;
            }

            @Override
            public boolean rolls(CharSequence oldText, CharSequence newText, int index) {
                return true;
            }
        };
    }

    public static CharOrderStrategy NormalAnimation() {
        return NormalAnimation(Direction.SCROLL_DOWN);
    }

    /**
     * Like an odometer: digits are aligned at the right, and only the digits that changed roll in the given
     * direction.
     */
    public static CharOrderStrategy CarryBitAnimation(final Direction direction) {
        return new CharOrderStrategy() {
            @Override
            public Direction getDirection() {
                return direction;
            }

            @Override
            public boolean rolls(CharSequence oldText, CharSequence newText, int index) {
                int fromEnd = newText.length() - 1 - index;
                int oldIndex = oldText.length() - 1 - fromEnd;
                return oldIndex < 0 || oldText.charAt(oldIndex) != newText.charAt(index);
            }
        };
    }

    public static CharOrderStrategy NoAnimation() {
        return new CharOrderStrategy() {
            @Override
            public Direction getDirection() {
                return Direction.SCROLL_DOWN;
            }

            @Override
            public boolean rolls(CharSequence oldText, CharSequence newText, int index) {
                return false;
            }
        };
    }
}
