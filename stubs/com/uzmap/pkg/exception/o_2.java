// Stand-in for the APICloud engine (com.uzmap.pkg, proprietary host engine, in no registry), under the names the
// code uses (some are the vendor jar's shortened names): plain, with the members the code calls.
package com.uzmap.pkg.exception;

/** A failed network answer: its status code. */
public class o_2 extends Exception {
    public final int statusCode;

    public o_2(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public o_2(Throwable cause) {
        super(cause);
        this.statusCode = -1;
    }

    /** The error code: the status code of the answer. */
    public int b() {
        return statusCode;
    }
}
