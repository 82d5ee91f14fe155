/*
 * Index-based read access to a JSON array, returning JsonReader values for object elements.
 */
package app.webview2;

import app.jsbridge.JsonReader;

public interface JsonArrayAccess {
	int size();

	long getLong(final int index);

	String getStringOr(final int index, final String fallback);

	String getString(final int index);

	JsonReader getObject(final int index);
}
