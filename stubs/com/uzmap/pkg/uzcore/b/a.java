// Stand-in for the APICloud engine (com.uzmap.pkg, proprietary host engine, in no registry), under the names the
// code uses (some are the vendor jar's shortened names): plain, with the members the code calls.
package com.uzmap.pkg.uzcore.b;

import java.util.ArrayList;
import java.util.List;

/** The access policy of a widget: which page origins may call the native API. */
public class a {
    private boolean allowAll;
    private boolean localOnly;
    private final List<String> origins = new ArrayList<>();

    public a(boolean allowAll, boolean localOnly) {
        this.allowAll = allowAll;
        this.localOnly = localOnly;
    }

    public a() {
        this(true, false);
    }

    /** Whether every origin is allowed. */
    public boolean e() {
        return allowAll;
    }

    /** Whether only local pages are allowed. */
    public boolean f() {
        return localOnly;
    }

    /** Whether the origin is on the allowed list. */
    public boolean c(String origin) {
        if (origin == null) {
            return false;
        }
        for (String o : origins) {
            if (origin.startsWith(o)) {
                return true;
            }
        }
        return false;
    }

    public void addOrigin(String origin) {
        origins.add(origin);
    }
}
