// Stand-in for the APICloud engine (com.uzmap.pkg, proprietary host engine, in no registry), under the names the
// code uses (some are the vendor jar's shortened names): plain, with the members the code calls.
package com.uzmap.pkg.uzkit.data;

/** A widget: its id and the folder its pages live in. */
public class UZWidgetInfo {
    public String id;
    public String widgetPath;
    public String name;
}
