// Stand-in for the APICloud engine (com.uzmap.pkg, proprietary host engine, in no registry), under the names the
// code uses (some are the vendor jar's shortened names): plain, with the members the code calls.
package com.uzmap.pkg.a.e;

/** A paged frame group of the engine. */
public class e_2 {
    /** Told which page of the group is selected. */
    public interface a {
        void onPageSelected(int index);
    }
}
