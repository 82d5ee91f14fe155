package com.by.yuquan.app.bdqqjm.entity;

/**
 * Reply of the parcel service to a plain request: a message to show and a status code.
 */
public class BaseEntity {

    private String message;
    private int statusCode;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
