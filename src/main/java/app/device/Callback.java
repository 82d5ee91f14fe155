/*
 * Listener with two callbacks: one for success, one carrying a text message.
 */
package app.device;

public interface Callback {

    void onSuccess();

    void onMessage(String msg);
}
