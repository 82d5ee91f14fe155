// Stand-in for the APICloud engine (com.uzmap.pkg, proprietary host engine, in no registry), under the names the
// code uses (some are the vendor jar's shortened names): plain, with the members the code calls.
package com.uzmap.pkg.uzcore;

import android.content.Context;

import app.ui.component.PageAction;
import app.ui.component.SlidePanes;
import app.webview2.PageContainer;
import app.webview2.WidgetContainer;

/** The engine's slide-pane page: a page with a main pane and optional left and right panes. */
public class j_2 extends PageContainer {
    private final SlidePanes panes;

    public j_2(Context context, WidgetContainer parent, SlidePanes panes) {
        super(context, parent);
        this.panes = panes;
    }

    /** Sets the page mode. */
    public void V(int mode) {
        setMode(mode);
    }

    /** Sets the page type. */
    public void X(int type) {
        setType(type);
    }

    /** Sets the page's action. */
    public void M(SlidePanes action) {
        setAction(action);
    }

    /** Loads the panes: main, left, right (absent ones are null). */
    public void r(PageAction[] items) {
        runCommands(items);
    }

    public SlidePanes getPanes() {
        return panes;
    }
}
