/*
 * Holds the app's JPush message permission name as a code constant.
 */
package com.eltalin.yvliao;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.eltalin.yvliao.permission.JPUSH_MESSAGE";
  }
}
