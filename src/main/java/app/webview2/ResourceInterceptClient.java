/*
 * Serves WebView requests from in-memory byte stores instead of the network while interception is
 * on. shouldInterceptRequest splits requests by extension. Skipped extensions try
 * AppStateManager's bytes and otherwise fall back to the superclass. All other extensions go to
 * ResourceCache and return null on a miss, which lets the WebView load the URL itself. Only URLs
 * that start with UrlPrefixes.getPrefix() are ever served.
 */
package app.webview2;

import android.app.Activity;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class ResourceInterceptClient extends WebClientBase {
  public ResourceInterceptClient(Activity context, boolean syncLoad, String handler) {
    super(context, syncLoad, handler);
  }

  /**
   * Looks up the URL with its prefix stripped, first through findBytes and then through
   * findBytesFallback. A zero-length array still counts as found here.
   */
  public WebResourceResponse resolveCachedResponse(String url, String ext) {
    if (url.startsWith(UrlPrefixes.getPrefix())) {
      String type = MimeUtils.getMimeType(ext);
      String key = UrlPrefixes.stripPrefix(url);
      byte[] data = AppStateManager.getInstance().findBytes(key);
      if (data != null) {
        ByteSource mapping = new ByteSource(data, key);
        return new ByteResponse(type, mapping);
      } else {
        byte[] next = AppStateManager.getInstance().findBytesFallback(key);
        if (next != null) {
          ByteSource mapping = new ByteSource(next, key);
          return new ByteResponse(type, mapping);
        }
      }
    }
    return null;
  }

  /**
   * Unlike resolveCachedResponse, this is keyed by the path that UrlUtils.resolvePath returns, and
   * it needs non-empty data.
   */
  public WebResourceResponse resolveLocalResponse(String url, String ext) {
    if (url.startsWith(UrlPrefixes.getPrefix())) {
      String path = UrlUtils.resolvePath(url, null);
      String type = MimeUtils.getMimeType(ext);
      int length = 0;
      byte[] data = ResourceCache.getInstance().findBytes(path);
      if (data != null) {
        length = data.length;
      } else {
        data = ResourceCache.getInstance().findBytesFallback(path);
        if (data != null) {
          length = data.length;
        }
      }
      // length stays 0 when both lookups miss or return empty arrays, and then null is returned.
      if (length > 0) {
        ByteSource mapping = new ByteSource(data, path);
        return new ByteResponse(type, mapping);
      }
    }
    return null;
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    // interceptEnabled comes from the superclass; while it is false, none of the lookups here run.
    if (!interceptEnabled) {
      return super.shouldInterceptRequest(view, url);
    }
    String ext = UrlHelper.getExtension(url);
    if (UrlHelper.isSkipped(ext)) {
      WebResourceResponse response = resolveCachedResponse(url, ext);
      return response != null ? response : super.shouldInterceptRequest(view, url);
    }
    // Non-skipped extensions return null on a miss and never ask the superclass.
    return resolveLocalResponse(url, ext);
  }
}
