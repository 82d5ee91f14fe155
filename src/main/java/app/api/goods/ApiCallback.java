/*
 * Callback the request methods take; each outcome arrives as a raw HashMap.
 */
package app.api.goods;

import java.util.HashMap;

/**
 * API回调接口
 */
public interface ApiCallback {
    void onSuccess(HashMap map);

    void onFailure(HashMap map);
}
