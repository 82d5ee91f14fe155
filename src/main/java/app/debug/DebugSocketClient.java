/*
 * Opens a WebSocket connection whose handshake carries a Cookie header with cusloader and appid
 * values, logs each connection event through DebugUtils and forwards it to one optional
 * DebugSocketListener. The nested CookieConfig draft adds that header during the client handshake.
 * Each forwarding callback copies the listener field into a local before its null check, so
 * clearing the listener through setListener between check and call cannot lead to a call on null.
 * Ping frames are marked final before the inherited handling sees them.
 */
package app.debug;

import java.net.URI;

public class DebugSocketClient extends org.java_websocket.client.WebSocketClient {

    public static class CookieConfig extends org.java_websocket.drafts.Draft_6455 {

        private boolean cusloader;
        private String appId;

        public CookieConfig() {
        }

        public CookieConfig(boolean cusloader, String appId) {
            this.cusloader = cusloader;
            this.appId = appId;
        }

        @Override
        public org.java_websocket.handshake.ClientHandshakeBuilder postProcessHandshakeRequestAsClient(org.java_websocket.handshake.ClientHandshakeBuilder builder) {
            super.postProcessHandshakeRequestAsClient(builder);
            // Builds for example "cusloader=true; appid=abc" from the two fields; with the
            // no-argument constructor the values are false and null, giving "cusloader=false;
            // appid=null".
            String cookie = new StringBuffer().append("cusloader").append("=").append(this.cusloader).append("; ").append("appid").append("=").append(this.appId).toString();
            builder.put("Cookie", cookie);
            return builder;
        }

        @Override
        public org.java_websocket.drafts.Draft copyInstance() {
            // Returns a new CookieConfig with the same two values, so a copy of this draft still
            // adds the same Cookie header instead of being a plain Draft_6455.
            return createConfig();
        }

        public CookieConfig createConfig() {
            return new CookieConfig(cusloader, appId);
        }

    }

    public interface DebugSocketListener {
        void onOpen();
        void onClose(int code, String reason, boolean remote);
        void onMessage(String msg);
        void onError(Exception e);
    }

    /**
     * Null until setListener is called; while null, events are only logged.
     */
    private DebugSocketListener listener;

    public DebugSocketClient(URI serverUri) {
        // Uses the no-argument CookieConfig, so connections made through this constructor send
        // cusloader=false and appid=null.
        super(serverUri, new CookieConfig());
    }

    private void notifyMessage(String msg) {
        DebugSocketListener listener = this.listener;
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    @Override
    public void onWebsocketPing(org.java_websocket.WebSocket socket, org.java_websocket.framing.Framedata frame) {
        // Every frame reaching this callback is cast to FramedataImpl1. A frame of any other type throws
        // ClassCastException.
        org.java_websocket.framing.FramedataImpl1 framedata = (org.java_websocket.framing.FramedataImpl1) frame;
        // Marks the frame as final before passing it on to the inherited ping handling.
        framedata.setFin(true);
        super.onWebsocketPing(socket, framedata);
    }

    public void setListener(DebugSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        DebugUtils.logDebug(" @@@@@@@@@@@@@ DebugSocketClient onClose");
        DebugSocketListener listener = this.listener;
        if (listener != null) {
            listener.onClose(code, reason, remote);
        }
    }

    @Override
    public String toString() {
        // Uses getURI()'s text when it is non-null, otherwise the default Object description.
        return getURI() != null ? getURI().toString() : super.toString();
    }

    @Override
    public void onOpen(org.java_websocket.handshake.ServerHandshake handshakedata) {
        DebugUtils.logDebug(" @@@@@@@@@@@@@ DebugSocketClient ------ onOpen");
        DebugSocketListener listener = this.listener;
        if (listener != null) {
            listener.onOpen();
        }
    }

    @Override
    public void onError(Exception ex) {
        DebugUtils.logDebug(" @@@@@@@@@@@@@ DebugSocketClient ------ onError\n" + ex);
        DebugSocketListener listener = this.listener;
        if (listener != null) {
            listener.onError(ex);
        }
    }

    @Override
    public void onMessage(String message) {
        DebugUtils.logDebug(" @@@@@@@@@@@@@ DebugSocketClient ------ onMessage: " + message);
        notifyMessage(message);
    }
}
