package app.ui.component;

import app.jsbridge.JsonArgs;

/** The arguments of a page's menu. */
public class MenuSpec extends JsonArgs {
}
