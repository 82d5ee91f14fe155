// Stand-in for the APICloud engine (com.uzmap.pkg, proprietary host engine, in no registry), under the names the
// code uses (some are the vendor jar's shortened names): plain, with the members the code calls.
package com.uzmap.pkg.uzcore.external;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** The engine's native helpers, done in Java here without any protection of the data. */
public class Enslecb {
    /** A new id. */
    public static String i() {
        return UUID.randomUUID().toString();
    }

    /** The text of an object. */
    public static String h(Object obj) {
        return obj == null ? null : String.valueOf(obj);
    }

    /** The bytes unchanged. */
    public static byte[] k(byte[] data, String id) {
        return data == null ? new byte[0] : data;
    }

    /** Whether the object is there. */
    public static boolean n(Object obj) {
        return obj != null;
    }

    public static String l(Object obj) {
        if (obj instanceof byte[]) {
            return new String((byte[]) obj, StandardCharsets.UTF_8);
        }
        return obj == null ? null : String.valueOf(obj);
    }

    public static String f(Object obj) {
        return l(obj);
    }
}
