// Stand-in for Alibaba Baichuan trade SDK (com.alibaba.baichuan, vendor trade SDK, not served here): init
// answers at once, a login never succeeds (its callback hears onFailure) and trade pages go to the system.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, Native, H5
}
