/*
 * Empty public class in app.holder with no fields or methods.
 */
package app.holder;

public class PlaceholderB {
}
