/*
 * Bridges a web page and Java objects in both directions. The page calls in through one interface
 * object, BridgeEntry; call() splits the method name, parses the JSON arguments, picks a matching
 * @JavascriptInterface method by reflection and answers either at once or later through answer().
 * The other way, callHandler gives each call a number, keeps its JsCallback in handlerMap and runs
 * a script in the page. The page replies through InternalApi.returnValue, which finds the callback
 * by that number. Every script goes through evaluateJavascriptOnMain, so it runs on the main
 * thread.
 */
package com.by.yuquan.app.webview.base1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.jsbridge3.JsCallback;
import app.jsbridge3.ResultCallback;

/**
 * WebView whose pages call Java objects by name (DSBridge protocol). The page's script calls
 * window._dsbridge.call("namespace.method", '{"data":args,"_dscbstub":"cb"}'); the method of the
 * object added under that namespace with addJavascriptObject answers: a method (Object) returns its
 * value at once, a method (Object, ResultCallback) answers later through the callback, which hands
 * the value to the page's function "cb". Native code calls the page's handlers with callHandler.
 */
public class DWebView extends WebView {

    private static final String BRIDGE_NAME = "_dsbridge";

    /**
     * Objects the page can reach, keyed by namespace. The empty string is the namespace for a
     * method name with no dot. There is one object per namespace, so adding another under the same
     * name replaces the first.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<String, Object>();
    /**
     * Pending native-to-page calls by their callHandler id. An entry stays until a reply for that
     * id does not set complete to false.
     */
    private final Map<Integer, JsCallback> handlerMap = new HashMap<Integer, JsCallback>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Pre-incremented in callHandler, so the first id is 1.
     */
    private int callID = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    private void init() {
        // InternalApi sits in the same namespace map as the caller's objects, so the page reaches
        // hasNativeMethod and returnValue through call("_dsb.…") like any other method. Removing
        // namespace "_dsb" cuts off the replies to callHandler.
        addJavascriptObject(new InternalApi(), "_dsb");
        // This is the only object added to the WebView itself; every other object is reached
        // through it by namespace.
        addJavascriptInterface(new BridgeEntry(), BRIDGE_NAME);
    }

    /** Makes the public @JavascriptInterface methods of object callable from the page. */
    public void addJavascriptObject(Object object, String namespace) {
        // A null namespace is the default one, the same key call() uses for a method name without
        // a dot.
        if (namespace == null) {
            namespace = "";
        }
        // A null object is ignored and leaves any existing entry in place; only
        // removeJavascriptObject removes one.
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        javaScriptNamespaceInterfaces.remove(namespace);
    }

    /**
     * If handler is given, it is kept to receive the page's returnValue replies, possibly several
     * for one call. Example: the first call gets id 1 and the page answers with {id:1, data:…}.
     */
    public <T> void callHandler(String method, Object[] args, JsCallback<T> handler) {
        JSONObject message = new JSONObject();
        int id = ++callID;
        try {
            message.put("method", method);
            message.put("callbackId", id);
            // data holds the array's JSON text as a string inside message, e.g. args {1,"a"} give
            // "data":"[1,\"a\"]".
            message.put("data", new JSONArray(args == null ? new Object[0] : args).toString());
        } catch (JSONException e) {
            // On a JSON failure nothing is sent and no handler is kept, but the id is still used
            // up.
            return;
        }
        if (handler != null) {
            // The handler is stored before the script runs, so it is already in the map when the
            // page replies.
            handlerMap.put(id, handler);
        }
        // The message's JSON text is read by the page as a JavaScript object literal.
        evaluateJavascriptOnMain("window._handleMessageFromNative(" + message.toString() + ")");
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    /**
     * The page's call of a Java method: answers the JSON text {code, data} that the page's
     * script reads (code 0 when the method ran, -1 when there is no such method).
     */
    public String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            // code starts at -1, so every early return and the exception path report failure; it
            // becomes 0 only after a method has run.
            ret.put("code", -1);
            String namespace = "";
            // The name is split at its last dot: "a.b.c" gives namespace "a.b" and method "c",
            // while "c" alone uses namespace "".
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object jsb = javaScriptNamespaceInterfaces.get(namespace);
            if (jsb == null) {
                ret.put("data", "Js bridge called, but can't find a corresponded JavascriptInterface object");
                return ret.toString();
            }
            Object arg = null;
            String callback = null;
            // A null or empty argStr leaves both arg and callback null. An argStr that is not JSON
            // throws and is answered as an error.
            if (argStr != null && argStr.length() > 0) {
                JSONObject args = new JSONObject(argStr);
                if (args.has("_dscbstub")) {
                    callback = args.getString("_dscbstub");
                }
                if (args.has("data")) {
                    arg = args.get("data");
                    // A JSON null becomes Java null, so accepts and moreSpecific treat it as no
                    // value.
                    if (arg == JSONObject.NULL) {
                        arg = null;
                    }
                }
            }
            Method async = null;
            Method sync = null;
            // Every public method with this name and the annotation is a candidate. The best
            // (value, ResultCallback) match and the best synchronous match are both kept, and
            // further down an asynchronous match wins over a synchronous one.
            for (Method m : jsb.getClass().getMethods()) {
                if (!m.getName().equals(methodName) || m.getAnnotation(JavascriptInterface.class) == null) {
                    continue;
                }
                Class<?>[] types = m.getParameterTypes();
                if (types.length == 2 && types[1] == ResultCallback.class && accepts(types[0], arg)
                        && (async == null || moreSpecific(types[0], async.getParameterTypes()[0], arg))) {
                    async = m;
                } else if (types.length == 1 && accepts(types[0], arg) && (sync == null
                        || sync.getParameterTypes().length == 0 || moreSpecific(types[0], sync.getParameterTypes()[0], arg))) {
                    sync = m;
                } else if (types.length == 0 && sync == null) {
                    // A no-argument method is only a fallback. It is taken while no synchronous
                    // method has been chosen, and any one-argument method that accepts arg
                    // replaces it.
                    sync = m;
                }
            }
            if (async == null && sync == null) {
                ret.put("data", "Not find method \"" + methodName + "\" implementation! please check if the  signature or namespace of the method is right ");
                return ret.toString();
            }
            if (async != null) {
                final String cb = callback;
                // call() returns code 0 at once with no data. The value reaches the page only when
                // complete runs, through answer and the page's callback name.
                async.invoke(jsb, convert(async.getParameterTypes()[0], arg), new ResultCallback<Object>() {
                    @Override
                    public void complete(Object value) {
                        // complete may be called from any thread, because answer hands the script
                        // to evaluateJavascriptOnMain.
                        answer(cb, value);
                    }
                });
                ret.put("code", 0);
                return ret.toString();
            }
            Object value = sync.getParameterTypes().length == 0
                    ? sync.invoke(jsb) : sync.invoke(jsb, convert(sync.getParameterTypes()[0], arg));
            ret.put("code", 0);
            // A null result is written as JSON null, so the key "data" is always present.
            ret.put("data", value == null ? JSONObject.NULL : value);
            return ret.toString();
        } catch (Exception e) {
            try {
                // Reflection wraps an exception thrown by the method in InvocationTargetException.
                // Its cause is reported to the page instead, as its toString text.
                ret.put("data", String.valueOf(e.getCause() != null ? e.getCause() : e));
            } catch (JSONException ignored) {
            }
            return ret.toString();
        }
    }

    private static boolean accepts(Class<?> type, Object arg) {
        // Object and String accept anything, null included. Any other type needs a non-null arg
        // that is an instance of it, and Class.isInstance is false for primitive types.
        return type == Object.class || type == String.class || (arg != null && type.isInstance(arg));
    }

    /** Whether type fits the value better than the other: the value's own type, then the narrower type. */
    private static boolean moreSpecific(Class<?> type, Class<?> other, Object arg) {
        // Example: for a JSONObject arg, Object beats String because only Object is an instance
        // match. For arg "abc" both match, so the check below prefers String because Object is
        // assignable from it.
        if (arg != null && type.isInstance(arg) != other.isInstance(arg)) {
            return type.isInstance(arg);
        }
        // With a null arg or two equal matches, only the class relation counts: the narrower type
        // wins and equal types never replace each other.
        return type != other && other.isAssignableFrom(type);
    }

    private static Object convert(Class<?> type, Object arg) {
        // arg is whatever the JSON held (JSONObject, JSONArray, Number, Boolean). For a String
        // parameter, 5 becomes "5" and {"a":1} becomes its JSON text.
        if (type == String.class && arg != null && !(arg instanceof String)) {
            return arg.toString();
        }
        return arg;
    }

    private void answer(String callback, Object value) {
        // Without a callback name from the page there is nowhere to deliver the value, so it is
        // dropped.
        if (callback == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("code", 0);
            data.put("data", value == null ? JSONObject.NULL : value);
            // URL-encoding keeps quotes and line breaks from ending the script's string literal.
            // URLEncoder writes spaces as '+', which decodeURIComponent would leave as '+', so
            // they are turned into %20.
            String encoded = URLEncoder.encode(data.toString(), "UTF-8").replaceAll("\\+", "%20");
            // The page's function receives only the data part and is then deleted from window, so
            // a second answer to the same name fails inside the page's try.
            evaluateJavascriptOnMain("try {" + callback + "(JSON.parse(decodeURIComponent(\"" + encoded
                    + "\")).data);delete window." + callback + "; } catch(e){};");
        } catch (Exception ignored) {
        }
    }

    private void evaluateJavascriptOnMain(final String script) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, (ValueCallback<String>) null);
            }
        };
        // On the main thread the script runs at once; from any other thread it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    /** The object the page's script reaches as window._dsbridge. */
    private class BridgeEntry {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            return DWebView.this.call(methodName, argStr);
        }
    }

    /** Answers of the page to callHandler, under the namespace "_dsb". */
    public class InternalApi {
        @JavascriptInterface
        public boolean hasNativeMethod(Object args) throws JSONException {
            // The page sends {name:"ns.method"}. A different argument fails this cast inside the
            // reflective call, and call() answers it with code -1.
            JSONObject jsonObject = (JSONObject) args;
            String methodName = jsonObject.getString("name").trim();
            String namespace = "";
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object jsb = javaScriptNamespaceInterfaces.get(namespace);
            if (jsb == null) {
                return false;
            }
            // Unlike call(), this ignores parameter lists: any method with the name and the
            // annotation counts.
            for (Method m : jsb.getClass().getMethods()) {
                if (m.getName().equals(methodName) && m.getAnnotation(JavascriptInterface.class) != null) {
                    return true;
                }
            }
            return false;
        }

        @JavascriptInterface
        @SuppressWarnings("unchecked")
        public void returnValue(final Object reply) {
            // The lookup and the handler's onResult run on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = (JSONObject) reply;
                    try {
                        int id = jsonObject.getInt("id");
                        // A reply without "complete" counts as the last one. With complete set to
                        // false the handler stays for more replies to the same id.
                        boolean isCompleted = jsonObject.optBoolean("complete", true);
                        JsCallback handler = handlerMap.get(id);
                        Object data = jsonObject.has("data") ? jsonObject.get("data") : null;
                        // A reply for an unknown or already finished id is dropped.
                        if (handler != null) {
                            handler.onResult(data);
                            if (isCompleted) {
                                handlerMap.remove(id);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }
}
