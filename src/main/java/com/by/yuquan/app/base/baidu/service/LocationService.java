/*
 * Declares an empty class with no fields or methods.
 */
package com.by.yuquan.app.base.baidu.service;

public class LocationService {
}
