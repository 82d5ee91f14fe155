package api.widget;

import app.util.StringUtils;
import app.webview2.PathUtils;

/**
 * when the view receive event after start, notify this listener
 */
public abstract class EventListener {
    private final int eventId;

    /**
     * @param eventName 页面事件名，不能为空。
     */
    public EventListener(String eventName) {
        if (StringUtils.isEmpty(eventName)) {
            throw new IllegalArgumentException("eventName can not be empty");
        }

        this.eventId = PathUtils.toEventId(eventName);
    }

    /**
     * if the hub is notifing somethings for this listener
     *
     * @param eventId registered event id
     */
    public final boolean matchesEvent(int eventId) {
        return this.eventId == eventId;
    }

    /**
     * {@code data} is of type {@code Object}
     */
    public abstract void onEvent(WebViewWrapper webView, Object data);
}
