/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.by.yuquan.app.bdqqjm;

public class BackEvent {

}
