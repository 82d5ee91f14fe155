package com.by.yuquan.app.service;

import java.util.HashMap;

/**
 * Answer of a service request: success with the server's reply map, fail with the error map.
 */
public interface ServiceCallBack {
    void success(HashMap map);

    void fail(HashMap map);
}
