// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.history;

import com.ali.auth.third.core.model.HistoryAccount;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccountHistoryManager {
    private static final AccountHistoryManager INSTANCE = new AccountHistoryManager();
    private final Map<String, HistoryAccount> accounts = new LinkedHashMap<>();

    public static AccountHistoryManager getInstance() {
        return INSTANCE;
    }

    public synchronized HistoryAccount findHistoryAccount(String userId) {
        return userId == null ? null : accounts.get(userId);
    }

    public synchronized void putLoginHistory(HistoryAccount account, String salt) {
        if (account != null && account.userId != null) {
            accounts.put(account.userId, account);
        }
    }
}
