/*
 * Answers a WebView client-certificate request with a private key and certificate chain. The
 * static path looks up an entry by the request's host and proceeds at once if one exists.
 * Otherwise the task loads the key and chain for a given alias from the system KeyChain on a
 * background thread. If that load fails or is interrupted, the request is ignored instead.
 */
package app.download.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.security.KeyChain;
import android.security.KeyChainException;
import android.webkit.ClientCertRequest;

import app.device.KeyStoreUtil;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public final class ClientCertKeyTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final ClientCertRequest request;
    private final String alias;

    public ClientCertKeyTask(Context context, ClientCertRequest request, String alias) {
        // The application context is kept so the background work holds no Activity.
        this.context = context.getApplicationContext();
        this.request = request;
        this.alias = alias;
    }

    /**
     * Returns false when no entry exists for the host, leaving the request unanswered for the
     * caller to handle, for example by running this task.
     */
    public static boolean handleClientCertRequest(ClientCertRequest request) {
        String host = request.getHost();
        KeyStoreUtil.KeyEntry entry = KeyStoreUtil.getKeyEntry(host);
        if (entry != null) {
            request.proceed(entry.privateKey, entry.certificates);
            return true;
        }
        return false;
    }

    @Override
    public Void doInBackground(Void... params) {
        final PrivateKey privateKey;
        final X509Certificate[] certificateChain;
        try {
            // KeyChain lookups block, so they run here rather than on the main thread.
            privateKey = KeyChain.getPrivateKey(context, alias);
            certificateChain = KeyChain.getCertificateChain(context, alias);
        } catch (InterruptedException e) {
            // Both failures ignore the request, so the WebView is never left waiting for an
            // answer.
            request.ignore();
            return null;
        } catch (KeyChainException e) {
            request.ignore();
            return null;
        }

        request.proceed(privateKey, certificateChain);
        return null;
    }
}
