// Stand-in for Alibaba Baichuan trade SDK (com.alibaba.baichuan, vendor trade SDK, not served here): init
// answers at once, a login never succeeds (its callback hears onFailure) and trade pages go to the system.
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {
    void onTradeSuccess(AlibcTradeResult tradeResult);

    void onFailure(int code, String msg);
}
