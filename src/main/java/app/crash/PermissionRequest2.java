package app.crash;

/**
 * One pending request handed between the engine parts: an incremental update package (index, url,
 * subVersion, forced), its check result (success, code, type, message), or a permission answer
 * (granted).
 */
public class PermissionRequest2 {
    public int index;
    public String url;
    public int subVersion;
    public boolean forced;
    public boolean success;
    public int code;
    public int type;
    public String message;
    public boolean granted;
}
