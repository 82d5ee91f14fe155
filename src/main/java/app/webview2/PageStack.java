/*
 * Tracks a screen's live pages in two collections: a stack ordered from bottom to top, and a map
 * of pages registered under a module name. Lookups check the map before asking each stacked page
 * for a child. Broadcasts and lifecycle calls walk the stack from the bottom up, and bridge events
 * and clear also reach the registered pages. The order set by push and replace is what
 * getPrevious, getSubsequent and snapshot report.
 */
package app.webview2;

import android.content.Intent;

import app.util.StringUtils;
import app.crash.PermissionRequest2;
import app.ui.component.ExtraData;
import app.ui.view.PageHandler;
import app.ui.view.PageSnapshot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;

public final class PageStack {
	/**
	 * Index 0 is the bottom, and iteration, get and indexOf all run from the bottom upward.
	 */
	private Stack<PageHandler> pageStack = new Stack<PageHandler>();
	
	/**
	 * Keeps insertion order, so registered pages receive bridge events and destruction in the
	 * order their names were first put. Registering a name again replaces its page without
	 * touching the stack.
	 */
	private LinkedHashMap<String,PageHandler> pagesByName = new LinkedHashMap<String, PageHandler>();
	
	public final void register(String modName, PageHandler page)
	{
		pagesByName.put(modName, page);
	}
	
	/**
	 * A registered name wins over any child on the stack. Otherwise the first stacked page, from
	 * the bottom, whose findChild returns non-null supplies the result, and null comes back when
	 * none does or the stack is empty.
	 */
	public final PageHandler findPage(String modName)
	{
		if(StringUtils.isEmpty(modName))
		{
			return(null);
		}
		
		PageHandler page = pagesByName.get(modName);
		
		if(page != null)
		{
			return(page);
		}
		
		for(PageHandler stacked: pageStack)
		{
			page = stacked.findChild(modName);
			
			if(page != null)
			{
				break;
			}
		}
		
		return(page);
	}
	
	public final void dispatchObject(Object obj)
	{
		for(PageHandler page: pageStack)
		{
			page.onObject(obj);
		}
	}
	
	public final void dispatchIntent(Intent intent)
	{
		for(PageHandler page: pageStack)
		{
			page.onIntent(intent);
		}
	}
	
	public final void dispatchActivityResult(String name, Intent intent, int resultCode)
	{
		for(PageHandler page: pageStack)
		{
			page.onActivityResult(name,intent,resultCode);
		}
	}
	
	public final void dispatchNotice(boolean push, String address)
	{
		for(PageHandler page: pageStack)
		{
			page.onNotice(push,address);
		}
	}
	
	public final void dispatchPermissionRequest(boolean intercepted, PermissionRequest2 request)
	{
		for(PageHandler page: pageStack)
		{
			page.onPermissionRequest(intercepted,request);
		}
	}
	
	public final void dispatchBridgeEvent(ExtraData extraData)
	{
		for(PageHandler page: pageStack)
		{
			page.onBridgeEvent(extraData);
		}
		
		// A page that is both stacked and registered receives the event twice.
		for(PageHandler page: pagesByName.values())
		{
			page.onBridgeEvent(extraData);
		}
	}
	
	public final void push(PageHandler page)
	{
		pageStack.push(page);
	}
	
	/**
	 * Moves page to the top; if it is absent it is simply pushed.
	 */
	public final void replace(PageHandler page)
	{
		// removeElement drops only the first occurrence, so a page pushed twice keeps one lower
		// entry.
		removePage(page);
		
		push(page);
	}

	public final void removePage(PageHandler page) {
		pageStack.removeElement(page);
	}

	public final PageHandler getPrevious(PageHandler page) {
		// For an absent page indexOf gives -1, so index is -2; for the bottom page index is -1;
		// both cases return null.
		int index = pageStack.indexOf(page) - 1;
		
		return(index >= 0? pageStack.get(index):null);
	}
	
	/**
	 * Copies the pages above page, so later stack changes do not alter the result, e.g. [A,B,C] with
	 * A gives [B,C]. Returns null when page is absent and an empty list when page is on top.
	 */
	public final List<PageHandler> getSubsequent(PageHandler page)
	{
		int startIndex = pageStack.indexOf(page);
		int endIndex = 0;
		
		if(startIndex >= 0)
		{
			startIndex++;
			endIndex = pageStack.size();
			
			List<PageHandler> subList = pageStack.subList(startIndex, endIndex);
			
			return(new ArrayList<PageHandler>(subList));
		}
		else
		{
			return(null);
		}
	}
	
	public final List<PageSnapshot> snapshot()
	{
		List<PageSnapshot> pageSnaps = new ArrayList<PageSnapshot>();
		int size = pageStack.size();
		for(int i = 0; i < size; i++)
		{
			PageHandler pageHandler = pageStack.get(i);
			
			PageSnapshot pageSnap = new PageSnapshot(pageHandler.getName());
			
			List<PageSnapshot> childPages = pageHandler.getChildSnapshots();
			
			if(childPages != null && childPages.size() > 0)
			{
				pageSnap.children = childPages;
			}
			
			pageSnaps.add(pageSnap);
		}
		
		return(pageSnaps);
	}
	
	public final void clear()
	{
		// A page held both on the stack and in the map is destroyed once for each collection.
		for(PageHandler page: pageStack)
		{
			page.destroy();
		}
		
		pageStack.clear();
		
		for(PageHandler page: pagesByName.values())
		{
			page.destroy();
		}
		
		pagesByName.clear();
	}
	
	public final void notifyStop()
	{
		for(PageHandler page: pageStack)
		{
			page.onStop();
		}
	}
	
	public final void notifyResume()
	{
		for(PageHandler page: pageStack)
		{
			page.onResume();
		}
	}
	
	public final void notifyHide()
	{
		for(PageHandler page: pageStack)
		{
			page.onHide();
		}
	}
}
