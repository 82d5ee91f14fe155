/*
 * Hashtable of header names to values that also appends each inserted key, lowercased, to an order
 * list. put and putAll append to that list, and remove goes through removeHeader to drop an entry
 * from it. Putting the same key twice appends it twice.
 */
package com.uzmap.pkg.header;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public final class HeaderMap extends Hashtable {
	private static final long serialVersionUID = 3510030188401815756L;
	
	private LinkedList<String> keyOrder = new LinkedList<String>();

	/**
	 * Linear scan, so the user-agent lookup ignores case. For example, a key stored as
	 * "User-Agent" still matches. Returns null when no such key is present.
	 */
	public String getUserAgent() {
		Set entrys = entrySet();
		for (Iterator it = entrys.iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String) entry.getKey();
			if (null != key && "user-agent".equalsIgnoreCase(key)) {
				return (String) entry.getValue();
			}
		}
		return null;
	}

	@Override
	public Object remove(Object key) {
		return removeHeader(key);
	}

	public synchronized String putHeader(String key, String value) {
		// A null key fails at toLowerCase, before either the list or the table changes.
		keyOrder.add(key.toLowerCase());
		return (String) super.put(key, value);
	}

	@Override
	public Object put(Object key, Object value) {
		// Non-String keys or values fail this cast with ClassCastException.
		return putHeader((String) key, (String)value);
	}

	@Override
	public synchronized void putAll(Map t) {
		for (Iterator i = t.keySet().iterator(); i.hasNext();) {
			String key = (String)i.next();
			keyOrder.add(key.toLowerCase());
		}
		super.putAll(t);
	}

	public synchronized String removeHeader(Object key) {
		keyOrder.remove(key);
		return (String) super.remove(key);
	}
}
