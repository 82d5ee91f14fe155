/*
 * Deprecated marker subtype that adds nothing to ActivityResultListener.
 */
package app.jsbridge;

@Deprecated
public interface LegacyActivityResultListener extends ActivityResultListener {

}
