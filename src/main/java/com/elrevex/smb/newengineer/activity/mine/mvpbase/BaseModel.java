/*
 * Empty type serving as the bound for BaseActivity's model type parameter.
 */
package com.elrevex.smb.newengineer.activity.mine.mvpbase;

public interface BaseModel {
}
