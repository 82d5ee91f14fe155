// Stand-in for the APICloud engine (com.uzmap.pkg, proprietary host engine, in no registry), under the names the
// code uses (some are the vendor jar's shortened names): plain, with the members the code calls.
package com.uzmap.pkg.a.i.a;

/** Thrown when a request cannot build its body. */
public class a extends Exception {
    public a() {
    }

    public a(String message) {
        super(message);
    }

    public a(Throwable cause) {
        super(cause);
    }
}
