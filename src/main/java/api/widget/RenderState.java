package api.widget;

/**
 * State passed to {@link ApiListener#onRenderProcessGone(RenderState)}.
 */
public class RenderState {
    public boolean success;
    public String message;
    public int type;
    public int code;
}
