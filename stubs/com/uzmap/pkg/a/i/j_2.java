// Stand-in for the APICloud engine (com.uzmap.pkg, proprietary host engine, in no registry), under the names the
// code uses (some are the vendor jar's shortened names): plain, with the members the code calls.
package com.uzmap.pkg.a.i;

/** Request settings of the engine network layer. */
public class j_2 {
    /** Request priority, lowest first. */
    public enum a {
        LOW, NORMAL, HIGH, IMMEDIATE
    }
}
