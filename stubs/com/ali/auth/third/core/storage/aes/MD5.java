// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.storage.aes;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5 {
    /** Lower-case hex MD5 of the UTF-8 bytes of s. */
    public static String getMD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
