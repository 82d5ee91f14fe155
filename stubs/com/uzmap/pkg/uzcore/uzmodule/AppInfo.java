// Stand-in for the APICloud engine (com.uzmap.pkg, proprietary host engine, in no registry), under the names the
// code uses (some are the vendor jar's shortened names): plain, with the members the code calls.
package com.uzmap.pkg.uzcore.uzmodule;

/** The widget (app) information the engine reads from its config. */
public class AppInfo {
    public String id;
    public String name;
    public String version;

    public boolean isUnknownVersion() {
        return version == null || version.length() == 0;
    }
}
