/*
 * Coordinates update checks against a configured service and drives incremental package
 * installation through a SmartUpdater. checkSmartUpdate asks the service for incremental packages
 * and caches them in incPackages. startIncUpdate then hands that queue to smartUpdater, whose
 * overridden hooks relay permission, found packages, progress and completion through incCallback
 * to the caller's IncCallback. The updating flag, set by startIncUpdate and cleared in onFinished,
 * turns away smart checks and new runs while an update is active. checkUpdate is independent and
 * returns the raw reply as an UpdateResult.
 */
package update;

import api.widget.RenderState;
import sdk.mobile.app.api.callback.CheckCallback;
import sdk.mobile.app.api.callback.IncCallback;
import sdk.mobile.app.api.callback.UpdateCallback;
import sdk.mobile.app.api.callback.UpdateResult;
import app.image.request.FinishListener;
import app.image.request.ImageManager;
import app.image.request.RequestParams;
import app.image.request.RequestTask;
import app.image.request.TaskResult;
import app.file.download.DownloadRequest;
import app.crash.CrashUtils;
import app.crash.PermissionRequest2;
import sdk.mobile.app.core.service.ResponseParser;
import app.crash.TaskQueue;
import app.crash.UpdateConfirmListener;
import app.crash.UpdateHost;
import app.update.smart.SmartUpdater;
import app.update.smart.UpdateListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {
    /**
     * Created lazily by getInstance.
     */
    private static UpdateManager instance;
    private UpdateHost config = UpdateHost.getInstance();
    private boolean updating;
    /**
     * Null until startIncUpdate first runs; the smartUpdater hooks check it, so events that arrive
     * before then are dropped and download permission is granted automatically.
     */
    private UpdateListener incCallback;
    /**
     * Packages from the last full smart-update check; startIncUpdate refuses to run while it is
     * empty.
     */
    private TaskQueue incPackages = new TaskQueue();
    /**
     * Returned in place of fresh results while an update runs or when the config is in
     * pending-only mode.
     */
    private static List<RenderState> pendingUpdates = new ArrayList<>(0);
    private SmartUpdater smartUpdater = new SmartUpdater(config) {
        @Override
        public void askDownloadPermission(final UpdateConfirmListener listener) {
            if (incCallback == null)
                listener.confirm(true);
            else
                incCallback.setPermissionListener(listener);
        }

        @Override
        public void onProgress(int index, int total, int updated, double progress) {
            if (incCallback != null)
                incCallback.onProgress(index, total, updated, progress);
        }

        @Override
        public void onUpdatesFound(List<PermissionRequest2> pkgs) {
            if (incCallback != null)
                incCallback.onPackagesFound(pkgs);
        }

        @Override
        public void onFinished(boolean success, PermissionRequest2 pkg) {
            // Cleared before notifying, so the caller's completion callback can immediately start
            // another check or update.
            updating = false;
            if (incCallback != null)
                incCallback.onUpdateFinished(success, pkg);
        }
    };

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null)
            instance = new UpdateManager();
        return instance;
    }

    /**
     * 转换更新列表为对外结构
     */
    private static List<RenderState> convertList(List<PermissionRequest2> list) {
        // Copies message, success, code and type from each internal package into a new
        // RenderState; a null input gives an empty list, never null.
        List<RenderState> result = new ArrayList<RenderState>();
        if (list == null)
            return result;
        for (PermissionRequest2 req : list) {
            RenderState pkg = new RenderState();
            pkg.message = req.message;
            pkg.success = req.success;
            pkg.code = req.code;
            pkg.type = req.type;
            result.add(pkg);
        }
        return result;
    }

    /**
     * 解析增量更新包列表
     */
    private static List<PermissionRequest2> parseIncListResponse(TaskResult result) {
        // Returns null on a transport failure or malformed JSON; otherwise returns the packages
        // that ResponseParser reads from the "result" object.
        List<PermissionRequest2> incs;
        if (result.isSuccess()) {
            try {
                JSONObject json = new JSONObject(result.message);
                json = json.optJSONObject("result");
                incs = ResponseParser.parseUpdateList(json);
            } catch (JSONException e) {
                e.printStackTrace();
                incs = null;
            }
        } else {
            incs = null;
        }
        return incs;
    }

    /**
     * Wraps the raw reply, keeping its type, message, headers and code, without interpreting the
     * body.
     */
    private static UpdateResult buildUpdateResult(TaskResult result) {
        UpdateResult r = new UpdateResult(result.type);
        r.message = result.message;
        r.headers = result.headers;
        r.setCode(result.getCode());
        return r;
    }

    /**
     * 检查智能更新
     */
    public void checkSmartUpdate(final CheckCallback callback) {
        // While an update runs, the caller receives pendingUpdates with a note instead of
        // triggering a network check.
        if (updating) {
            if (callback != null)
                callback.onSuccess(pendingUpdates, "update running!");
            return;
        }
        String action = config.getBaseUrl() + "/AM_Service_API/CheckSmartUpdate";
        DownloadRequest task = DownloadRequest.forUrl(config.getHost());
        task.setUrl(action);
        task.setMethod(1);
        task.setCache(false);
        task.addParam("systemType", config.systemType);
        // Numeric values are concatenated onto an empty string so they are sent as text
        // parameters.
        task.addParam("incNo", "" + config.getIncNo());
        // versionCode is added only when the config allows it, while appVersion is always sent.
        if (config.shouldSendVersionCode()) {
            task.addParam("versionCode", "" + config.versionCode);
        }
        task.addParam("appVersion", "" + config.appVersion);
        task.setTag("checkSmartUpdate");
        RequestTask rt = RequestParams.create(task, ImageManager.getDefault());
        rt.setFinishListener(new FinishListener() {
            @Override
            public void onFinish(TaskResult result) {
                CrashUtils.logDebug("MamClient checkSmartUpdate result: " + result);
                // With no callback the reply is only logged, so incPackages keeps its previous
                // contents.
                if (callback == null)
                    return;
                if (!result.isSuccess()) {
                    callback.onError(result.getCode(), result.describeError());
                    return;
                }
                List<PermissionRequest2> packages = parseIncListResponse(result);
                // In pending-only mode the fresh list is parsed but neither cached nor returned;
                // the callback receives pendingUpdates instead.
                if (config.isPendingOnly()) {
                    callback.onSuccess(pendingUpdates, result.describeError());
                } else {
                    // This replacement is what startIncUpdate later consumes; a check that returns
                    // an empty list leaves the queue empty, so the next startIncUpdate reports
                    // failure.
                    incPackages.clear();
                    incPackages.addAll(packages);
                    callback.onSuccess(convertList(packages), result.describeError());
                }
            }
        });
        ImageManager.getDefault().enqueue(rt);
    }

    /**
     * 开始智能更新
     */
    public void startIncUpdate(final IncCallback callback) {
        // Fails at once through the callback when a run is active or no packages are cached, for
        // example before any successful checkSmartUpdate.
        if (updating || incPackages == null || incPackages.size() == 0) {
            if (callback != null)
                callback.onFinished(false, "no inc package or update running");
            return;
        }
        // Set before the updater starts, so later checkSmartUpdate and startIncUpdate calls are
        // turned away until onFinished clears it.
        updating = true;
        // Replaced on every run, so only the latest caller's IncCallback receives events; its
        // completion always passes the message "success", whatever the success flag is.
        incCallback = new UpdateListener() {
            @Override
            public void setPermissionListener(final UpdateConfirmListener listener) {
                listener.confirm(true);
            }

            @Override
            public void onUpdateFinished(boolean success, PermissionRequest2 pkg) {
                if (callback != null)
                    callback.onFinished(success, "success");
            }

            @Override
            public void onPackagesFound(List<PermissionRequest2> pkgs) {
                if (callback != null)
                    callback.onPackages(convertList(pkgs));
            }

            @Override
            public void onProgress(int index, int total, int updated, double progress) {
                if (callback != null)
                    callback.onProgress(index, total, updated, progress);
            }
        };
        // Hands over the packages cached by the last check before starting; progress and
        // completion come back through the hooks overridden on smartUpdater.
        smartUpdater.setQueue(incPackages);
        smartUpdater.startUpdate();
    }

    /**
     * 检查更新
     */
    public void checkUpdate(final UpdateCallback callback) {
        // Unlike the smart check, this request ignores the updating flag and never calls setCache.
        String action = config.getBaseUrl() + "/AM_Service_API/CheckUpdate";
        DownloadRequest task = DownloadRequest.forUrl(config.getHost());
        task.setUrl(action);
        task.setMethod(1);
        task.addParam("systemType", config.systemType);
        task.addParam("appVersion", config.appVersion);
        task.setTag("checkUpdate");
        RequestTask rt = RequestParams.create(task, ImageManager.getDefault());
        rt.setFinishListener(new FinishListener() {
            @Override
            public void onFinish(TaskResult result) {
                CrashUtils.logDebug("MamClient checkUpdate result: " + result);
                // Every reply, failed or not, reaches the callback as an UpdateResult; no parsing
                // happens here.
                if (callback != null)
                    callback.onResult(buildUpdateResult(result));
            }
        });
        ImageManager.getDefault().enqueue(rt);
    }
}
