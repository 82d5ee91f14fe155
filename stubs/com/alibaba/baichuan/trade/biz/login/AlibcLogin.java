// Stand-in for Alibaba Baichuan trade SDK (com.alibaba.baichuan, vendor trade SDK, not served here): init
// answers at once, a login never succeeds (its callback hears onFailure) and trade pages go to the system.
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /** No Taobao sign-in is available here: nobody is ever logged in. */
    public boolean isLogin() {
        return false;
    }

    public void showLogin(AlibcLoginCallback callback) {
        if (callback != null) {
            callback.onFailure(-1, "login unavailable");
        }
    }

    /** With no session there is nothing to end, so logging out succeeds at once. */
    public void logout(AlibcLoginCallback callback) {
        if (callback != null) {
            callback.onSuccess(0, "", null);
        }
    }
}
