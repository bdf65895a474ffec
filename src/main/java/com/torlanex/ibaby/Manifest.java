/*
 * Holds the app's custom permission name as a string constant.
 */
package com.torlanex.ibaby;

public final class Manifest {
  public static final class permission {
    /**
     * 自定义JPush权限
     */
    public static final String JPUSH_MESSAGE = "com.torlanex.ibaby.permission.JPUSH_MESSAGE";
  }
}
