/*
 * Empty abstract base that declares no members and serves only as a common supertype.
 */
package app.webview2;

public abstract class ViewStyleBase {
}
