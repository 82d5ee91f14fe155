// Stand-in for the APICloud engine (com.uzmap.pkg, proprietary host engine, in no registry), under the names the
// code uses (some are the vendor jar's shortened names): plain, with the members the code calls.
package com.uzmap.pkg.exception;

/** A queued request of the engine network layer, with its priority and tag. */
public class j_2<T> {
    public int priority;
    public T tag;
}
