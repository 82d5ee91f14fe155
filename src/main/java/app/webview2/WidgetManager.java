/*
 * Keeps the containers shown in the host frame and routes page-level calls to the active one.
 * openWidget makes a new stacked container active. createWidget builds an unstacked, invisible
 * container once per config name and preloads its root page without activating it. Closing an
 * unstacked container animates back to the registry entry before it, after which SwitchCompletion
 * detaches the closed container, reports a result to its message source and clears its pages.
 * Stacked containers are closed through the host's back handling instead.
 */
package app.webview2;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import app.crash.PermissionRequest2;
import app.jsbridge.JsonArgs;
import app.ui.component.FrameWidget;
import app.ui.component.ExtraData;
import app.ui.component.MessageSource;
import app.ui.component.PageAction;
import app.ui.AnimationFactory;
import app.ui.UiCompat;

import org.json.JSONObject;

public class WidgetManager {

    private AppFrame host;
    /**
     * Containers keyed by config name; getPrevious supplies the container revealed when one
     * closes.
     */
    private SessionRegistry widgetCache;

    /**
     * Active container. Most delegating methods dereference it, so openWidget must have run first.
     */
    private WidgetContainer container;
    private AppConfig currentConfig;

    public WidgetManager(AppFrame host) {
        this.host = host;
        widgetCache = new SessionRegistry();
    }

    /**
     * A container already registered under the config name counts as present.
     */
    private boolean hasWidget(AppConfig cfg) {
        String flagName = cfg.name;
        WidgetContainer siCached = widgetCache.getSession(flagName);
        return siCached != null;
    }

    public void reloadWidget() {
        container.reloadCurrentWidget();
    }

    /**
     * The result is inverted relative to the container: true when the container could not go back
     * and closeWidget was called instead, false when the container handled it.
     */
    public boolean goBack() {
        if (!container.goBack()) {
            closeWidget(null, false);
            return true;
        }
        return false;
    }

    public void pauseWidget() {
        container.pauseWidgets();
    }

    public void resumeWidget() {
        container.resumeWidgets();
    }

    public void destroyWidget() {
        container.destroyWidgets();
    }

    public void addEvent(ExtraData data) {
        widgetCache.dispatchEvent(data);
    }

    public void clearWidgetCache() {
        widgetCache.clearAll();
    }

    public AppConfig getCurrentConfig() {
        return currentConfig;
    }

    public WidgetContainer findWidget(String name) {
        return widgetCache.getSession(name);
    }

    /**
     * fromWidget is the container being revealed and becomes active; toWidget is the container
     * being closed, as passed by switchToWidget.
     */
    public class SwitchCompletion implements AnimationCallback {

        public MessageSource params;
        public WidgetContainer fromWidget;
        public WidgetContainer toWidget;

        public SwitchCompletion(WidgetContainer closingContainer,
                                WidgetContainer oldWidget) {
            this.fromWidget = closingContainer;
            this.toWidget = oldWidget;
        }

        /**
         * Activates the revealed container, then unregisters and detaches the closed one, reports
         * its result, and empties its page stack.
         */
        @Override
        public void onAnimationFinished() {
            container = fromWidget;
            container.clearAnimation();
            widgetCache.remove(toWidget);

            removeFromHost(toWidget);

            JsonArgs cookie = toWidget.getConfig().messageSource;
            if (cookie != null) {
                JSONObject result = new JSONObject();
                MessageSource params = this.params;
                // Sends the params' return data, or an empty JSON object when no params were
                // attached.
                cookie.sendJsonResult(params != null ? params.getRetDataJson() : result, true);
            }

            toWidget.clearCache();

            // Pending host work is flushed only when the now-active container is stacked.
            if (container.isStacked()) {
                host.flushPending();
            }
        }

        public void setParams(MessageSource params2) {
            params = params2;
        }

    }

    /**
     * Does nothing when the host has no frame layout; otherwise it fills in full-size layout
     * params if the widget has none.
     */
    private void addToHost(WidgetContainer widget) {
        FrameLayout rootView = host.getFrameLayout();
        if (rootView == null) {
            return;
        }

        if (widget.getLayoutParams() == null) {
            widget.setLayoutParams(UiCompat.createFrameParams(UiCompat.MATCH_PARENT,
                    UiCompat.MATCH_PARENT));
        }
        rootView.addView(widget);
    }

    private void removeFromHost(View widget) {
        FrameLayout rootView = host.getFrameLayout();
        if (rootView == null) {
            return;
        }

        rootView.removeView(widget);
    }

    public void setWidgetVisible(int velocity, boolean isHide) {
        container.setWidgetVisible(velocity, isHide);
    }

    public final void handleIntent(Intent value) {
        container.handleIntent(value);
    }

    /**
     * Bit 2 makes the first loaded finish launch the host. The container is attached before its
     * root page is built, and it replaces the active container without removing the previous one.
     */
    public void openWidget(AppConfig config) {
        WidgetConfigs.prepare(config);
        currentConfig = config;

        final WidgetContainer widget = new WidgetContainer(host
                .getActivity(), config);
        widget.setStacked(true);
        widget.addFlags(2);

        final int wh = UiCompat.MATCH_PARENT;
        widget.setLayoutParams(UiCompat.createFrameParams(wh, wh));

        addToHost(widget);

        widget.createRootWidget();

        container = widget;

        widgetCache.add(widget);
    }

    /**
     * Registered before the root page is built; reloadCurrentWidget then loads the configured url
     * into the root. Bit 1 lets the first finish register this container with the host.
     */
    public void createWidget(AppConfig config) {
        if (hasWidget(config)) {
            return;
        }
        WidgetConfigs.prepare(config);

        final WidgetContainer widget = new WidgetContainer(host
                .getActivity(), config);

        widget.setVisibility(View.INVISIBLE);
        widget.setLayoutParams(UiCompat.createFrameParams(UiCompat.MATCH_PARENT,
                UiCompat.MATCH_PARENT));
        widget.setStacked(false);

        widget.addFlags(1);

        addToHost(widget);
        widgetCache.add(widget);

        widget.createRootWidget();

        widget.reloadCurrentWidget();
    }

    public boolean isStacked() {
        return container.isStacked();
    }

    /**
     * Animates the given widget in and the active container out. The widget's own animation end
     * then activates it and detaches the old container.
     */
    public void hideWidget(WidgetContainer widget) {
        final WidgetContainer current = container;
        final WidgetContainer windgetContainer = widget;
        AnimationPair animPair = AnimationFactory.createFromSpec(widget.getPageConfig());

        widget.setFinishCallback(new AnimationCallback() {

            @Override
            public void onAnimationFinished() {
                container = windgetContainer;
                current.setAnimation(null);
                removeFromHost(current);
            }
        });

        if (animPair.isFlipped()) {
            current.bringToFront();
        }
        widget.startAnimation(animPair.enterAnimation);
        widget.setVisibility(View.VISIBLE);

        current.startAnimation(animPair.exitAnimation);
        current.setVisibility(View.GONE);
    }

    /**
     * The transition is the closing container's config with the params' animator layered over it.
     * Nothing happens unless an earlier container exists and is currently detached from the host.
     */
    private void switchToWidget(WidgetContainer newContainer, MessageSource params, boolean forceChange) {
        final TransitionConfig cfg = newContainer.getPageConfig();
        AnimationPair animPair = AnimationFactory.createFromSpec(
                cfg.merge(params != null ? params.animator : null));

        WidgetContainer oldWidget = widgetCache.getPrevious(newContainer);
        if (oldWidget != null && oldWidget.getParent() == null) {
            addToHost(oldWidget);

            final SwitchCompletion wp = new SwitchCompletion(oldWidget, newContainer);
            wp.setParams(params);
            if (forceChange) {
                oldWidget.setVisibility(View.VISIBLE);
                newContainer.setVisibility(View.GONE);
                // With forceChange the visibility flips at once and the completion runs
                // synchronously, without any animation.
                wp.onAnimationFinished();
            } else {
                // The completion is attached to the revealed container, so it fires when that
                // container's enter animation ends.
                oldWidget.setFinishCallback(wp);

                if (animPair.isFlipped()) {
                    newContainer.bringToFront();
                }
                oldWidget.startAnimation(animPair.enterAnimation);
                oldWidget.setVisibility(View.VISIBLE);

                newContainer.startAnimation(animPair.exitAnimation);
                newContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Targets the container named by params.id, or the active one. The silent argument only
     * controls unstacked closes; stacked closes use params.silent instead.
     */
    public void closeWidget(MessageSource params, boolean silent) {
        String winId = params != null ? params.id : null;
        WidgetContainer targetContainer = winId != null ? findWidget(winId) : container;
        if (targetContainer == null) {
            return;
        }

        if (!targetContainer.isStacked()) {
            switchToWidget(targetContainer, params, silent);
        } else {
            host.handleBack(params != null ? params.silent : false);
        }
    }

    public final void sendParams(PageAction action) {
        container.openWidgetWithDefaults(action);
    }

    public void sendData(Object data) {
        container.sendData(data);
    }

    public void startActivityForResult(String name, Intent intent, int requestCode) {
        container.startActivityForResult(name, intent, requestCode);
    }

    /**
     * Builds a frame event; an unknown current frame name falls back to the active page.
     */
    public final void sendEventParams(String currentFrameName, String frameName, String script) {
        FrameWidget params = new FrameWidget();
        params.name = currentFrameName;
        params.frameName = frameName;
        params.script = script;
        container.updateWidgetEvent(params);
    }

    public void notifyLoading(boolean success, PermissionRequest2 token) {
        container.notifyLoading(success, token);
    }

    public void setPageFlag(boolean state, String address) {
        container.setPageFlag(state, address);
    }

    public boolean checkCurrentFlag(int flag) {
        return container.checkCurrentFlag(flag);
    }

    /**
     * Returns null before any container has been opened.
     */
    public AppConfig getConfig() {
        return container != null ? container.getConfig() : null;
    }

}
