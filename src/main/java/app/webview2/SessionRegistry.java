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
	public void add(WidgetContainer container)
	{
		String id = container.getName();
		
		sessionsById.put(id, container);
		sessionStack.push(container);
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
		for(WidgetContainer container: sessionStack)
		{
			container.destroyWidgets();
		}
		
		sessionStack.clear();
		sessionsById.clear();
	}

	/**
	 * The map entry is removed by id when it maps to container, and the stack entry by identity.
	 */
	public void remove(WidgetContainer container) {
		String id = container.getName();
		
		if(sessionsById.get(id) == container)
			sessionsById.remove(id);
		sessionStack.remove(container);
	}

	/**
	 * Returns null when container is the bottom entry or is not registered.
	 */
	public WidgetContainer getPrevious(WidgetContainer container) {
		int index = sessionStack.indexOf(container) - 1;
	
		return(index >= 0? sessionStack.get(index):null);
	}

	public void dispatchEvent(ExtraData extraData) {
		for(WidgetContainer container: sessionStack)
		{
			container.addEvent(extraData);
		}
	}
}
