/*
 * Holds the app-wide state behind one lazily created instance and drives startup and lifecycle
 * events. The app first calls createInstance, which fixes fullInit, then init: init sets up shared
 * modules, loads the app config and notifies the lifecycle listeners from the module registry. The
 * activity callbacks pass each listener the AppInfo of the current appConfig. requestConfig hands
 * out the config, parsing it on a background thread if needed. sdkManager and platformBridge exist
 * only after a fullInit init; ConfigListener answers CrashManager's questions from loadedConfig
 * and Environment2.
 */
package app.webview2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.uzmap.pkg.uzcore.UZPlatformBridge;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;

import api.widget.ActivityEventHub;
import app.crash.CrashEnvironment;
import app.crash.CrashGuard;
import app.crash.CrashManager;
import app.env.Environment2;
import app.env.SdkBootstrap;
import app.jsbridge.AppLifecycleListener;
import app.jsbridge.Registry;
import app.ui.ErrorPage;
import app.ui.NativeBridge;
import app.webview.CookieHelper;
import app.update.smart.UpdateListener;
import app.update.smart.UpdateStateListener;
import app.util.AsyncUtil;
import app.util.Logger;
import auth.AuthListener;

import java.util.ArrayList;
import java.util.List;

public class AppDelegate {

	private Application application;

	private Registry moduleManager;
	private FrameworkData frameworkData;
	/**
	 * Set in init from NativeBridge.isValid; ParserThread picks signatureTampered when it is false
	 * and configParseError when it is true.
	 */
	public static boolean firstRun = true;

	private CrashManager sdkManager;
	private UZPlatformBridge platformBridge;

	private AppConfig appConfig;
	/**
	 * When false, initModules creates no platform bridge or CrashManager. The null-checked calls
	 * then do nothing, but addEventListener, removeEventListener, addCallback, startup and reset
	 * need fullInit.
	 */
	private boolean fullInit;

	private List<AppLifecycleListener> lifecycles;

	/**
	 * Config exactly as AppConfigLoader.load returned it, before the embedded or patch replacement
	 * stored in appConfig; ConfigListener and ParserThread read it.
	 */
	private AppConfig loadedConfig;

	private AppDelegate(boolean fullInit) {
		this.fullInit = fullInit;
	}

	/**
	 * Listeners are fetched once and cached for all lifecycle dispatches; none when the module
	 * config cannot be read.
	 */
	private void ensureListeners() {
		if (lifecycles == null) {
			Registry config = getModuleConfig();
			lifecycles = config == null ? new ArrayList<AppLifecycleListener>() : config.getLifecycleListeners();
		}
	}

	/**
	 * Runs before loadConfig, so the ConfigListener handed to CrashManager sees a null
	 * loadedConfig at first and falls back to its defaults: secondary false, primary true.
	 */
	private void initModules() {
		CrashGuard.install();
		DeviceInfo.init(application);
		UrlRules.init(application);
		BaseTabBar.initTabBar(application);
		PatchEngine.init(application);
		ActivityEventHub.initialize(application);
		if (fullInit) {
			ActivityLifecycleMonitor.getInstance().register(application);
			this.platformBridge = UZPlatformBridge.c(application);
			this.platformBridge.d();
			this.sdkManager = CrashManager.create(application, new ConfigListener());
		}
	}

	/**
	 * Returns and stores the config in one of three ways. In embedded mode it reloads from the
	 * loaded config's path. With patching enabled a non-null fallback config replaces it, keeping
	 * the original path and debug flag. Otherwise the loaded config is kept as is.
	 */
	private AppConfig loadConfig() {
		boolean debug = Environment2.isDebugMode();
		AppConfig config = AppConfigLoader.load(debug);
		loadedConfig = config;
		boolean hasFramework = config != null ? config.hasFramework : false;
		// Runs before the branches, so the module registry and framework data are loaded in every
		// mode.
		initFrameworks(hasFramework);

		if (Environment2.isEmbedded()) {
			AppConfig embedded = AppConfigLoader.loadFromPath(config.path, false);
			if (embedded != null) {
				embedded.path = config.path;
				config = embedded;
			} else {
				// On a missing embedded project the content becomes a data: error page, so it is
				// non-null and ParserThread and requestConfig treat the config as loaded.
				config.content = "data:" + ErrorPage.buildProjectNotFoundPage(config.path, true);
			}
			appConfig = config;
			return appConfig;
		}

		if (config != null && PatchEngine.isPatchEnabled()) {
			String path = config.path;
			AppConfig patched = AppConfigLoader.loadFallback(debug);
			if (patched != null) {
				config.fromDebug = debug;
				patched.fromDebug = debug;
				patched.path = path;
				config = patched;
			}
		}

		appConfig = config;
		return appConfig;
	}

	/**
	 * Static entry point that ParserThread uses to rerun loadConfig on its own thread.
	 */
	public static AppConfig loadConfigFor(AppDelegate delegate) {
		return delegate.loadConfig();
	}
	private static AppDelegate instance;

	/**
	 * Throws IllegalAccessError until createInstance has run once.
	 */
	public static AppDelegate getInstance() {
		if (instance == null) {
			throw new IllegalAccessError("Application do not createInstance");
		}
		return instance;
	}

	/**
	 * Only the first call builds the instance; the fullInit of later calls is ignored.
	 */
	public static AppDelegate createInstance(boolean fullInit) {
		if (instance == null) {
			instance  = new AppDelegate(fullInit);
		}
		return instance;
	}

	private void dispatchAppCreate(Context context) {
		ensureListeners();
		AppConfig config = appConfig;

        AppInfo info = null;
		if (config != null) {
			info = config.getAppInfo();
		}
		for (AppLifecycleListener listener : lifecycles) {
			// Without fullInit only listeners whose handlesBackPress is true are notified.
			if (fullInit || listener.handlesBackPress()) {
				listener.onDestroy(context);
				listener.onDestroyWithInfo(context, info);
			}
		}
	}

	public static AppConfig getLoadedConfigOf(AppDelegate delegate) {
		return delegate.loadedConfig;
	}

	/**
	 * Each step has its own try, so one failure does not stop the others. If the registry load
	 * fails, moduleManager stays null and getModuleConfig retries on its next call. frameworkData
	 * is assigned before loading, so after a failed read it is a fresh, unloaded instance.
	 */
	private final void initFrameworks(boolean framework) {
		try {
			String xml = ResourceLoader.readModuleConfig(application);
			Registry moduleManager = Registry.getInstance();
			this.moduleManager = moduleManager.load(xml);
		} catch (Exception e) {
			Logger.log("Delegate: module exception!");
		}
		try {
			frameworkData = new FrameworkData();
			byte[] bytes = ResourceLoader.readFrameworkBytes(application);
			frameworkData.load(bytes);
		} catch (Exception e) {
		}
		if (framework) {
			try {
				String xml = ResourceLoader.readFrameworkConfig(application);
				PropertySerializer.setFrameworkUri(xml);
			} catch (Exception e) {
				Logger.log("Delegate: framework exception!");
			}
		}
		// Independent of the framework flag; it is read only on TV builds.
		if (Environment2.isTvBuild()) {
			try {
				String cfg = ResourceLoader.readTvFrameworkConfig(application);
				PropertySerializer.setTvFrameworkUri(cfg);
			} catch (Exception e) {
				Logger.log("Delegate: tvframework exception!");
			}
		}
	}

	public AppConfig getAppConfig() {
		return appConfig;
	}

	/**
	 * In embedded mode the data is rebuilt from appConfig.path on every call rather than taken
	 * from the cached field.
	 */
	public final FrameworkData getFrameworkData() {
		if (Environment2.isEmbedded()) {
			return FrameworkData.fromPath(appConfig.path);
		}
		return frameworkData;
	}

	public boolean isSdkMode() {
		return "sdk".equals(Environment2.getPlatformType()) || Registry.isSdkEnabled();
	}
	
	public boolean isModuleEnabled() {
		return Registry.isModuleEnabled();
	}

	public boolean isCustomModuleEnabled() {
		return isModuleEnabled() && Environment2.isCustomAllowed();
	}

	public boolean isWidgetEnabled() {
		return Registry.isWidgetEnabled();
	}

	public boolean isPluginEnabled() {
		return Registry.isPluginEnabled();
	}

	public boolean isExtensionEnabled() {
		return Registry.isExtensionEnabled();
	}

	/**
	 * Module mode never needs an update; otherwise it is needed unless widgets are enabled and the
	 * WidgetStore reports them ready. ConfigListener.isUpToDate is its negation.
	 */
	public boolean needsUpdate() {
		if (isModuleEnabled()) return false;
		return !isWidgetEnabled() || !WidgetStore.getInstance().isWidgetReady();
	}

	public boolean isNetworkEnabled() {
		DeviceInfo info = DeviceInfo.getInstance();
		return info.isUnknownVersion();
	}

	public boolean isUpdateAvailable() {
		if (Environment2.isRestricted()) return false;
		if (Environment2.isEmbedded()) {
			return appConfig != null && appConfig.active;
		}
		DeviceInfo info = DeviceInfo.getInstance();
		return info.isUnknownVersion();
	}

	/**
	 * platformBridge is cleared, so a second release skips it, but sdkManager stays set and is
	 * released again.
	 */
	public final void release() {
		if (platformBridge != null) {
			platformBridge.l();
			platformBridge = null;
		}
		if (sdkManager != null) {
			sdkManager.release();
		}
		AsyncUtil.shutdown();
		CookieHelper.getInstance().stopSync();
	}

	public final void onResume() {
		if (sdkManager != null) {
			sdkManager.onResume();
		}
	}

	public final void onPause() {
		if (sdkManager != null) {
			sdkManager.onPause();
		}
	}

	public final void updateLocation(double lng, double lat) {
		if (sdkManager != null) {
			sdkManager.updateLocation(lng, lat);
		}
	}

	public void onActivityCreated(Activity activity) {
		ensureListeners();
		final AppConfig config = appConfig;

        AppInfo info;
        if (config == null) {
            info = null;
        } else {
            info = config.getAppInfo();
        }
		for (AppLifecycleListener listener : lifecycles) {
			listener.onCreate(activity);
			listener.onCreateWithInfo(activity, info);
		}
	}

	/**
	 * Guarded by identity, so calling again with the same Application does nothing. The order
	 * matters: firstRun and the modules must be ready before loadConfig, and listeners receive the
	 * AppInfo of the freshly loaded config.
	 */
	public void init(Application application) {
		if (application != this.application) {
			SdkBootstrap.prepare();
			this.application = application;
			firstRun = NativeBridge.isValid(application);
			initModules();
			loadConfig();
			dispatchAppCreate(this.application);
		}
	}

	public final void setBridgeListener(UZPlatformBridge.a listener) {
		if (platformBridge == null) return;
		platformBridge.e(listener);
	}

	/**
	 * With parsed content the callback runs at once on the caller's thread. Otherwise a
	 * ParserThread loads the config and posts the result through AsyncUtil.post.
	 */
	public final void requestConfig(ConfigCallback callback) {
		AppConfig config = appConfig;
		if (config != null && config.content != null) {
			callback.onConfigLoaded(true, config, null);
		} else {
			new ParserThread(callback).start();
		}
	}

	public void addEventListener(UpdateListener listener) {
		sdkManager.addListener(listener);
	}

	public void removeEventListener(UpdateStateListener listener) {
		sdkManager.removeListener(listener);
	}

	public final void addCallback(AuthListener listener) {
		sdkManager.addAuthListener(listener);
	}

	public Context getContext() {
		return this.application;
	}

	public void onActivityResumed(Activity activity) {
		ensureListeners();
		final AppConfig config = appConfig;

        AppInfo info;
        if (config == null) {
            info = null;
        } else {
            info = config.getAppInfo();
        }

		for (AppLifecycleListener listener : lifecycles) {
			listener.onResume(activity);
			listener.onResumeWithInfo(activity, info);
		}
	}

	public void clearAppConfig() {
		appConfig = null;
	}

	public void onActivityDestroyed(Activity activity) {
		ensureListeners();

		AppConfig config = appConfig;
        AppInfo info;
        if (config == null) {
            info = null;
        } else {
            info = config.getAppInfo();
        }

		for (AppLifecycleListener listener : lifecycles) {
			listener.onDestroy(activity);
			listener.onDestroyWithInfo(activity, info);
		}
	}

	public final void startup() {
		Logger.log("sw startupProcess.");
		sdkManager.startup();
	}

	public final void reset() {
		sdkManager.reset();
	}

	public UZPlatformBridge getPlatformBridge() {
		return platformBridge;
	}

	public final String getPlatformName() {
		if (platformBridge == null) {
			return "unknown";
		}
		return platformBridge.o();
	}

	public final String getPlatformVersion() {
		if (platformBridge == null) {
			return "unknown";
		}
		return platformBridge.q();
	}
	
	/**
	 * Lazy load with framework false, which skips the framework URI step but still reads the
	 * module XML and framework bytes.
	 */
	public final Registry getModuleConfig() {
		if (moduleManager== null) {
			initFrameworks(false);
		}
		return moduleManager;
	}

	public AppConfig getLoadedConfig() {
		return loadedConfig;
	}

	public String getVersionName() {
		return appConfig != null ? appConfig.getVersionName() : null;
	}

	public String getSessionId() {
		return appConfig != null ? appConfig.getSessionId() : null;
	}

	public class ParserThread extends Thread {

		public final ConfigCallback callback;

		public ParserThread(ConfigCallback callback) {
			super("doParser");
			this.callback = callback;
		}

		/**
		 * Rebuilds the config; a null result or null content reports failure with a null config
		 * and an error message.
		 */
		private void parseConfig() {

			AppConfig appConfig = loadConfigFor(AppDelegate.this);
			String error = null;
			boolean loaded = true;
			if (appConfig == null || appConfig.content == null) {
				loaded = false;
				appConfig = null;
				// Example: in embedded mode with a loaded config whose path has no project, the
				// message names that path; in every other failure firstRun chooses the text.
				if (getLoadedConfigOf(AppDelegate.this) == null || !Environment2.isEmbedded()) {
					if (!firstRun) {
						error = UiStrings.signatureTampered;
					} else {
						error = UiStrings.configParseError;
					}
				} else {
					error = UiStrings.debugIdNotFoundMessage(getLoadedConfigOf(AppDelegate.this).path);
				}
			}
			if (callback != null) {
				final boolean bool = loaded;
				final AppConfig appConfig1 = appConfig;
				final String message = error;
				AsyncUtil.post(new Runnable() {
					
					@Override
					public void run() {
						callback.onConfigLoaded(bool, appConfig1, message);
					}
				});
			}
		}

		@Override
		public void run() {
			this.parseConfig();
		}
	}

	/**
	 * Answers CrashManager's environment questions. The config-based answers read loadedConfig on
	 * each call, so they change once loadConfig has run.
	 */
	public class ConfigListener
            extends CrashEnvironment{

		public ConfigListener() {
			super();
		}

		@Override
		public boolean isSecondaryEnabled() {
			if (getLoadedConfigOf(AppDelegate.this) != null) {
				return getLoadedConfigOf(AppDelegate.this).logEnabled;
			}
			return false;
		}

		@Override
		public boolean isPrimaryEnabled() {
			if (getLoadedConfigOf(AppDelegate.this) != null) {
				return getLoadedConfigOf(AppDelegate.this).reportEnabled;
			}
			return true;
		}

		@Override
		public boolean isSdkNetworkOnly() {
			return isSdkMode() && !isNetworkEnabled();
		}

		@Override
		public boolean isCustomModuleEnabled() {
			return AppDelegate.this.isCustomModuleEnabled();
		}

		@Override
		public boolean isUpToDate() {
			return !needsUpdate();
		}

		@Override
		public boolean isEmbedded() {
			return Environment2.isEmbedded();
		}

		@Override
		public String getSubType() {
			return Environment2.getSubType();
		}

		@Override
		public String getPlatformType() {
			return Environment2.getPlatformType();
		}

		@Override
		public String getRegion() {
			return Environment2.getRegion();
		}

		@Override
		public String getEnvironment() {
			return Environment2.getEnvironment();
		}

		@Override
		public String getBuildType() {
			return Environment2.getBuildType();
		}

		@Override
		public String getChannel() {
			return Environment2.getChannel();
		}

		@Override
		public String getAppId() {
			return Environment2.getAppId();
		}
	}
}
