package app.engine.core.webview2;

/** Marks a host activity of the old plugin interface; plugins keep a reference to it. */
public interface LegacyHost {
}
