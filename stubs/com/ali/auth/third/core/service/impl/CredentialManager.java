// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.service.impl;

import com.ali.auth.third.core.model.InternalSession;
import com.ali.auth.third.core.model.User;

public enum CredentialManager {
    INSTANCE;

    private volatile InternalSession session;

    /** The session of the last login; with none, an empty session (no user id, no token). */
    public InternalSession getInternalSession() {
        if (session == null) {
            InternalSession empty = new InternalSession();
            empty.user = new User();
            session = empty;
        }
        return session;
    }

    public void refreshInternalSession(InternalSession session) {
        this.session = session;
    }
}
