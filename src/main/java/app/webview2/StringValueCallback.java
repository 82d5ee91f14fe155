/*
 * Abstract base that fixes ValueCallback's type parameter to String.
 */
package app.webview2;

import android.webkit.ValueCallback;

public abstract class StringValueCallback implements ValueCallback<String> {

}
