package app.webview2;

import app.util.StringUtils;
import app.ui.component.ExtraData;

import java.util.Hashtable;
import java.util.Stack;

public class SessionRegistry {
	
	private Stack<WidgetContainer> sessionStack = new Stack<WidgetContainer>();
	
	private Hashtable<String,WidgetContainer> sessionsById = new Hashtable<String, WidgetContainer>();
	
	/**
	 * A second container with the same id replaces the map entry, but both stay on the stack.
	 */
	public void add(WidgetContainer s)
	{
		String id = s.getName();
		
		sessionsById.put(id, s);
		sessionStack.push(s);
	}
	
	public WidgetContainer getSession(String id)
	{
		return(StringUtils.isEmpty(id)? null:sessionsById.get(id));
	}
	
	/**
	 * Destroys containers in push order before emptying both collections.
	 */
	public void clearAll()
	{
		for(WidgetContainer s: sessionStack)
		{
			s.destroyWidgets();
		}
		
		sessionStack.clear();
		sessionsById.clear();
	}

	/**
	 * The map entry is removed by id when it maps to w, and the stack entry by identity.
	 */
	public void remove(WidgetContainer w) {
		String id = w.getName();
		
		if(sessionsById.get(id) == w)
			sessionsById.remove(id);
		sessionStack.remove(w);
	}

	/**
	 * Returns null when w is the bottom entry or is not registered.
	 */
	public WidgetContainer getPrevious(WidgetContainer w) {
		int index = sessionStack.indexOf(w) - 1;
	
		return(index >= 0? sessionStack.get(index):null);
	}

	public void dispatchEvent(ExtraData extraData) {
		for(WidgetContainer w: sessionStack)
		{
			w.addEvent(extraData);
		}
	}
}
