package com.elrevex.smb.newengineer.basemvp;

/**
 * 绑定presenter的model标识interface，不做其他用途
 */
public interface BaseModel {
}
