/*
 * Holds two permission-name string constants, grouped in a nested class so they can be looked up
 * by name.
 */
package com.by.yuquan.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.biandanquan.bdq.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE="com.biandanquan.bdq.permission.MIPUSH_RECEIVE";
  }
}
