/*
 * Supplies a timestamp as a long to whatever code needs one.
 */
package app.crash.task;

public interface TimeSource {
	long getTimestamp();
}
