/*
 * Base class that ties a native plugin to the AppView it was created for and to that activity's
 * AppFrame, and sends its requests through them. The constructor captures the view, its Context,
 * the frame when the context is an Activity, and the LegacyHost when the context is one. Most
 * actions first check isAttached(), which fails once release() clears the references or once the
 * view reports that it is closed. UI changes are posted to the view's queue and check attachment
 * again when they run, because the plugin may be released in between.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import app.ui.component.MessageSource;
import app.ui.component.FrameWidget;
import app.ui.view.PageHandler;
import app.webview2.AppConfig;
import app.engine.core.webview2.AppConfigs;
import app.webview2.AppDelegate;
import app.webview2.AppFrame;
import app.webview2.AppView;
import app.engine.core.webview2.ConfigEntry;
import app.engine.core.webview2.LegacyHost;
import app.webview2.ResourceUrl;
import app.webview2.TimedView;
import app.webview2.UrlUtils;
import app.webview2.ViewStyleBase;

import org.json.JSONObject;

/**
 * 插件基类。
 */
public abstract class PluginBase implements ActivityResultListener {
  /**
   * 插件的上下文。
   */
  public AppView webView;
  /**
   * Null when the view's context is not an Activity, which keeps isAttached false for the plugin's
   * whole life.
   */
  public AppFrame window;
  @Deprecated
  public LegacyHost legacyHost;
  private Context context;
  private String pluginName;

  public PluginBase(TimedView context) {
    // The cast throws ClassCastException unless the TimedView is an AppView.
    this.webView = (AppView) context;
    this.context = context.getContext();
    if (this.context instanceof Activity) {
      this.window = AppFrame.getInstance((Activity) this.context);
    }
    if (this.context instanceof LegacyHost) {
      this.legacyHost = (LegacyHost) this.context;
    }
  }

  /**
   * Returns false without posting when detached, and otherwise returns the view's own result.
   */
  public final boolean postDelayed(Runnable r, int delayMillis) {
    if (!isAttached()) {
      return false;
    }
    return webView.postDelayed(r, delayMillis);
  }

  /**
   * A zero delay still queues the runnable on the view, so it runs later and not inline.
   */
  public final boolean post(Runnable r) {
    return this.postDelayed(r, 0);
  }

  public void onConfigChanged(ViewStyleBase viewStyle) {
  }

  public final void setPluginName(String name) {
    this.pluginName = name;
  }

  @Deprecated
  public final LegacyHost getLegacyActivity() {
    return this.legacyHost;
  }

  public void onReady() {
  }

  public final void fireEvent(String eventName, JSONObject data) {
    if (!isAttached()) {
      return;
    }
    this.window.sendNamedEvent(eventName, data);
  }

  public final void startActivity(Intent intent) {
    if (!isAttached()) {
      return;
    }
    // Unlike startActivityForListener, this passes no listener, request code 0 and false for the
    // last flag.
    window.handleIntent(null, intent, 0, false);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  /**
   * Passes this plugin as the listener, so the result arrives in its own onActivityResult.
   */
  public final void startActivityForResult(Intent intent, int requestCode) {
    if (!isAttached()) {
      return;
    }
    startActivityForListener(this, intent, requestCode);
  }

  public final void startActivityForListener(ActivityResultListener listener, Intent intent, int requestCode) {
    if (!isAttached()) {
      return;
    }
    window.handleIntent(listener, intent, requestCode, true);
  }

  /**
   * Legacy listeners are ordinary ActivityResultListeners, so this only forwards to the general
   * method.
   */
  public final void startActivityForLegacyListener(LegacyActivityResultListener listener, Intent intent, int requestCode) {
    if (!isAttached()) {
      return;
    }
    startActivityForListener(listener, intent, requestCode);
  }

  public boolean isAttached() {
    // All three conditions must hold: the frame is set, the view is set, and the view is not
    // closed.
    return !(window == null || webView == null || webView.isClosed());
  }

  public final Activity getActivity() {
    if (context instanceof Activity) {
      return (Activity) context;
    }
    return null;
  }

  /**
   * The runnable checks attachment again because the plugin may be released before it runs.
   */
  public final void applyTransition(final MessageSource message) {
    post(new Runnable() {
      @Override
      public void run() {
        if (!isAttached()) {
          return;
        }
        window.dispatchMessage(message, false);
      }
    });
  }

  public final Context getContext() {
    return context;
  }

  /**
   * 释放插件资源。
   */
  public final void release() {
    // Only these three references are cleared. Context and pluginName stay, so getContext and
    // getActivity keep working while isAttached stays false from now on.
    this.window = null;
    this.webView = null;
    this.legacyHost = null;
  }

  /**
   * Builds a FrameWidget that takes script as its name, namespace as its frameName and context as
   * its script, then passes it to the page handler. Nothing happens if there is no handler.
   */
  public final void dispatchEvent(String script, String namespace, String context) {
    if (!isAttached()) {
      return;
    }
    PageHandler handler = webView.getPageHandler();
    if (handler == null) {
      return;
    }
    FrameWidget event = new FrameWidget(null, webView);
    event.name = script;
    event.frameName = namespace;
    event.script = context;
    handler.loadFrame(event);
  }

  public final void finishWindow() {
    post(new Runnable() {
      @Override
      public void run() {
        if (!isAttached()) {
          return;
        }
        window.handleBack(true);
      }
    });
  }

  /**
   * Returns null when the plugin is detached, when the view has no config, or when no entry
   * matches name. Otherwise it returns the entry's invoke result.
   */
  public String invokeMethod(String name, String args) {
    if (!isAttached()) {
      return null;
    }
    AppConfig config = webView.getConfig();
    if (config != null) {
      ConfigEntry configEntry = config.getEntry(name);
      if (configEntry != null) {
        return configEntry.invoke(args);
      }
    }
    return null;
  }

    public ViewStyleBase getDefaultConfig() {
        return null;
    }

    public final String getPluginName() {
        return pluginName;
    }

    /**
     * Reads the global AppDelegate and does not check attachment.
     */
    public String localize(String key) {
        return AppDelegate.getInstance().getFrameworkData().localize(key);
    }

    public final UZWidgetInfo getWidgetInfo() {
        if (!isAttached()) {
            return null;
        }
        AppConfig config = this.webView.getConfig();
        return config != null ? config.getWidgetInfo() : null;
    }

    /**
     * Reports whether the frame can go back, and false when detached.
     */
    public boolean isLoaded() {
        if (!isAttached()) {
            return false;
        }
        return window.canGoBack();
    }

    /**
     * App URLs pass through unchanged. Custom-scheme URLs are resolved against the widget info,
     * which is null when detached. Anything else is joined to the view's root path.
     */
    public final String resolveUrl(String path) {
        if (ResourceUrl.isAppUrl(path)) {
            return path;
        } else if (ResourceUrl.isCustomSchemeUrl(path)) {
            return UrlUtils.resolvePath(path, getWidgetInfo());
        }
        return resolvePath(path);
    }

    /**
     * The lookup runs at once but the push is posted, so true means a config was found and queued,
     * not that it has been applied.
     */
    public final boolean pushPageByName(String name) {
        if (!isAttached()) {
            return false;
        } else {
            AppConfig config = AppConfigs.find(name, false);
            if (config != null) {
                pushPage(config);
                return true;
            } else {
                return false;
            }
        }
    }

    public final void pushPage(final AppConfig config) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!isAttached()) {
                    return;
                }
                window.setAppConfig(config);
            }
        });
    }

    /**
     * Always animates and never takes the cached path. The attach itself runs later on the view's
     * queue.
     */
    public final void addView(View view, ViewGroup.LayoutParams params, String style) {
        addViewInternal(view, params, style, true /*animation*/);
    }

    public final void removeView(final View view) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!isAttached()) {
                    return;
                }
                webView.removeView(view);
            }
        });
    }

    public final void addViewInternal(View view, ViewGroup.LayoutParams params, String style, boolean animation) {
        addViewDeferred(view, params, style, animation, false /*cached*/);
    }

    public final void addViewDeferred(final View view, final ViewGroup.LayoutParams params, final String style, final boolean animation, final boolean cached) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!isAttached()) {
                    return;
                }
                webView.attachView(view, params, style, animation, cached);
            }
        });
    }

    public final void addViewSimple(View view, RelativeLayout.LayoutParams params) {
        addView(view, params, null);
    }

    public final String resolvePath(String url) {
        return UrlUtils.buildUrl(webView.getRootPath(), url);
    }

    /**
     * A detached plugin blocks every URL. Otherwise special paths are never blocked, and other
     * URLs follow the config, where a missing config means allowed.
     */
    public boolean shouldBlock(String url) {
        if (!isAttached()) {
            return true;
        }
        AppConfig config = webView.getConfig();
        return !UrlUtils.isSpecialPath(url) && config != null && config.isBlocked(url);
    }
}
