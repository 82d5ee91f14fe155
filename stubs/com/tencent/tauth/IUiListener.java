// Stand-in for the Tencent QQ Connect SDK (com.tencent.tauth, vendor share SDK, not served here): QQ counts as
// not installed, so a share ends at once in the listener's onError.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
