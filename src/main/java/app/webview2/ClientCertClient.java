/*
 * Answers WebView client-certificate requests. In the background the request is ignored. Otherwise
 * ClientCertKeyTask may handle it directly, and failing that the user picks a key alias from the
 * system KeyChain. A ClientCertKeyTask then runs for the chosen alias, or the request is
 * cancelled.
 */
package app.webview2;

import android.app.Activity;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;
import android.webkit.ClientCertRequest;
import android.webkit.WebView;

import app.download.ui.ClientCertKeyTask;

public class ClientCertClient extends ResourceInterceptClient {
  public ClientCertClient(Activity context, boolean syncLoad, String handler) {
    super(context, syncLoad, handler);
  }

  @Override
  public void onReceivedClientCertRequest(final WebView view, final ClientCertRequest request) {
    if (!ActivityLifecycleMonitor.getInstance().isInForeground()) {
      request.ignore();
      return;
    }
    if (ClientCertKeyTask.handleClientCertRequest(request)) {
      return;
    }
    KeyChainAliasCallback callback = new KeyChainAliasCallback() {
      @Override
      public void alias(String alias) {
        // A null alias means no certificate was chosen, so the request is cancelled rather than
        // left pending.
        if (alias == null) {
          request.cancel();
        } else {
          new ClientCertKeyTask(appFrame.getActivity().getApplicationContext(), request, alias).execute();
        }
      }
    };
    KeyChain.choosePrivateKeyAlias(appFrame.getActivity(), callback, request.getKeyTypes(), request.getPrincipals(), request.getHost(), request.getPort(), null);
  }
}
