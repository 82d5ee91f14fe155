/*
 * Turns the app's own URI forms into local paths or URLs and joins relative URLs onto a base.
 * resolvePath expands the URI with UrlPrefixes, classifies it with ResourceUrl and prefixes it
 * with the UrlRules root for its kind. buildUrl and joinUrl go through resolveUrl, which also
 * swaps query strings, trims leading dot segments and collapses "/\" pairs. The predicates
 * delegate to ResourceUrl.
 */
package app.webview2;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import java.net.URL;

import app.device.DeviceIds;
import app.util.FileUtils;
import app.util.StringUtils;

/**
 * URL 工具集合：解析与拼接等常用工具方法。
 */
public final class UrlUtils {

    /**
     * Needs AppDelegate.createInstance to have run, or getInstance throws.
     */
    public static String getDeviceId() {
        return DeviceIds.getDeviceId(AppDelegate.getInstance().getContext());
    }


    /**
     * Empty input gives null and web URLs return unchanged; anything else is expanded and then
     * matched in branch order, so the first kind that fits wins.
     */
    public static String resolvePath(String uri, UZWidgetInfo appInfo) {
        if (StringUtils.isEmpty(uri)) {
            return null;
        }
        if (ResourceUrl.isWebUrl(uri)) {
            return uri;
        }
        uri = UrlPrefixes.expand(uri);
        ResourceUrl resourceUrl = ResourceUrl.fromString(uri);
        UrlRules rule = UrlRules.getInstance();
        String value = null;
        if (resourceUrl.isWidget()) {
            // Widget paths need the widget's base directory, so without appInfo the result is
            // null.
            if (appInfo == null) return value;
            value = appInfo.widgetPath + resourceUrl.getSchemeSpecificPath();
        } else if (resourceUrl.isFile()) {
            value = resourceUrl.getPath();
            if (value == null || value.trim().length() == 0) return null;
            // Asset files keep the whole expanded URI instead of the bare path.
            if (value.contains("/android_asset/")) {
                value = uri;
            }
        } else if (resourceUrl.isFs()) {
            uri = resourceUrl.getSchemeSpecificPath();
            // Without appInfo an empty app id is passed to the prefix lookup.
            String appId = appInfo != null ? appInfo.id : "";
            value = rule.getAppPrefix(appId) + uri;
        } else if (resourceUrl.isBox()) {
            uri = resourceUrl.getSchemeSpecificPath();
            value = rule.getBoxPrefix() + uri;
        } else if (resourceUrl.isCache()) {
            uri = resourceUrl.getSchemeSpecificPath();
            String appId = appInfo != null ? appInfo.id : "";
            value = rule.getCachePrefix(appId) + uri;
        } else if (resourceUrl.isStore()) {
            uri = resourceUrl.getSchemeSpecificPath();
            value = rule.getStorePrefix() + uri;
        } else if (resourceUrl.isContent()) {
            uri = String.valueOf(resourceUrl.getUri());
            value = FileUtils.resolveUri(uri);
        } else if (!rule.isKnownPrefix(uri)) {
            String appId = appInfo != null ? appInfo.id : "";
            value = rule.getAppPrefix(appId) + uri;
        } else {
            value = uri;
        }
        return value;
    }

    public static String buildUrl(String baseUrl, String relative) {
        baseUrl = UrlPrefixes.expand(baseUrl);
        return joinUrl(baseUrl, relative, false);
    }

    public static String joinUrl(String baseUrl, String relative, boolean keepQuery) {
        String url = relative;
        if (relative == null || "".equals(relative)) {
            url = "";
        } else {
            try {
                URL resolvedUrl = resolveUrl(baseUrl, relative, keepQuery);
                String protocol = resolvedUrl.getProtocol();
                if (protocol.contains("http")) {
                    url = resolvedUrl.toExternalForm();
                } else {
                    String filePart = resolvedUrl.getFile();
                    url = new StringBuilder()
                            .append(protocol)
                            .append("://")
                            .append(filePart)
                            .toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    public static boolean isUrlLike(String uri) {
        return ResourceUrl.isCustomSchemeUrl(uri);
    }

    public static URL toUrl(String baseUrl, String relative) throws Exception {
        return resolveUrl(baseUrl, relative, false);
    }

    private static URL resolveUrl(String baseUrl, String relative, boolean keepQuery) throws Exception {
        URL resultUrl = null;
        if (!keepQuery && '?' == relative.charAt(0)) {
            String strUrl;
            int idx = baseUrl.lastIndexOf('?');
            strUrl = (-1 == idx) ? baseUrl : baseUrl.substring(0, idx);

            // 把相对 URL 拼接上去
            strUrl = new StringBuilder()
                    .append(strUrl)
                    .append(relative)
                    .toString();

            // 最终得到的 URL
            resultUrl = new URL(strUrl);
        } else {
            resultUrl = new URL(new URL(baseUrl), relative);
        }
        String file = resultUrl.getFile();
        boolean fileChanged = false;

        // 跳过以 "/./" 或 "/../" 开头的片段（只有在相对 URL 不以 '/' 开头时）
        if (!relative.startsWith("/")) {
            // Strips leading "/../" by three characters and "/./" or "/." by two, so "/../a"
            // becomes "/a"; a path such as "/.hidden" ends the loop.
            while (file.startsWith("/.")) {
                final int deleteLength = file.startsWith("/../") ? 3
                        : file.startsWith("/./") || file.equals("/.")
                        ? 2 : 0;
                if (deleteLength == 0) {
                    break;
                }
                file = file.substring(deleteLength);
                fileChanged = true;
            }
        }

        // 把路径中 "/\" 连续字符合并成一个 '/'
        int index;
        // Example: "/\x" becomes "/x"; repeated until no pair is left.
        while (-1 != (index = file.indexOf("/\\"))) {
            file = new StringBuilder()
                    .append(file.substring(0, index + 1))
                    .append(file.substring(index + 2))
                    .toString(); // 移除 '\'
            fileChanged = true; // 标记文件路径已修改
        }

        // 如果文件路径有变化，重新构造 URL
        if (fileChanged) {
            // The edited file still carries any query, so the rebuilt URL keeps it.
            resultUrl = new URL(resultUrl, file);
        }
        return resultUrl;
    }

    /** The app's own (non-web) paths: local files, assets, widget and custom-scheme URLs. */
    public static boolean isSpecialPath(String url) {
        if (url == null || url.length() == 0 || ResourceUrl.isWebUrl(url)) return false;
        return ResourceUrl.isKnownUrl(url) || ResourceUrl.isCustomSchemeUrl(url);
    }

    public static boolean isHttpUrlLike(String uri) {
        return ResourceUrl.isKnownUrl(uri);
    }

    /**
     * Only a "?" after the first character cuts, so "a.html?x=1" gives "a.html" while "?x=1" is
     * returned whole.
     */
    public static String stripQuery(String url) {
        int index = url.indexOf("?");
        if (index > 0) {
            return url.substring(0, index);
        }
        return url;
    }

}
