/*
 * Implemented by callers of PermissionUtils; next receives each Permission with its granted flag
 * as it arrives.
 */
package com.qf.rwxchina.xiaochefudriver.utils.permissionutils;

import com.tbruyelle.rxpermissions.Permission;

/**
 * Answer of PermissionUtils.permissonMoreAll: next once per permission, then success when all
 * were granted or fail when any was denied.
 */
public interface PermissionCall {
    void fail();

    void success();

    void next(Permission permission);
}
