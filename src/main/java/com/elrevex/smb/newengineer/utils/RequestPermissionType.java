package com.elrevex.smb.newengineer.utils;

/**
 * 请求权限的requestCode
 */
public interface RequestPermissionType {
    //拨打电话
    int REQUEST_CODE_ASK_CALL_PHONE = 100;
}
