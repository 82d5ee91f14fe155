package app.jsbridge3;

/**
 * Answer of a bridge handler that finishes later: the page's callback gets the value given to
 * complete (a DWebView hands it back to the page's script).
 */
public interface ResultCallback<T> {
    void complete(T value);
}
