/*
 * Loads PKCS#12 key stores under caller-chosen aliases and later extracts a private key with its
 * certificate chain from one of them. loadKeyStore records each loaded store and its password in a
 * shared static table. getKeyEntry reads from that table, so it returns null until a load under
 * the same alias has succeeded. Both methods print and swallow exceptions and report failure as
 * null.
 */
package app.device;

import app.file.FileUtil;
import app.util.StringUtils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;

public final class KeyStoreUtil {

    public static class StoreEntry {

        public final String password;
        public final KeyStore keyStore;

        private StoreEntry(String password, KeyStore keyStore) {
            this.password = password;
            this.keyStore = keyStore;
        }
    }

    public static class KeyEntry {

        public final PrivateKey privateKey;
        public final X509Certificate[] certificates;

        private KeyEntry(PrivateKey privateKey, X509Certificate[] certificates) {
            this.privateKey = privateKey;
            this.certificates = certificates;
        }
    }

    /**
     * Hashtable synchronizes each get and put; loading again under an existing alias replaces the
     * earlier store.
     */
    private static Hashtable<String, StoreEntry> keyStores = new Hashtable<>();

    public static KeyEntry getKeyEntry(String aliasOfStore) {
        StoreEntry storeEntry = findStore(aliasOfStore);
        if (storeEntry == null) {
            return null;
        }
        try {
            Enumeration<String> aliases = storeEntry.keyStore.aliases();
            // The store password is reused as the password of every key entry.
            char[] password = storeEntry.password.toCharArray();
            // Returns the first alias, in enumeration order, that yields a private key;
            // certificate-only entries give null from getKey and are skipped.
            while (aliases.hasMoreElements()) {
                String keyAlias = aliases.nextElement();
                PrivateKey privateKey = (PrivateKey) storeEntry.keyStore.getKey(keyAlias, password);
                if (privateKey != null) {
                    Certificate[] certificates = storeEntry.keyStore.getCertificateChain(keyAlias);
                    X509Certificate[] x509Certificates = new X509Certificate[certificates.length];
                    for (int i = 0; i < x509Certificates.length; i++) {
                        x509Certificates[i] = (X509Certificate) certificates[i];
                    }
                    return new KeyEntry(privateKey, x509Certificates);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static KeyStore loadKeyStore(String aliasOfStore, String path, String password) {
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance("pkcs12");
            InputStream inputStream = null;
            char[] pwd = null;
            // A missing path or password leaves both null, and load(null, null) creates an empty
            // store instead of reading a file.
            if (!StringUtils.isEmpty(path) && !StringUtils.isEmpty(password)) {
                inputStream = FileUtil.openInputStream(path);
                pwd = password.toCharArray();
            }
            try {
                keyStore.load(inputStream, pwd);
            } finally {
                // Closed even when load throws, for example on a wrong password.
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            // Registered only after a successful load, so a failure keeps any earlier store under
            // this alias.
            StoreEntry storeEntry = new StoreEntry(password, keyStore);
            keyStores.put(aliasOfStore, storeEntry);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return keyStore;
    }

    private static StoreEntry findStore(String alias) {
        return keyStores.get(alias);
    }
}
