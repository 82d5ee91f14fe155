/*
 * Generic envelope for a server reply: a status code, a payload of caller-chosen type T and a
 * message, each with a plain getter and setter.
 */
package app.model;

public class BaseResponse<T> {
    private int code;
    private T data;
    private String message;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
