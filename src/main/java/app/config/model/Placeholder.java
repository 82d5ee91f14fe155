/*
 * Empty class with no fields or methods of its own.
 */
package app.config.model;

public class Placeholder {
}
