/*
 * Callbacks that mark the start of a verification request and report its outcome, URL and message.
 */
package auth;

public interface AuthListener {
    void onVerifyStart();

    void onVerifyResult(boolean success, String url, String msg);
}
