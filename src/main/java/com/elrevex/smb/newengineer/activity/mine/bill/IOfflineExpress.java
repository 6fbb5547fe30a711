/*
 * Callback type with one method that receives a single string.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

public interface IOfflineExpress {
    void setIofflineExpress(String str);
}
