/*
 * Classifies URL strings by scheme or prefix, and wraps one parsed Uri together with its string
 * form. The static is*Url tests take a raw string and return false for null. The instance methods
 * apply the same tests to the stored url, so an instance built from empty input answers false to
 * all of them. fromString parses text and hands the result to fromUri, which fills url from the
 * Uri's toString. The path helpers read the Uri and fall back to an empty string when it is
 * absent.
 */
package app.webview2;

import android.net.Uri;

import app.util.StringUtils;

public final class ResourceUrl {
    private Uri uri;
    private String url;

    public static boolean isHttpUrl(String url) {
        return(url == null || url.length() <= "http:".length()+1? false:url.substring(0,"http://".length()).equalsIgnoreCase("http://"));
    }
    
    public static boolean isHttpsUrl(String url) {
        return(url == null || url.length() <= "https:".length()+1? false:url.substring(0,"https://".length()).equalsIgnoreCase("https://"));
    }
    
    public static boolean isWebUrl(String url)
    {
    	return(((url == null) || (url.length() == 0))?false:isHttpUrl(url) || isHttpsUrl(url)); 
    }
    
    public static boolean isContentUrl(String url)
    {
    	return(url == null? false:url.startsWith("content:"));
    }
    
    public static boolean isKnownUrl(String url)
    {
    	// Tests the prefix from UrlPrefixes first, then the fixed schemes. content: and
    	// javascript: count as known, while widget:, fs: and the other custom schemes do not.
    	return((url == null) || (url.length() == 0)?false:
    		   (url.startsWith(UrlPrefixes.getPrefix())) ||
    			isAndroidAssetUrl(url) ||
    			isFileUrl(url) || 
    			isHttpUrl(url) ||
    			isHttpsUrl(url) ||
    			isJavascriptUrl(url) ||
    			isContentUrl(url)
    			); 
    }
    
    private ResourceUrl(Uri uri)
    {
    	this.uri = uri;
    }
    
    public static ResourceUrl fromUri(Uri uri)
    {
    	ResourceUrl url = new ResourceUrl(uri);
    	url.url = (uri != null? uri.toString():null);
    	return(url);
    }
    
    public static ResourceUrl fromString(String url)
    {
    	// empty input yields an instance without Uri and url
    	if(StringUtils.isEmpty(url))
    	{
    		return(new ResourceUrl(null));
    	}
    	
    	Uri uri = null;
    	
    	try
    	{
    		uri = Uri.parse(url);
    	}
    	catch(Exception e){}
    	
    	// If parsing failed, uri is null here, and fromUri then leaves url null as well.
    	return(fromUri(uri));
    }

    public static boolean isAppUrl(String url) {
        // Matching is delegated to the UrlRules singleton, and empty input returns false without
        // consulting it.
        return(StringUtils.isEmpty(url)?false:UrlRules.getInstance().matches(url));
    }

    public static boolean isWidgetUrl(String url) {
        return(url == null? false:url.startsWith("widget:"));
    }

    public static boolean isFsUrl(String url) {
        return(url == null? false: url.startsWith("fs:"));
    }

    public static boolean isBoxUrl(String url) {
        return(url == null? false: url.startsWith("box:"));
    }

    public static boolean isCacheUrl(String url) {
        return(url == null? false: url.startsWith("cache:"));
    }

    public static boolean isApiUrl(String url) {
        return(url == null? false: url.startsWith("api:"));
    }
    
    public static boolean isStoreUrl(String url) {
        return(url == null? false: url.startsWith("store:"));
    }
    
    public static boolean isCustomSchemeUrl(String url)
    {
    	return(StringUtils.isEmpty(url)?false:
    		   (isWidgetUrl(url) || 
    			isFsUrl(url) || 
    			isBoxUrl(url) || 
    			isCacheUrl(url) || 
    			isApiUrl(url) ||
    			isStoreUrl(url)
    		   )
    		  );
    }

    public static boolean isAndroidAssetUrl(String url) {
        String prefix = "file:///android_asset/";
        
        return(url == null? false:url.startsWith(prefix));
    }

    public static boolean isFileUrl(String url) {
    	return(url == null? false: url.startsWith("file://"));
    }

    public static boolean isJavascriptUrl(String url) {
    	return(url == null? false: url.startsWith("javascript:"));
    }
    
    public boolean isContent()
    {
    	return(isContentUrl(getUrl()));
    }
    
    public Uri getUri() {
		return uri;
	}

	public String getUrl() {
		return url;
    }
    
    public String getPath()
    {
    	return(uri != null? uri.getPath():"");
    }
    
    public String getAssetPath()
    {
    	String url = getPath();
    	
    	// For the path "/android_asset/www/index.html", indexOf gives 0 and adding 15 leaves
    	// "www/index.html".
    	return(url.substring(url.indexOf("/android_asset/") + "/android_asset/".length()));
    }
    
    public String getSchemeSpecificPath()
    {
    	return((uri != null? uri.getSchemeSpecificPart():"").replaceFirst("//", ""));
    }
    
    public boolean isApp()
    {
    	return(isAppUrl(getUrl()));
    }
    
    public boolean isWidget()
    {
    	return(isWidgetUrl(getUrl()));
    }
    
    public boolean isFs()
    {
    	return(isFsUrl(getUrl()));
    }
    
    public boolean isFile()
    {
    	return(isFileUrl(getUrl()));
    }
    
    public boolean isAndroidAsset()
    {
    	String url = getUrl();
    	
    	return(url != null && url.contains("/android_asset/"));
    }

    @Override
    public String toString() {
    	
    	// Falls back to Object's identity form when no url was stored.
    	return(url == null? super.toString():url);
    }
	
	public boolean isBox()
	{
		return(isBoxUrl(getUrl()));
	}

	public boolean isCache() {
		return(isCacheUrl(getUrl()));
	}
	
	
	public boolean isStore() {
		return(isStoreUrl(getUrl()));
	}
}
