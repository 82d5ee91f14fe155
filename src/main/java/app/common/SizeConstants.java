/*
 * Holds one shared integer constant, a default size of 70.
 */
package app.common;

public class SizeConstants {
    public static final int defaultSize=70;
}
