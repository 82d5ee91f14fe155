/*
 * Callback interface that hands a single string to its receiver.
 */
package app.file;

public interface StringCallback {
    void accept(String s);
}
