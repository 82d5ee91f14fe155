/*
 * Hosts a stack of pages inside one container view and opens, reuses, switches and closes them
 * with paired enter and exit animations. Pages are kept in a PageStack in the order they are
 * added. The stack also relays lifecycle, intent, permission and bridge events, while current
 * names the page on screen. The open methods build an invisible page, add it to the view and the
 * stack, and call finishWidget once it reports loaded. finishWidget then either animates the page
 * in through switchWidget or, depending on the container flags, hands control to the host frame.
 * switchWidget reassigns current only inside its animation callback, where it also clears the
 * AppFrame initialized mark set before the transition.
 */
package app.webview2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import app.device.RomInfo;
import app.base.graphics.BackgroundHelper;
import app.util.AsyncUtil;
import app.util.StringUtils;
import app.crash.PermissionRequest2;
import app.jsbridge.JsonConfig;
import app.ui.component.FrameWidget;
import app.ui.component.ExtraData;
import app.ui.component.MessageSource;
import app.ui.component.PageAction;
import app.ui.component.SlidePanes;
import app.webview2.model.args.TabArgs;
import app.ui.component.WindowTransition;
import app.ui.view.PageHandler;
import app.ui.view.PageSnapshot;
import app.ui.AnimationFactory;
import app.ui.UiCompat;
import app.debug.ui.FloatingDebugButton;
import app.debug.ui.LayoutBounds;

import java.util.List;

/**
 * Widget container
 */
public final class WidgetContainer extends LayoutBounds {
    /**
     * Source of the container name, the reload url, the default background and the default top and
     * bottom insets.
     */
    private AppConfig config;
    /**
     * Frame obtained for the activity; it receives messages, progress, favicons and close or
     * launch requests.
     */
    private AppFrame host;
    /**
     * The constructor casts the context, so it must be an Activity or construction throws
     * ClassCastException.
     */
    private Activity activity;

    /**
     * Pages in add order. getPrevious and getSubsequent depend on this order for back and replace
     * transitions.
     */
    private PageStack viewCache;
    /**
     * Page that is currently shown
     */
    private PageHandler current;
    /**
     * One-shot callback for this container's own animation. It is run and then cleared by
     * runPendingCallback.
     */
    private AnimationCallback finishCallback;
    /**
     * Container bits read only by finishWidget, which resets them to zero after it runs past the
     * loaded check. Bit 1 makes the host take this container as its callback, and bit 2 triggers
     * the host launch.
     */
    private int flags;
    private boolean stacked;

    /**
     * Posted from onAnimationEnd so the pending callback runs on a later turn of the view's
     * message queue rather than inside the animation-end call.
     */
    private Runnable animationEndTask = new Runnable() {

        @Override
        public void run() {
            runPendingCallback();
        }
    };

    /**
     * Creates the page stack and looks up the frame for this activity. No page exists until
     * createRootWidget runs.
     */
    public WidgetContainer(Context context, AppConfig cfg) {
        super(context);
        config = cfg;
        activity = (Activity) context;
        viewCache = new PageStack();
        host = AppFrame.getInstance(activity);
    }

    /**
     * Forwarded unchanged to the page stack, which decides which pages receive the notice.
     */
    public final void setPageFlag(boolean state, String address) {
        viewCache.dispatchNotice(state, address);
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public void clearFlags() {
        // AND with zero drops every bit at once.
        flags &= 0;
    }

    public void sendMessage(AppView view, String message) {
        host.onMessage(view, new ExtraData(message, view));
    }

    public void addFlags(int flag) {
        // OR keeps bits already set, so addFlags(1) followed by addFlags(2) leaves both set (value
        // 3).
        flags = flag | flags;
    }

    public void setFinishCallback(AnimationCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * Opens a page relative to the current page, with no sender view.
     */
    public final void openWidgetWithDefaults(PageAction action) {
        openWidgetWithParams(current, null, action);
    }

    /**
     * Mutates the caller's action, marking it tabbed and recording the parent's page name, so
     * openWidgetWithParams builds a TabbedPageView in mode 3.
     */
    public void openWidget(PageHandler view, AppView sender, PageAction action) {
        action.tabbed = true;
        action.parentName = view.getPageName();
        openWidgetWithParams(view, sender, action);
    }

    /**
     * Does nothing when action.name is empty, unknown or already the current page. Otherwise it
     * merges the action's transition over the given page's own and runs the mode 2 switch to the
     * named page.
     */
    public void replaceWidget(PageHandler view, PageAction action) {
        PageHandler toView = findWidget(action.name);

        if (toView == null || toView == current) {
            return;
        }

        AppFrame.markInitialized();
        TransitionConfig cfg = view.getTransition();
        if (cfg == null) {
            cfg = TransitionConfig.createUnset();
        }

        // The action's transition is layered over the page's; an unset config stands in when the
        // page has none.
        cfg = cfg.merge(action != null ? action.transition : null);
        view.setTransition(cfg);

        switchWidget(view, 2, action);
    }

    /**
     * The page is added to the view hierarchy before it is pushed, so view order and stack order
     * match.
     */
    private void addWidget(PageHandler view) {
        addView((View) view);
        viewCache.push(view);
    }

    public boolean isCurrentWidget(PageHandler view) {
        return current == view;
    }

    /**
     * Records the sender and marks the frame initialized. If a page with action.name already
     * exists, it is reused and shown instead, and nothing new is built.
     */
    public void openWidgetWithParams(PageHandler parent, AppView sender, PageAction action) {
        AppInfo2.recordView(activity, sender);

        AppFrame.markInitialized();

        boolean reused = tryReuseWidget(parent, action);
        if (reused) {
            return;
        }

        PageContainer view;
        final AppConfig cfg = config;

        if (!action.tabbed) {
            view = new PageContainer(activity, this);
        } else {
            view = new TabbedPageView(activity, this);
        }

        // mode 0 for a single page, 3 for a tabbed page
        view.setMode(!action.tabbed ? 0 : 3);

        view.setTransition(action.transition);
        view.setOptions(action.options);
        // Uses the action's background when it defines one, otherwise the configured default.
        view.setBackgroundSpec(action.hasBackground() ? action.resolveBackground(cfg) : cfg.getBackground());

        view.setType(1);
        view.setLayoutParams(UiCompat.createMargins(UiCompat.MATCH_PARENT, UiCompat.MATCH_PARENT, 0, 0));

        view.setAction(action);

        // The page stays invisible until switchWidget makes it visible as the enter animation
        // starts.
        view.setPageVisibility(View.INVISIBLE);
        view.setTopInset(action.resolveTopInset(cfg.topInset));
        view.setBottomInset(action.resolveBottomInset(cfg.bottomInset));

        addWidget(view);

        // Commands run after the page is in the stack. A page already reporting loaded is finished
        // right away; one not yet loaded is not finished here.
        view.runCommands(action);

        if (view.isLoaded()) {
            finishWidget(view);
        }
        // Runs after any synchronous finish; the parent is whatever page the caller passed, which
        // is current for openWidgetWithDefaults.
        view.setParentName(parent.getName());
    }

    /**
     * Unknown page names are ignored.
     */
    public void updateWidgetEventList(FrameWidget params) {
        PageHandler view = viewCache.findPage(params.name);
        if (view == null) {
            return;
        }
        view.applyInfo(params);
    }

    /**
     * Unlike updateWidgetEventList, an unknown page name falls back to the current page.
     */
    public void updateWidgetEvent(FrameWidget params) {
        PageHandler view = viewCache.findPage(params.name);
        if (view == null) {
            view = current;
        }
        view.applyInfo(params);
    }

    public void updateWidgetState(WindowTransition event) {
        PageHandler view = viewCache.findPage(event.name);
        if (view == null) {
            return;
        }
        view.applyTransition(event);
    }

    /**
     * Runs a fresh action carrying only the configured url on the current page. This needs
     * createRootWidget to have set current first.
     */
    public void reloadCurrentWidget() {
        PageAction action = new PageAction();
        action.url = config.url;
        current.runCommands(action);
    }

    /**
     * Walks the page's history first, then closes the page if it is not persistent. A persistent
     * page without history returns false so the caller can close the whole container.
     */
    public final boolean goBack() {
        if (canGoBack()) {
            current.back(null, null);
            return true;
        } else if (!current.isPersistent()) {
            closeWidget(current, null);
            return true;
        }
        return false;
    }

    public final boolean canGoBack() {
        return current.hasPrevious();
    }

    public final void pauseWidgets() {
        viewCache.notifyHide();
    }

    public final void resumeWidgets() {
        viewCache.notifyResume();
    }

    public void destroyWidgets() {
        viewCache.notifyStop();
    }

    public AppConfig getConfig() {
        return config;
    }

    /**
     * Never returns null: an empty JsonConfig is produced when there is no message source or it
     * has no widget parameters.
     */
    public JsonConfig getFrameStyle() {
        MessageSource cookie = config.messageSource;
        JsonConfig style = cookie != null ? cookie.wgtParam : new JsonConfig(null);
        return style != null ? style : new JsonConfig(null);
    }

    public TransitionConfig getPageConfig() {
        return config.getTransition();
    }

    /**
     * @param name page name
     * @return the page, or null when the name is empty or unknown
     */
    public PageHandler findWidget(String name) {
        if (StringUtils.isEmpty(name)) {
            return null;
        }
        return viewCache.findPage(name);
    }

    public boolean isStacked() {
        return stacked;
    }

    public void setStacked(boolean stacked) {
        this.stacked = stacked;
    }

    public List<PageSnapshot> snapshot() {
        return viewCache.snapshot();
    }

    /**
     * Reads the flag from the current page, not from this container's own flags.
     */
    public boolean checkCurrentFlag(int flag) {
        return current.checkFlag(flag);
    }

    public final void notifyLoading(boolean suc, PermissionRequest2 token) {
        viewCache.dispatchPermissionRequest(suc, token);
    }

    public final void setWidgetVisible(int velocity, boolean isHide) {
        current.setVisible(velocity, isHide);
    }

    /**
     * Empties the page stack and clears the frame's initialized mark.
     */
    public void clearCache() {
        viewCache.clear();
        AppFrame.clearInitialized();
    }

    /**
     * Runs for this container's own animation, as started by WidgetManager. If posting fails, the
     * pending callback runs immediately instead.
     */
    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();

        boolean posted = post(animationEndTask);
        if (!posted) {
            runPendingCallback();
        }
    }

    /**
     * The field is copied to a local before use and cleared only after the call, so the callback
     * fires once per registration.
     */
    private void runPendingCallback() {
        AnimationCallback callback = finishCallback;
        if (callback != null) {
            callback.onAnimationFinished();
            setFinishCallback(null);
        }
    }

    public final void handleIntent(Intent value) {
        viewCache.dispatchIntent(value);
    }

    public void addEvent(ExtraData data) {
        viewCache.dispatchBridgeEvent(data);
    }

    public void sendData(Object data) {
        viewCache.dispatchObject(data);
    }

    /**
     * Starts nothing itself; it only forwards the name, intent and request code to the page stack.
     */
    public final void startActivityForResult(String name, Intent value, int requestCode) {
        viewCache.dispatchActivityResult(name, value, requestCode);
    }

    /**
     * When the ROM config check is enabled this reports no pending layout, whatever the superclass
     * state.
     */
    @Override
    public boolean isLayoutRequested() {
        if (RomInfo.isConfigEnabled()) {
            return false;
        }

        return super.isLayoutRequested();
    }

    /**
     * Works on the parent page when v has one. With page flag 1, it waits until that page is
     * loaded and switches it in, delayed when getDelay is positive, then calls prepareShow and
     * show right away even if the switch is delayed. Without page flag 1, container bit 1 makes
     * the host take this container as callback, or else container bit 2 launches the host and
     * gives v afterShow. For example, with container flags 2 and a page lacking flag 1, the host
     * launches and flags drop to 0.
     */
    public void finishWidget(PageHandler v) {
        PageHandler view;
        if (v.getParentPage() != null) {
            view = v.getParentPage();
        } else {
            view = v;
        }

        if (view.hasFlag(1)) {
            if (!view.isLoaded()) {
                // Returning here skips clearFlags, so the container bits survive until a loaded
                // finish.
                return;
            }
            final PageHandler fv = view;
            final int delay = fv.getDelay();
            if (delay > 0) {
                AsyncUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchWidget(fv, 0, null);
                    }
                }, delay);
            } else {
                switchWidget(view, 0, null);
            }
            view.prepareShow();
            view.show();
        } else if (hasFlag(1)) {
            host.setCallback(this);
        } else if (hasFlag(2)) {
            host.onLaunch();
            v.afterShow();
        }

        clearFlags();
    }

    /**
     * Builds the page named "root", tabbed only when the launch action says so, and makes it
     * current directly with no animation. Methods that use current rely on this having run.
     */
    public void createRootWidget() {
        PageAction action;
        boolean tabbed;
        if (config.hasLaunchAction()) {
            action = config.getLaunchAction();
            tabbed = action.tabbed;
        } else {
            action = null;
            tabbed = false;
        }

        PageContainer root;
        if (!tabbed) {
            root = new PageContainer(activity, this);
        } else {
            root = new TabbedPageView(activity, this);
        }
        root.setName("root");
        root.setMode(!tabbed ? 0 : 3);
        root.setLayoutParams(UiCompat.createMargins(UiCompat.MATCH_PARENT, UiCompat.MATCH_PARENT, 0, 0));
        // The background is applied through the helper here rather than through setBackgroundSpec
        // as for opened pages.
        BackgroundHelper.apply(root, action != null && action.hasBackground() ? action.resolveBackground(config) : config.getBackground());

        addWidget(root);

        root.setAction(action);
        root.setTopInset(config.topInset);
        root.setBottomInset(config.bottomInset);
        current = root;
        // The root page takes the host's default style.
        root.setJsonConfig(new JsonConfig(host.getDefaultStyle()));
    }

    /**
     * Builds a paned page from panes the same way openWidgetWithParams builds a plain one:
     * invisible, full-size, with insets from the panes, then added to the stack and finished if
     * already loaded.
     */
    public void openFrame(PageHandler view, AppView v, SlidePanes panes) {

        AppFrame.markInitialized();

        com.uzmap.pkg.uzcore.j_2 si = new com.uzmap.pkg.uzcore.j_2(activity, this, panes);
        si.V(2);
        si.setTransition(panes.transition);
        si.setOptions(panes.options);
        si.setParentName(panes.getParentName());

        si.X(1);
        si.setLayoutParams(UiCompat.createMargins(UiCompat.MATCH_PARENT, UiCompat.MATCH_PARENT, 0, 0));

        si.M(panes);
        si.setPageVisibility(View.INVISIBLE);
        si.setTopInset(panes.topInset);
        si.setBottomInset(panes.bottomInset);

        // Replaces the parent name taken from panes a few lines above with the opening page's
        // name.
        si.setParentName(view.getName());

        addWidget(si);

        // fixed slots: main page, left pane, right pane
        PageAction[] items = new PageAction[3];
        items[0] = panes;
        if (panes.leftPane != null) {
            items[1] = panes.leftPane;
        }

        if (panes.rightPane != null) {
            items[2] = panes.rightPane;
        }
        si.r(items);

        if (si.isLoaded()) {
            this.finishWidget(si);
        }
    }

    /**
     * Builds a tab item page from tabInfo, resolving insets against the configured defaults, and
     * finishes it at once if it already reports loaded.
     */
    public void openListWidget(PageHandler view, AppView v, TabArgs tabInfo) {
        AppFrame.markInitialized();

        TabItemView si = new TabItemView(activity, this, tabInfo);

        si.setItemType(1);
        si.setTransition(tabInfo.transition);
        si.setOptions(tabInfo.options);
        si.setItemMode(1);
        si.setLayoutParams(UiCompat.createMargins(UiCompat.MATCH_PARENT, UiCompat.MATCH_PARENT, 0, 0));
        si.bindSource(tabInfo);

        si.setPageVisibility(View.INVISIBLE);
        final AppConfig cfg = getConfig();
        si.setTopInset(tabInfo.resolveTopInset(cfg.topInset));
        si.setBottomInset(tabInfo.resolveBottomInset(cfg.bottomInset));

        si.setParentName(view.getName());
        si.setPanel(tabInfo.panel);

        addWidget(si);

        // The size is applied only after the page has been added to the container.
        si.setBounds(tabInfo.width, tabInfo.height);

        if (si.isLoaded()) {
            this.finishWidget(si);
        }
    }

    public void sendProgress(AppView v, int progress) {
        host.onPageFinish(v, progress);
    }

    public void sendEvent(AppView v, String js) {
        host.onNotify(v, js);
    }

    public void sendImage(AppView v, String base, Bitmap bitmap) {
        host.onFavicon(v, base, bitmap);
    }


    /**
     * Hides a visible page, then takes it off the stack. A keep-alive page is registered back
     * under its name instead of being destroyed.
     */
    private void removeWidget(PageHandler widget) {
        if (((View) widget).isShown()) {
            widget.setPageVisibility(View.INVISIBLE);
        }
        viewCache.removePage(widget);
        if (widget.isKeepAlive()) {
            viewCache.register(widget.getName(), widget);
            return;
        }
        widget.destroy();
    }

    @Override
    public String toString() {
        // Uses the config name, or the identity hash in hex when there is no config.
        return "widget@" + (config != null ? config.name : Integer.toHexString(hashCode()));
    }

    /**
     * The name "root" hands the close to the host. Otherwise the named page, or the given one, is
     * resolved to its parent page. A page that is not on screen is removed without animation, and
     * a persistent page on screen is passed to the host. Any other page on screen animates back
     * through mode 1 and is removed when the animation ends.
     */
    public void closeWidget(PageHandler current, PageAction action) {
        String name = "";
        if (action != null) {
            name = action.name;
        }

        boolean isRootTab = "root".equals(name);

        if (isRootTab) {
            host.dispatchMessage(null, false);
            return;
        }
        // The parameter shadows the field; this.current below refers to the page on screen.
        PageHandler view = current;
        if (!StringUtils.isEmpty(name)) {
            view = findWidget(name);
        }
        if (view == null) {
            return;
        }
        PageHandler parent = view.getParentPage();
        if (parent != null) {
            view = parent;
        }
        if (this.current != view) {
            removeWidget(view);
            return;
        }
        if (view.isPersistent()) {
            host.dispatchMessage(null, false);
            return;
        } else {
            AppFrame.markInitialized();
            TransitionConfig cfg = view.getTransition();
            if (cfg == null) {
                cfg = TransitionConfig.createUnset();
            }

            cfg = cfg.merge(action != null ? action.transition : null);
            view.setTransition(cfg);

            switchWidget(view, 1, action);
        }
    }

    public String getName() {
        return config.name;
    }

    /**
     * Returns false when no page has action.name. Otherwise it updates the page's transition,
     * options and any non-empty style, moves it in the stack, reloads it when needed, and switches
     * to it. For example, a page loaded from a.html and asked for b.html is reloaded, while an
     * empty url without forceReload keeps the loaded page as is.
     */
    private boolean tryReuseWidget(PageHandler view, PageAction action) {
        final String name = action.name;
        final String url = action.url;

        PageHandler existing = findWidget(name);
        if (existing != null) {
            existing.setTransition(action.transition);
            existing.setOptions(action.options);

            JsonConfig pageStyle = action.jsonConfig;

            if (pageStyle != null && !pageStyle.isEmpty()) {
                existing.setJsonConfig(action.jsonConfig);
            }

            viewCache.replace(existing);

            final String loadedUrl = existing.getUrl();
            // reload when forced or when the requested url differs from the loaded one
            if (action.forceReload || (!StringUtils.isEmpty(url) && !url.equals(loadedUrl))) {
                if (StringUtils.isEmpty(url)) {
                }
                existing.runCommands(action);
            }

            switchWidget(existing, 0, null);
            existing.setParentName(view.getName());
            return true;
        }

        return false;
    }

    /**
     * @param top      page the transition is taken from
     * @param mode     0 shows top, 1 goes back from top to the previous page, 2 goes back to the page named by action
     * @param action   target of mode 2
     */
    private void switchWidget(PageHandler top, int mode, PageAction action) {
        // Every mode plays the enter animation on the incoming page and the exit animation on the
        // outgoing one. current changes only in the animation callback, so it still names the old
        // page while the animation runs. Other mode values only invalidate.
        AnimationPair animPair = AnimationFactory.createFromSpec(top.getTransition());

        // Each case registers its completion callback before starting the animations, so the
        // callback is in place when the enter animation ends.
        switch (mode) {
            case 0: {
                final PageHandler incoming = top;
                final PageHandler outgoing = current;
                // Showing the page already on screen only clears the initialized mark.
                if (incoming == outgoing) {
                    AppFrame.clearInitialized();
                    return;
                }
                incoming.setAnimationCallback(new AnimationCallback() {
                    @Override
                    public void onAnimationFinished() {
                        incoming.setAnimation(null);
                        incoming.afterShow();
                        current = incoming;
                        outgoing.setAnimation(null);
                        outgoing.onHide();
                        outgoing.onHideComplete();
                        AppFrame.clearInitialized();
                    }
                });
                // For flipped pairs the outgoing page is raised so its exit animation draws above
                // the incoming page.
                if (animPair.isFlipped()) {
                    outgoing.bringToFront();
                }
                incoming.prepareForAnimation();
                incoming.startAnimation(animPair.enterAnimation);
                incoming.setPageVisibility(View.VISIBLE);
                outgoing.startAnimation(animPair.exitAnimation);
                // Mode 0 keeps the outgoing page in the stack and only hides it with GONE; modes 1
                // and 2 use INVISIBLE and remove pages afterwards.
                outgoing.setPageVisibility(View.GONE);
                break;
            }
            case 1: {
                final PageHandler outgoing = top;
                // Without an earlier page in the stack there is nothing to reveal, so the close is
                // abandoned.
                final PageHandler incoming = viewCache.getPrevious(outgoing);
                if (incoming == null) {
                    AppFrame.clearInitialized();
                    return;
                }

                incoming.setAnimationCallback(new AnimationCallback() {
                    @Override
                    public void onAnimationFinished() {
                        incoming.setAnimation(null);
                        incoming.afterShow();
                        current = incoming;
                        // The closed page leaves the stack only after the animation; keep-alive
                        // pages are re-registered rather than destroyed.
                        removeWidget(outgoing);
                        AppFrame.clearInitialized();
                    }
                });
                if (animPair.isFlipped()) {
                    outgoing.bringToFront();
                }
                incoming.prepareForAnimation();
                incoming.startAnimation(animPair.enterAnimation);
                incoming.setPageVisibility(View.VISIBLE);
                outgoing.startAnimation(animPair.exitAnimation);
                outgoing.setPageVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                // The animation pair still comes from top's transition, which replaceWidget merged
                // beforehand.
                PageHandler target = findWidget(action.name);
                if (target == null) {
                    AppFrame.clearInitialized();
                    return;
                }
                PageHandler parent = target.getParentPage();
                if (parent != null) {
                    target = parent;
                }

                final PageHandler outgoing = current;
                final PageHandler incoming = target;

                incoming.setAnimationCallback(new AnimationCallback() {
                    @Override
                    public void onAnimationFinished() {
                        incoming.setAnimation(null);
                        incoming.afterShow();
                        current = incoming;
                        // drop every page stacked above the target
                        List<PageHandler> list = viewCache.getSubsequent(incoming);
                        if (list != null) {
                            for (PageHandler page : list) {
                                removeWidget(page);
                            }
                            list.clear();
                        }
                        AppFrame.clearInitialized();
                    }
                });

                if (animPair.isFlipped()) {
                    outgoing.bringToFront();
                }
                incoming.prepareForAnimation();
                incoming.startAnimation(animPair.enterAnimation);
                incoming.setPageVisibility(View.VISIBLE);
                outgoing.startAnimation(animPair.exitAnimation);
                outgoing.setPageVisibility(View.INVISIBLE);
                break;
            }
        }

        // Requests a redraw after the visibility and animation changes.
        invalidate();
    }

    /**
     * For a stacked container an unchecked option is ignored; every other case asks the host to
     * show the startup panel.
     */
    public void dispatchTouch(FloatingDebugButton.Option option) {
        if (!option.checked && isStacked()) {
            return;
        }
        host.showStartupPanel(option, false);
    }
}
