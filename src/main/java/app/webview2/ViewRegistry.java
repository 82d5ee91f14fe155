/*
 * Keeps named page views, frames and script callbacks, and fans lifecycle calls and events out to
 * them. Page views and frames live in insertion-ordered maps, so lookups, event delivery and
 * teardown visit them in registration order, page views before frames. Lookups by name check page
 * views first, then ask each frame through r. destroyAll detaches and destroys everything and
 * empties all three maps, while the remove methods only drop the entry.
 */
package app.webview2;

import android.view.ViewGroup;

import com.uzmap.pkg.uzcore.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import app.ui.view.PageSnapshot;
import app.util.StringUtils;

public final class ViewRegistry {
	private LinkedHashMap<String, AppView> pageViews;
	private LinkedHashMap<String, s> frames;
	private HashMap<String, ScriptCallback> callbacks;

	public ViewRegistry() {
		this.pageViews = new LinkedHashMap<String, AppView>(3);
		this.frames = new LinkedHashMap<String, s>();
		this.callbacks = new HashMap<String, ScriptCallback>();
	}

	public final AppView getView(final String name) {
		final AppView pageView = this.getPageView(name);
		return (pageView == null) ? this.findViewInFrames(name) : pageView;
	}

	/**
	 * A non-empty frameName takes priority even if that frame lacks the view, and gives null when
	 * that name is not registered; otherwise the first frame whose r answers non-null for viewName
	 * is returned.
	 */
	public final s findFrame(final String frameName, final String viewName) {
		if (!StringUtils.isEmpty(frameName)) {
			return this.frames.get(frameName);
		}
		for (final s frame : this.frames.values()) {
			if (frame.r(viewName) != null) {
				return frame;
			}
		}
		return null;
	}

	public final void refreshAll() {
		for (final AppView appView : this.pageViews.values()) {
			appView.refresh();
		}
	}

	/**
	 * Page views receive the event before any frame does.
	 */
	public final void dispatchEvent(final int code, final JSONObject jsonObject, final String extra) {
		for (final AppView appView : this.pageViews.values()) {
			appView.handleEvent(code, jsonObject, extra);
		}
		for (final s frame : this.frames.values()) {
			frame.m(code, jsonObject, extra);
		}
	}

	/**
	 * Names with no registered callback are ignored silently.
	 */
	public final void fireCallback(final String name, final int what, final int arg, final String data, final String extra) {
		final ScriptCallback scriptCallback = this.callbacks.get(name);
		if (scriptCallback != null) {
			scriptCallback.onEvent(what, arg, data, extra);
		}
	}

	/**
	 * Putting an existing name replaces its view but keeps its original iteration position; the
	 * old view is neither detached nor destroyed.
	 */
	public final void addView(final String name, final AppView appView) {
		this.pageViews.put(name, appView);
	}

	public final void addCallback(final String name, final ScriptCallback scriptCallback) {
		this.callbacks.put(name, scriptCallback);
	}

	public final void addFrame(final String name, final s frame) {
		this.frames.put(name, frame);
	}

	public final AppView getPageView(final String name) {
		return StringUtils.isEmpty(name) ? null : this.pageViews.get(name);
	}

	/**
	 * Only views whose isLoaded is false get load, so repeated calls skip views already loaded.
	 */
	public final void loadPending() {
		for (final AppView appView : this.pageViews.values()) {
			if (!appView.isLoaded()) {
				appView.load();
			}
		}
	}

	public final AppView findViewInFrames(final String name) {
		if (StringUtils.isEmpty(name)) {
			return null;
		}
		for (final s frame : this.frames.values()) {
			final AppView view = frame.r(name);
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	public final void stopAll() {
		for (final AppView appView : this.pageViews.values()) {
			appView.stopLoading();
		}
		for (final s frame : this.frames.values()) {
			frame.C();
		}
	}

	/**
	 * Each view and frame is removed from its parent ViewGroup, if it has one, before its teardown
	 * call; each map is cleared only after its loop finishes, so no map changes while it is being
	 * iterated.
	 */
	public final void destroyAll() {
		for (final AppView appView : this.pageViews.values()) {
			final ViewGroup parent = (ViewGroup) appView.getParent();
			if (parent != null) {
				parent.removeView(appView);
			}
			appView.destroy();
		}
		this.pageViews.clear();
		this.callbacks.clear();
		for (final s frame : this.frames.values()) {
			final ViewGroup parent = (ViewGroup) frame.getParent();
			if (parent != null) {
				parent.removeView(frame);
			}
			frame.B();
		}
		this.frames.clear();
	}

	/**
	 * Only forgets the name; the view stays attached and is not destroyed.
	 */
	public final void removeView(final String name) {
		this.pageViews.remove(name);
	}

	public final void removeFrame(final String name) {
		this.frames.remove(name);
	}

	/**
	 * Page views yield one snapshot per name, with parentName as parent. Each frame then
	 * contributes one snapshot per name from z, each with y as parent, and a frame whose z returns
	 * null is skipped.
	 */
	public final List<PageSnapshot> collectResources(final String parentName) {
		final ArrayList<PageSnapshot> list = new ArrayList<PageSnapshot>();
		final Iterator<String> keyIterator = this.pageViews.keySet().iterator();
		while (keyIterator.hasNext()) {
			final PageSnapshot snapshot = new PageSnapshot(keyIterator.next());
			snapshot.parent = parentName;
			list.add(snapshot);
		}
		final Iterator<s> frameIterator = this.frames.values().iterator();
		while (frameIterator.hasNext()) {
			final s frame = frameIterator.next();
			final List<String> names = frame.z();
			if (names != null) {
				final Iterator<String> nameIterator = names.iterator();
				while (nameIterator.hasNext()) {
					final PageSnapshot snapshot = new PageSnapshot(nameIterator.next());
					snapshot.parent = frame.y();
					list.add(snapshot);
				}
			}
		}
		return list;
	}
}
