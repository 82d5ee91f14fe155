package app.api.goods;

/**
 * Standard HTTP status values; implementing classes can use them unqualified.
 */
public interface StatusCode {
    int OK = 200;       // 请求成功
    int CREATED = 201;  // 创建成功
    int BAD_REQUEST = 400;    // 错误请求
    int FORBIDDEN = 403; // 拒绝执行
    int NOT_FOUND = 404;      // 找不到资源

}
