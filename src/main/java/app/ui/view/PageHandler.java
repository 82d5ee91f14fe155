/*
 * Declares the operations one page supports: loading config, URLs, frames and scripts; taking
 * actions, extra data, intents and results; setting animations and transitions; reporting state
 * and permissions; and moving through show, hide, pause, stop, back and close. Pages form a tree:
 * getParentPage goes up, while getChild and findChild look children up by path. getSnapshots and
 * getChildSnapshots expose that tree as PageSnapshot lists. trigger, handle and dispatch return a
 * boolean for each event.
 */
package app.ui.view;

import android.content.Intent;
import android.view.animation.Animation;

import app.crash.PermissionRequest2;
import app.jsbridge.JsonConfig;
import app.ui.component.ActionCommand;
import app.ui.component.ExtraData;
import app.ui.component.FrameWidget;
import app.ui.component.PageAction;
import app.ui.component.WindowTransition;
import app.webview2.AnimationCallback;
import app.webview2.AppView;
import app.webview2.TransitionConfig;

import org.json.JSONObject;

import java.util.List;

public interface PageHandler {
	public void loadConfig(final JsonConfig pConfig);
	/**
	 * requestCode is passed with the intent so a later onActivityResult can be matched to this
	 * call.
	 */
	public void openPage(final String url, final Intent intentParam, final int requestCode);
	public void reload();
	public void loadFrame(final FrameWidget fwgt);
	public void runScript(final String script);
	public void addAction(final ActionCommand ac);
	public void setTransition(final TransitionConfig transC);

	/**
	 * Takes the same parameter types as onPermissionRequest further down.
	 */
	public void handlePermission(final boolean granted, final PermissionRequest2 pr);
	/**
	 * Varargs lets a caller pass no actions at all, in which case the implementation receives an
	 * empty array; runCommands takes the same form.
	 */
	public void addActions(final PageAction... actions);
	public void setExtra(final ExtraData ed);
	public void applyIntent(final Intent ii);

	public void setAnimation(final Animation anim);
	public void setAnimationCallback(final AnimationCallback callback);
	public void setWindowTransition(final WindowTransition transC);
	public void startAnimation(final Animation anim);
	public void refresh();
	public void setLocked(final boolean flag);

	/**
	 * exData is passed as a string next to a flag that says whether the result is final.
	 */
	public void applyResult(final boolean finished, final String exData);

	public void applyData(final Object data);
	public void bringToFront();

	//Common getters
	public PageHandler getChild(final String path);
	public String getPath();
	public String getUrl();
	String getName();

	public void setLevel(final int level);
	/**
	 * The animated flag lets the index change either with an animation or without one.
	 */
	public void setIndex(final int index, final boolean animated);
	public TransitionConfig getTransition();
	public boolean isReady();
	public boolean isLoaded();

	public List<PageSnapshot> getSnapshots();
	public PageHandler getParentPage();
	public int getStatus();

	public boolean isFeatureEnabled(final int feature);
	public boolean isGranted(final int permission);
	public boolean isVisible();
	public boolean isModal();
	public boolean hasFlag(final int flag);

	public void setFullscreen(final boolean flag);

	/**
	 * offset is an int whose unit this interface does not fix.
	 */
	public void setTimeout(final int offset);

	//Event handlers
	boolean trigger(String eventType, AppView sender);
	/**
	 * Unlike trigger and dispatch, it takes an ExtraData payload rather than an event type and a
	 * sender.
	 */
	boolean handle(ExtraData eventData);
	public boolean dispatch(String eventType, AppView sender);

	public void clear();

	public void show();
	public void hide();
	public void close();
	public void onPause();
	public void onStop();
	public void onBack();
	public void dismiss();

	// Names the page stack and the widget container call
	String getPageName();
	void setParentName(String parentName);
	void setOptions(JSONObject options);
	void setJsonConfig(JsonConfig config);
	void applyInfo(FrameWidget call);
	void applyTransition(WindowTransition transition);
	void runCommands(PageAction... actions);
	void back(Object target, Object callback);
	boolean isPersistent();
	boolean isKeepAlive();
	boolean hasPrevious();
	boolean checkFlag(int flag);
	/**
	 * Takes a velocity alongside a hide flag, while setPageVisibility takes a single int.
	 */
	void setVisible(int velocity, boolean hide);
	void setPageVisibility(int visibility);
	int getDelay();
	/**
	 * These five calls go with showing and hiding; this interface does not enforce the order in
	 * which they are called.
	 */
	void prepareForAnimation();
	void prepareShow();
	void afterShow();
	void onHide();
	void onHideComplete();
	void onResume();
	void destroy();
	PageHandler findChild(String path);
	List<PageSnapshot> getChildSnapshots();
	void onObject(Object data);
	void onIntent(Intent intent);
	/**
	 * name, intent and requestCode together let an activity result be routed to the page that
	 * asked for it.
	 */
	void onActivityResult(String name, Intent intent, int requestCode);
	void onNotice(boolean state, String value);
	void onPermissionRequest(boolean granted, PermissionRequest2 request);
	void onBridgeEvent(ExtraData event);
}
