/*
 * Holds the app-specific permission name used for JPush custom messages.
 */
package com.qf.rwxchina.xiaochefudriver;

public final class Manifest {

    public static final class permission {
        //JPush 自定义消息权限
        public static final String JPUSH_MESSAGE = "com.qf.rwxchina.xiaochefudriver.permission.JPUSH_MESSAGE";
    }
}
