/*
 * Declares the callbacks an implementing host receives about pages and their AppViews. These cover
 * parsed argument objects (page actions, simple widgets, frame specs, menus, message widgets,
 * action commands, widget bounds), script callbacks, plain messages, visibility, readiness, attach
 * and detach, and each stage of a window transition. It also declares host-side operations: adding
 * a raw View with layout parameters, setting the debug button option, key handling, and two
 * PageSnapshot lists.
 */
package app.ui.view;

import android.view.View;
import android.view.ViewGroup;

import app.debug.ui.FloatingDebugButton;
import app.jsbridge.JsonArgs;
import app.ui.FloatToast;
import app.ui.component.ActionCommand;
import app.ui.component.FrameSpec;
import app.ui.component.MenuSpec;
import app.ui.component.MessageWidget;
import app.ui.component.PageAction;
import app.ui.component.SimpleWidget;
import app.ui.component.WidgetBounds;
import app.ui.component.WindowTransition;
import app.webview2.AppView;
import app.webview2.ScriptCallback;

import java.util.List;

public interface PageCallbacks {
	/**
	 * op is an int that accompanies a general JsonArgs, unlike the typed callbacks below.
	 */
	public void onArgsResult(final int op, final AppView view, final JsonArgs jsArgs);
	public void onAction(final AppView view, final PageAction pa);
	public void onPageAction(final PageAction pa);
	public void onPageActionAdded(final PageAction pa);

	public void onSimpleWidget(final AppView view, final SimpleWidget simpleWidget);
	public void onWidgetShown(AppView view, SimpleWidget simpleWidget);

	public void onFrameSpec(AppView view, FrameSpec fs);
	public void onMenu(AppView view, MenuSpec menuSpec);

	/**
	 * cbId identifies the script call that the ScriptCallback belongs to.
	 */
	public void onScript(final AppView view, final String cbId, final ScriptCallback callback);

	public void onMessage(final String msg);

	public void onMessageWidget(MessageWidget msgWidget);

	public void onToastConfig(final FloatToast.ToastConfig toastConfig);
	public void onVisibilityChanged(final AppView child, final boolean shown);

	public void onReady();

	public void onViewRemoved(final AppView view);

	/**
	 * Each of the five transition callbacks receives the view and its WindowTransition; this
	 * interface does not enforce any order among them.
	 */
	public void onTransitionChanged(AppView view, WindowTransition wt);
	public void onTransitionUpdate(AppView view, WindowTransition wt);
	public void onTransitionStart(AppView view, WindowTransition wt);
	public void onTransitionEnd(AppView view, WindowTransition wt);
	public void onTransitionFinish(AppView view, WindowTransition wt);

	public void onFrameSpecLoaded(AppView view, FrameSpec frameSpec);
	public void onFrameSpecUpdated(AppView view, FrameSpec fs);

	public void onFrameSpecChanged(AppView view, FrameSpec fs);

	public void setDebugOption(final FloatingDebugButton.Option option);

	public void onActionCommand(final ActionCommand ac);

	/**
	 * Returns a boolean for the key code sent from the given view.
	 */
	public boolean onKey(final AppView view, final int keyCode);

	public void onViewAttached(View view);
	public void onViewDetached(final AppView view);
	/**
	 * Besides the layout parameters, a view is added with a tag and with opaque and zoom flags.
	 */
	public void addView(final View view, final ViewGroup.LayoutParams params, final String tag, final boolean opaque, final boolean supportZoom);

	public void onWidgetBounds(final AppView view, final WidgetBounds wb);

	/**
	 * The page list and the pending pages are kept as separate lists; either can be passed to
	 * PageSnapshot.toJsonArray.
	 */
	public List<PageSnapshot> getPageList();
	public List<PageSnapshot> getPendingPages();
}
