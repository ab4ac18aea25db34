/*
 * Holds permission name strings as constants in a nested permission class, for lookup by field
 * name.
 */
package com.norlevik.hdms.app;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_MSG="com.norlevik.hdms.gtja.permission.RECEIVE_MSG";
    public static final String gtja="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.norlevik.hdms.gtja";
  }
}
